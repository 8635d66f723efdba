/*
 * Shows one row per album bucket from a cursor handed in through setCursor, each with the bucket
 * name, its image count and a thumbnail loaded on a background task. getCount, getItemId and
 * getView read the cursor only while it is non-null and open, and each moves it to the requested
 * position before reading, so they share its current row. A thumbnail reaches its row only if the
 * image view's tag still holds the id it was loaded for.
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.util.AsyncTaskExecutor;
import com.meltabex.ggwqls.util.MediaStoreCursorHelper;
import com.meltabex.ggwqls.widght.LocalAlbumImageView;

public class AlbumListAdapter extends BaseAdapter {

	private Context context;

	private Cursor cursor;

	public AlbumListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or closed cursor reports zero rows, so the list shows nothing instead of reading
		// from a closed cursor.
		return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {

		long item = 0;
		if (cursor != null && !cursor.isClosed()) {
			cursor.moveToPosition(position);
			// The id comes from the first column, read as an int, so it depends on the column
			// order of the query that built the cursor.
			item = cursor.getInt(0);
		}
		return item;
	}

	class ViewHolder {
		public TextView albumName;
		public LocalAlbumImageView albumImage;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 重用convertView
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, parent,false);
			holder = new ViewHolder();
			holder.albumName = (TextView) convertView.findViewById(R.id.album_name);
			holder.albumImage = (LocalAlbumImageView) convertView.findViewById(R.id.album_image);
			convertView.setTag(holder);
		} else			{
			holder = (ViewHolder) convertView.getTag();
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.moveToPosition(position);
			
			String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
			// The cursor's projection must include a column literally named "count(0)";
			// getColumnIndex returns -1 when a column is absent.
			final int picCountInBucket = cursor.getInt(cursor.getColumnIndex("count(0)"));
			String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name")) + "(" + picCountInBucket + ")";
			
			final int _idColumn = cursor.getColumnIndex("_id");
			// 在主线程读取id，避免后台任务执行时游标已移动到其他行
			final long imageId = cursor.getLong(_idColumn);
			// The tag records which image this view is now waiting for; a reused view gets a new
			// tag, so a slower earlier load fails the check in onPostExecute.
			holder.albumImage.setTag(imageId);
			AsyncTaskExecutor.executeConcurrently(new AsyncTask<Void, Bitmap, Bitmap>() {
				
				@Override
				protected Bitmap doInBackground(Void... params) {
					// Runs off the main thread with only the captured id, so it never touches the
					// shared cursor.
					return MediaStoreCursorHelper.getLocalImgThumbnail(context.getContentResolver(), imageId);
				}

				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					// 行被复用给别的相册后，迟到的缩略图不再设置
					if (result != null && holder.albumImage.getTag().equals(imageId)) {
						holder.albumImage.setImageBitmap(result);
					}
					
				}
				
			});
			
			
			holder.albumName.setText(bucketName);
		}
		return convertView;
	}
	
	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		// The list redraws from the new cursor; the previous cursor is not closed here, so the
		// caller still owns it.
		notifyDataSetChanged();
	}
}
