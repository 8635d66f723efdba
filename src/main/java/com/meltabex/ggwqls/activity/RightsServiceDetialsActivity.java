/*
 * Shows one order, picked by the "id" extra, and lets the user claim it. The "othertype" extra
 * selects both the labels and the detail endpoint. With "123" the rows are labelled as a
 * consultation and with "122" as a rights service; any other value binds no rows and getDatas
 * sends no request. getDatas fills the right-hand text of the three rows from a BeanNormal. The
 * button claims the order, reports RESULT_OK and closes.
 */
package com.meltabex.ggwqls.activity;

import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.OrderTextLayout;

public class RightsServiceDetialsActivity extends BaseActivity2{
	private Button mentButton;
	private String othertype,id;
	private OrderTextLayout classnameLayout,contentLayout,moneyLayout;
	@Override
	public void initViews() {
		othertype=getIntent().getStringExtra("othertype");
		id=getIntent().getStringExtra("id");
		showTitle("详情");
		setBack();
		// Both branches bind the same three views and differ only in the label text.
		if("123".equals(othertype)){
			classnameLayout=(OrderTextLayout) findViewById(R.id.contactTextLayout);
			classnameLayout.getLabelText().setText("咨询分类");
			contentLayout=(OrderTextLayout) findViewById(R.id.classifyTextLayout);
			contentLayout.getLabelText().setText("咨询内容");
			moneyLayout=(OrderTextLayout) findViewById(R.id.contentTextLayout);
			moneyLayout.getLabelText().setText("咨询费用");
		}else if("122".equals(othertype)){
			classnameLayout=(OrderTextLayout) findViewById(R.id.contactTextLayout);
			classnameLayout.getLabelText().setText("维权分类");
			contentLayout=(OrderTextLayout) findViewById(R.id.classifyTextLayout);
			contentLayout.getLabelText().setText("维权内容");
			moneyLayout=(OrderTextLayout) findViewById(R.id.contentTextLayout);
			moneyLayout.getLabelText().setText("维权费用");
		}
		mentButton = getView(R.id.mentButton);
		mentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a user status of "133" may claim. Any other status shows a toast saying the
				// identity is not verified.
				if("133".equals(App.userInfo.status)){
					RequestParams params=new RequestParams();
					// The user's token is sent in the u_id field.
					params.addBodyParameter("u_id", App.userInfo.token);
					params.addBodyParameter("id", id);
					doPost("https://app.service-host.example/index.php/api/Index/qiangdan", params, new ResultCallBack() {
						@Override
						public void onSuccess(JSONObject result) {
							// Any success reply shows the server's message and returns RESULT_OK,
							// whatever that message says. A failure does nothing and leaves the
							// screen open.
							toast(result.getString("message"));
							setResult(RESULT_OK);
							finishActivityByAnimation();
						}

						@Override
						public void onFailure(String result) {

						}
					});
				}else{
					toast("您的身份未认证，无法抢单");
				}
			}
		});
	}

	/**
	 * Uses the row layouts bound in initViews for the same othertype, so it must branch on exactly
	 * the same values.
	 */
	@Override
	public void getDatas() {
		if("123".equals(othertype)){
			RequestParams params=new RequestParams();
			params.addBodyParameter("u_id", App.userInfo.token);
			params.addBodyParameter("id", id);
			doPost("https://app.service-host.example/index.php/api/Index/falvzixun_xq", params, new ResultCallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					// fastjson maps data onto BeanNormal. A null result leaves the rows blank;
					// otherwise classname, content and money fill the three rows in that order.
					BeanNormal dataBeanNormal = JSON.parseObject(result.getString("data"), BeanNormal.class);
					if(dataBeanNormal!=null){
						classnameLayout.getRightText().setText(dataBeanNormal.classname);
						contentLayout.getRightText().setText(dataBeanNormal.content);
						moneyLayout.getRightText().setText(dataBeanNormal.money);
					}
				}
				@Override
				public void onFailure(String result) {
				}
			});

		}else if("122".equals(othertype)){
			RequestParams params=new RequestParams();
			params.addBodyParameter("u_id", App.userInfo.token);
			params.addBodyParameter("id", id);
			doPost("https://app.service-host.example/index.php/api/Index/weiquanfuwu_xq", params, new ResultCallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					// Same mapping as the consultation branch; only the endpoint differs.
					BeanNormal dataBeanNormal = JSON.parseObject(result.getString("data"), BeanNormal.class);
					if(dataBeanNormal!=null){
						classnameLayout.getRightText().setText(dataBeanNormal.classname);
						contentLayout.getRightText().setText(dataBeanNormal.content);
						moneyLayout.getRightText().setText(dataBeanNormal.money);
					}
				}

				@Override
				public void onFailure(String result) {
				}
			});
		}
	}

	@Override
	public int setLayout() {
		return R.layout.activity_task_detail;
	}
}
