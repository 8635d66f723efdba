/*
 * Shows images from a cursor in a grid, each with a selection mark, and keeps the selection as a
 * list of file paths shared with the caller through setSelectList. Tapping a mark either replaces
 * the selection (type 1) or toggles that path up to LocalAlbumActivity.CHOOSE_MAX_NUM, then calls
 * the listener and redraws so every mark updates. setSelectList must be called before rows are
 * bound, because getView reads the list with no null check. closeCursor releases the cursor once
 * the caller is done.
 */
package com.meltabex.ggwqls.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.widght.LocalAlbumImageView;

import java.util.ArrayList;

public class LocalAlbumAdapter extends BaseAdapter {

    private Activity activity;


    private Cursor cursor;

    /**
     * A value of 1 means single choice; any other value, including the default 0, allows several.
     */
    private int type;//选择图片的个数是否为1

    /**
     * Held by reference, so selections made here are seen directly by whoever passed the list in.
     */
    private ArrayList<String> selectList;

    public LocalAlbumAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public interface ISelectImgListener {

        /**
         * Called after each change to the selection and before the grid redraws.
         */
        void changed();

    }

    private ISelectImgListener selectImgListener;

    @Override
    public int getCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int arg0) {


        return null;
    }

    public long getItemId(int position) {

        long item = 0;
        if ( cursor != null && !cursor.isClosed() ) {
            cursor.moveToPosition(position);
            // The id is the first column read as an int, so it depends on the cursor's column
            // order.
            item = cursor.getInt(0);
        }
        return item;
    }

    class ViewHolder {
        LocalAlbumImageView userPhoto;

        ImageView uploadSelectIv;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_local_album, null);
            holder = new ViewHolder();
            holder.userPhoto = (LocalAlbumImageView) view.findViewById(R.id.user_photo_iv);
            holder.uploadSelectIv = (ImageView) view.findViewById(R.id.select_sign);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if ( cursor != null && !cursor.isClosed() ) {
            cursor.moveToPosition(position);
            // The file path from the DATA column; getColumnIndexOrThrow throws if the cursor lacks
            // that column.
            final String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            holder.userPhoto.setLocalImageUri("file:///" + uri);

            // Selection is matched by exact path string.
            if ( selectList.indexOf(uri) == -1 ) {
                holder.uploadSelectIv.setImageResource(R.drawable.album_photo_select_normal);
            } else {
                holder.uploadSelectIv.setImageResource(R.drawable.album_photo_select_choose);
            }

            // A new listener is set on every bind so it captures this row's current path rather
            // than the one a reused view showed before.
            holder.uploadSelectIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //只能选择一张图片
                    if ( type == 1 ) {
                        // In single mode the tapped path becomes the only entry; tapping an
                        // already selected image keeps it selected instead of clearing it.
                        selectList.clear();
                        selectList.add(uri);
                    }
                    //选择多张图片
                    else {
                        // When the list already holds CHOOSE_MAX_NUM paths, a new path is refused
                        // with a toast, while tapping one that is already selected still falls
                        // through and removes it.
                        if ( selectList.size() == LocalAlbumActivity.CHOOSE_MAX_NUM && selectList.indexOf(uri) == -1 ) {
                            Toast.makeText(activity, "图片不得超过" + LocalAlbumActivity.CHOOSE_MAX_NUM + "张", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        }
                        if ( selectList.indexOf(uri) != -1 ) {
                            selectList.remove(selectList.indexOf(uri));
                        } else {
                            selectList.add(uri);
                        }
                    }


                    if ( selectImgListener != null ) {
                        selectImgListener.changed();
                    }

                    // Redraws every row so all marks match the selection.
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public void setSelectImgListener(ISelectImgListener selectImgListener) {
        this.selectImgListener = selectImgListener;
    }

    public void closeCursor() {
        // Only closes the cursor; the field still points to it, so getCount returns 0 afterwards.
        if ( cursor != null && !cursor.isClosed() ) {
            cursor.close();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
    }
}
