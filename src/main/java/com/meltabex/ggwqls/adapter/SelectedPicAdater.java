/*
 * Shows chosen image paths as a grid of thumbnails, followed by an extra add cell unless
 * postTopicType is -2. The cell at position list.size() is that add cell: tapping it calls
 * addNewPic, while tapping a thumbnail's delete icon removes the path from the shared list and
 * calls del. With postTopicType -2 the grid is display-only, with no add cell and hidden delete
 * icons.
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.util.ImageOptions;

import java.util.List;

public class SelectedPicAdater extends PussBaseAdapter<String> {
	private ImageLoader loader=ImageLoader.getInstance();
	private LayoutInflater inflater;
	private int  postTopicType;

	private ISelectedPicOperate iSelectedPicOperate;

	public SelectedPicAdater(Context context, List<String> list,int postTopicType) {
		super(context, list);
		inflater=LayoutInflater.from(context);
		this.postTopicType=postTopicType;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getCount() {
		// For example, three paths give four cells normally and three when postTopicType is -2; a
		// null list gives zero.
		return list==null?0:postTopicType==-2?list.size():list.size()+1;
	}

	@Override
	public String getItem(final int position) {
		// The extra cell past the last path reports the string "add".
		return list==null?null:position==list.size()?"add":list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView =  LayoutInflater.from(context).inflate(
					R.layout.item_new_topic_selected_image, parent, false);
			holder = new ViewHolder();

			holder.square_image_iv = (ImageView) convertView.findViewById(R.id.square_image_iv);
			holder.del=(ImageView)convertView.findViewById(R.id.del);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The add cell has no delete icon; its picture depends on whether postTopicType is -1.
		if(position==list.size()){
			holder.del.setVisibility(View.GONE);
			if(postTopicType==-1) {
				loader.displayImage("drawable://" + R.drawable.topic_quest_addpic, holder.square_image_iv);
			}else{
				loader.displayImage("drawable://" + R.drawable.topic_upload_pic, holder.square_image_iv);
			}
		}else{

			final String filePath=list.get(position);
			holder.del.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(filePath)&&filePath.startsWith("http://")) {
				loader.displayImage(filePath, holder.square_image_iv, ImageOptions.groupImagesDisplayOptions());
			}else{
				loader.displayImage("file:///"+filePath, holder.square_image_iv);
			}

			holder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position captured at bind time; the redraw that follows binds
					// every cell again, so the positions are captured afresh.
					list.remove(position);
					if (iSelectedPicOperate != null) {
						iSelectedPicOperate.del(filePath);
					}
					notifyDataSetChanged();
				}
			});
			// Display-only mode hides the delete icon that was just made visible.
			if(postTopicType==-2){
				holder.del.setVisibility(View.GONE);
			}

		}

		holder.square_image_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener is set on every cell but acts only on the add cell;
				// iSelectedPicOperate must be set by then, since it is called with no null check.
				if (position == list.size() ) {
					iSelectedPicOperate.addNewPic();
				}
			}
		});

		return convertView;
	}

	public void setiSelectedPicOperate(ISelectedPicOperate iSelectedPicOperate) {
		this.iSelectedPicOperate = iSelectedPicOperate;
	}

	private class ViewHolder {
		private ImageView square_image_iv;
		private ImageView del;
	}

	/**
	 * 已选图片的添加与删除回调接口
	 */
	public interface ISelectedPicOperate {

		public void addNewPic();

		public void del(String path);
	}

}
