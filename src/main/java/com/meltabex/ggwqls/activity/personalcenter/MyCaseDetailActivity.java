/*
 * Shows one of the user's cases as a dialogue: the case text, up to four attached pictures in a
 * grid and a list of messages. initViews wires two adapters to the shared lists strings and dhs.
 * getDatas fetches the case by the id passed in the intent, refills both lists and notifies the
 * adapters. The right-hand "回复" button opens the reply screen, and a return with the expected
 * result code runs getDatas again so the new message appears.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.MyReplyActivity;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanCaseDetail;
import com.meltabex.ggwqls.bean.BeanDH;
import com.meltabex.ggwqls.util.MImageLoader;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.NoScrollGridView;
import com.meltabex.ggwqls.view.NoScrollListview;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的案件对话
 *
 */
public class MyCaseDetailActivity extends BaseActivity2{

	private ZTAdapter<String> gridAdapter;
	private ZTAdapter<BeanDH> dhAdapter;
	private NoScrollGridView case_gridview;
	private NoScrollListview case_listview;
	//id
	private String id;
	
	private BeanCaseDetail caseDetail;
	/**
	 * Picture paths for the grid; the grid adapter adds a fixed host prefix to each one, so
	 * entries are server-relative paths.
	 */
	private List<String> strings=new ArrayList<>();
	/**
	 * Dialogue messages shown in the list, in the order the server returns them.
	 */
	private List<BeanDH> dhs=new ArrayList<>();
	private TextView nd_text;
	
	@Override
	public int setLayout() {
		return R.layout.activity_casedetail;
	}
	@Override
	public void initViews() {
		showTitle("对话");
		setBack();
		// The case id, sent as "id" with each fetch and forwarded to the reply screen; it is null
		// if the intent lacks it.
		id=getIntent().getStringExtra("id");
		setRightText("回复", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, MyReplyActivity.class);
				intent.putExtra("id", id);
				startActivityForResultByAnimation(intent, 111);
			}
		});
		case_gridview=getView(R.id.case_gridview);
		case_listview=getView(R.id.case_listview);
		case_listview.setFocusable(false);
		nd_text=getView(R.id.nd_text);
		gridAdapter=new ZTAdapter<String>(context, strings, R.layout.case_imageitem) {
			@Override
			public void convert(ViewHolder holder, String t, int position) {
				ImageView imageView=holder.getView(R.id.imageView1);
				ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
				// Each grid cell is a square a quarter of the screen wide, so a screenwidth of
				// 1080 gives 270 by 270.
				layoutParams.width=screenwidth/4;
				layoutParams.height=screenwidth/4;
				imageView.setLayoutParams(layoutParams);
				MImageLoader.displayImage(context, "https://app.example"+t, imageView);
			}
		};
		dhAdapter=new ZTAdapter<BeanDH>(context, dhs, R.layout.case_dhlistitem) {
			@Override
			public void convert(ViewHolder holder, BeanDH t, int position) {
				LinearLayout c1=holder.getView(R.id.c1);
				LinearLayout c2=holder.getView(R.id.c2);
				TextView sys_text=holder.getView(R.id.sys_text);
				TextView mine_text=holder.getView(R.id.mine_text);
				// Only a lawyerid of exactly "0" marks a system message, which goes in the c1 row;
				// any other value, including null, shows the c2 row. Both visibilities are set on
				// every bind, so a reused row view never keeps the other row's state.
				if("0".equals(t.lawyerid))//系统
				{
					c2.setVisibility(View.GONE);
					c1.setVisibility(View.VISIBLE);
					sys_text.setText(t.content);
				}else{
					c2.setVisibility(View.VISIBLE);
					c1.setVisibility(View.GONE);
					mine_text.setText(t.content);
				}
			}
		};
		case_gridview.setAdapter(gridAdapter);
		case_listview.setAdapter(dhAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refresh happens only when the reply screen (request 111) returns with result code 222;
		// any other result leaves the shown data as it is.
		if(requestCode==111)
		{
			if(resultCode==222)
			{
				Log.v("TAG", "hahah");
				getDatas();
			}
		}
	}
	
	@Override
	public void getDatas() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("u_id", App.userInfo.token);
		params.addBodyParameter("id", id);
		doPost("https://app.example/index.php/api/Index/duihua2", params, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				caseDetail=JSON.parseObject(result.getString("data"), BeanCaseDetail.class);
				// Both lists are cleared before refilling, so a refresh after a reply replaces the
				// entries rather than duplicating them.
				strings.clear();
				dhs.clear();
				dealPic(caseDetail.pic1);
				dealPic(caseDetail.pic2);
				dealPic(caseDetail.pic3);
				dealPic(caseDetail.pic4);
				// A null duihua leaves the message list empty.
				if(caseDetail.duihua!=null)
				{
					dhs.addAll(caseDetail.duihua);
				}
				nd_text.setText(caseDetail.content);
				// The adapters are notified only after both lists are fully rebuilt.
				dhAdapter.notifyDataSetChanged();
				gridAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
	}
	
	private void dealPic(String url)
	{
		// A picture is kept only if its path is non-empty and longer than 8 characters: null, ""
		// and an 8-character value are dropped, and a 9-character one is kept.
		if(!TextUtils.isEmpty(url)&&url.length()>8)
		{
			strings.add(url);
		}
	}
	
}
