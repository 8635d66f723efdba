/*
 * Shows a grid of categories loaded from the server; tapping one opens the registration screen
 * with that category and closes this screen. initViews builds the grid adapter over the shared
 * items list. getDatas fills that list from the Config.LAWSCLASS response and tells the adapter to
 * redraw. Each cell shows an image loaded from Config.PIC_IP joined to the bean's picture path,
 * and gets a background colour chosen by its position.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.bean.BeanCla;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.MImageLoader;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.CircleImageView;
import com.meltabex.ggwqls.view.NoScrollGridView;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类
 * @Title: SelectClassfyActivity.java
 * @Package com.meltabex.ggwqls.activity
 */
public class SelectClassfyActivity extends BaseActivity2 {
	
	private NoScrollGridView gridView;
	private ZTAdapter<BeanCla> adapter;
	private List<BeanCla> items = new ArrayList<BeanCla>();
	/**
	 * Twelve background colours, one for each grid position from 0 to 11. For example, the cell at
	 * position 3 gets rgb(82, 170, 231).
	 */
	private int[] colors = new int[]{
			Color.rgb(47, 177, 135),
			Color.rgb(234, 151, 74),
			Color.rgb(229, 112, 102),
			Color.rgb(82, 170, 231),
			Color.rgb(229, 201, 78),
			Color.rgb(162, 124, 207),
			Color.rgb(112, 207, 233),
			Color.rgb(250, 64, 72),
			Color.rgb(95, 161, 202),
			Color.rgb(248, 121, 224),
			Color.rgb(249, 162, 32),
			Color.rgb(162, 72, 255)
			};
	
	@Override
	public void initViews() {
		showTitle("选择分类");
		setBack();
		gridView = getView(R.id.gridView1);
		adapter = new ZTAdapter<BeanCla>(context, items, R.layout.griditem_cla) {

			@Override
			public void convert(ViewHolder holder, BeanCla bean, int position) {
				LinearLayout ll = holder.getView(R.id.cla_bg);
				CircleImageView img = holder.getView(R.id.imageView1);
				TextView title = holder.getView(R.id.textView1);
				MImageLoader.displayImage(context, Config.PIC_IP+bean.picture, img);
				title.setText(bean.title);
				// Guards the twelve-entry colors array. Positions 0 to 11 index it directly;
				// position 12 or above would throw ArrayIndexOutOfBoundsException, so those cells
				// get no colour set here.
				if(position <= 11){
					ll.setBackgroundColor(colors[position]);
				}
			}
		};
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped bean is read back through the adapter and passed to RegisterActivity
				// as an extra under the key beanCla, so BeanCla must be Serializable or Parcelable
				// for putExtra to accept it.
				BeanCla beanCla = (BeanCla) parent.getAdapter().getItem(position);
				Intent intent = new Intent(SelectClassfyActivity.this,RegisterActivity.class);
				intent.putExtra("beanCla", beanCla);
				startActivityByAnimation(intent);
				// Finishing takes this grid off the back stack, so leaving the registration screen
				// does not come back to it.
				finish();
			}
			
		});
		
	}

	@Override
	public void getDatas() {
		doPost(Config.LAWSCLASS, null, new ResultCallBack() {

			@Override
			public void onSuccess(JSONObject result) {
				// The response's data field is parsed as a JSON array of BeanCla and appended to
				// items. The adapter already holds items, so notifyDataSetChanged is enough to
				// show the new cells.
				items.addAll(JSON.parseArray(result.getString("data"), BeanCla.class));
				adapter.notifyDataSetChanged();
			}

			// A failed request leaves the grid as it was, and no message is shown.
			@Override
			public void onFailure(String result) {
				
			}
		});
	}

	@Override
	public int setLayout() {
		return R.layout.activity_select_classfy;
	}

}
