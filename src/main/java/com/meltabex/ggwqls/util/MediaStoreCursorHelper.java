/*
 * Reads image rows from the media store: the photos of one album straight from a query, and the
 * album list by grouping every photo in memory into a MatrixCursor.
 */
package com.meltabex.ggwqls.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * The photos of one album, newest first: _id, then _data.
     */
    public static Cursor openUsersPhotosCursor(Context context, Uri uri, String bucketId) {
        // The bucket id is bound as a selection argument, not pasted into the query text.
        return context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * One row per album: bucket_id, bucket_display_name, count(0) and the _id of its newest photo.
     */
    public static Cursor openAlbumsCursor(Context context) {
        MatrixCursor albums = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "count(0)", "_id"});
        Cursor photos = context.getContentResolver().query(MEDIA_STORE_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A failed query yields an empty cursor with the same columns, so callers need no null
        // check.
        if (photos == null) {
            return albums;
        }
        // LinkedHashMap keeps first-seen order; because photos arrive newest first, albums are
        // ordered by their newest photo and the _id stored on first sight is that photo's.
        Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
        while (photos.moveToNext()) {
            Object[] row = rows.get(photos.getString(0));
            if (row == null) {
                rows.put(photos.getString(0), new Object[]{photos.getString(0), photos.getString(1), 1, photos.getLong(2)});
            } else {
                // Example: photos A1, B1, A2, newest first, give row A with count 2 and the _id of
                // A1, then row B with count 1.
                row[2] = (Integer) row[2] + 1;
            }
        }
        // The source cursor is closed here, leaving only the returned MatrixCursor for the caller
        // to close.
        photos.close();
        for (Object[] row : rows.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    public static Bitmap getLocalImgThumbnail(ContentResolver resolver, long imageId) {
        return MediaStore.Images.Thumbnails.getThumbnail(resolver, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
    }
}
