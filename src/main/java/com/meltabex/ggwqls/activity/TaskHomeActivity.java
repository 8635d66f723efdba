/*
 * Lists tasks from the server and opens a detail screen for the tapped one, reloading the list
 * when that screen reports success. getDatas posts the user token as u_id to Config.TASKHOME and
 * replaces the contents of dataList, the list the adapter was built on. initViews must therefore
 * have created the adapter before a response arrives. Request code 115 links the detail launch to
 * the refresh in onActivityResult.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.TaskHomeAdapter;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务大厅
 * @Title: TaskHomeActivity.java
 * @Package com.meltabex.ggwqls.activity
 */
public class TaskHomeActivity extends BaseActivity2 {
	private List<BeanNormal> dataList = new ArrayList<>();
	private ListView lv;
	private TaskHomeAdapter adapter;
	@Override
	public int setLayout() {
		return R.layout.activity_task_home;
	}

	@Override
	public void initViews() {
		showTitle("任务大厅");
		setBack();
		lv = (ListView) findViewById(R.id.lv);
		adapter = new TaskHomeAdapter(TaskHomeActivity.this, dataList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TaskHomeActivity.this,RightsServiceDetialsActivity.class);
				// Reads othertype and id straight from dataList at the tapped position, the same
				// list the adapter was built on.
				intent.putExtra("othertype", dataList.get(position).othertype);
				intent.putExtra("id", dataList.get(position).id);
				startActivityForResult(intent, 115);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the 115 launch triggers a refetch. Backing out of the detail screen
		// without a result gives RESULT_CANCELED and keeps the current list.
		if(requestCode == 115 && resultCode == RESULT_OK){
			getDatas();
		}
	}

	@Override
	public void getDatas() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("u_id", App.userInfo.token);
		doPost(Config.TASKHOME, params, 
				new ResultCallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				List<BeanNormal> dataList0 = JSON.parseArray(result.getString("data"), BeanNormal.class);
				// Clearing first makes each load a full replacement, so refreshes do not duplicate
				// rows. A null or empty data array leaves the list empty, and the adapter still
				// redraws.
				dataList.clear();
				if(dataList0 != null && dataList0.size() > 0){
					dataList.addAll(dataList0);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String result) {
				
			}
		});
		
	}
}
