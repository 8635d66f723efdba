/*
 * Shows the photos of one media-store bucket in a grid and lets the host track which are picked.
 * newInstance puts the bucket id in the arguments, and onAttach keeps the host as ISelect when it
 * is a LocalAlbumActivity. onCreateView builds the adapter with the host's type and selection
 * list, and onViewCreated opens the photo cursor and hands it to the adapter. onDestroyView closes
 * that cursor, and the Done and Cancel buttons are forwarded to the host.
 */
package com.meltabex.ggwqls.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.adapter.LocalAlbumAdapter;
import com.meltabex.ggwqls.util.MediaStoreCursorHelper;

import java.util.ArrayList;

public class AlbumPhotoFragment extends Fragment implements View.OnClickListener{
    private GridView albumPhotoGridView;
    private Cursor cursor;
    private ISelect iSelect;
    private LocalAlbumAdapter adapter;
    private String buckId;
    private Button selectDoneBtn;
    private Button selectCancelBtn;


    /**
     * The bucket id travels in the arguments, so a fragment the system recreates still knows it.
     */
    public static AlbumPhotoFragment newInstance(String buckId) {
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bucketId", buckId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host, iSelect stays null and setUpViews skips the selection setup.
        if (activity instanceof LocalAlbumActivity) {
            iSelect = (ISelect) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buckId = getArguments().getString("bucketId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
        setUpViews(view);
        return view;
    }

    private void setUpViews(View view) {
        selectDoneBtn = (Button) view.findViewById(R.id.select_done);
        selectCancelBtn= (Button) view.findViewById(R.id.select_cancel);
        selectDoneBtn.setOnClickListener(this);
        selectCancelBtn.setOnClickListener(this);
        albumPhotoGridView = (GridView) view.findViewById(R.id.album_photos);
        adapter = new LocalAlbumAdapter(getActivity());
        if (iSelect != null) {
            adapter.setType(iSelect.getType());
            adapter.setSelectList(iSelect.getSelect());
            adapter.setSelectImgListener(new LocalAlbumAdapter.ISelectImgListener() {

                @Override
                public void changed() {
                }
            });
        }
        albumPhotoGridView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened here because the adapter exists only after onCreateView; each view creation opens
        // a fresh cursor for the bucket.
        cursor = MediaStoreCursorHelper.openUsersPhotosCursor(getActivity(), MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, buckId);
        adapter.setCursor(cursor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated, so the cursor does not outlive the view.
        adapter.closeCursor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_cancel:
                iSelect.selectCancel();
                break;
            case R.id.select_done:
                iSelect.selectDone();
                break;
        }
    }

    public interface ISelect{
        ArrayList<String> getSelect();
        int getType();
        void changed();
        void selectCancel();
        void selectDone();
    }

    /**
     * Re-reads the host's selection list and redraws the grid; this needs both an ISelect host and
     * a created view.
     */
    public void notifyToRefresh() {
        adapter.setSelectList(iSelect.getSelect());
        adapter.notifyDataSetChanged();
    }
}
