/*
 * Lists the device's photo albums from a cursor built by MediaStoreCursorHelper and, on a tap,
 * swaps itself for an AlbumPhotoFragment in the same container. The cursor is opened each time the
 * view is created and closed when the view is destroyed, so the two steps stay paired.
 */
package com.meltabex.ggwqls.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.adapter.AlbumListAdapter;
import com.meltabex.ggwqls.util.MediaStoreCursorHelper;

/**
 * The device's albums; a tap shows that album's photos in the same container.
 */
public class AlbumListFragment extends Fragment {

    private AlbumListAdapter adapter;

    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        ListView albumList = (ListView) view.findViewById(R.id.album_list);
        adapter = new AlbumListAdapter(getActivity());
        // openAlbumsCursor returns an empty cursor rather than null when the media query fails, so
        // the adapter always holds one to close later.
        adapter.setCursor(MediaStoreCursorHelper.openAlbumsCursor(getActivity()));
        albumList.setAdapter(adapter);
        // The replace is not added to the back stack, so this fragment is torn down and its cursor
        // closed once the photo list appears.
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id is the album's bucket_id.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        AlbumPhotoFragment.newInstance(String.valueOf(id)), LocalAlbumActivity.FRAGMENT_ALBUMPHOTO_TAG).commit();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the cursor set when the view was created; a new view opens a fresh one.
        adapter.getCursor().close();
    }
}
