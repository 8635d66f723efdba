/*
 * Shows the "我的提问" screen, the user's questions, as a list backed by a MyConsulateAdapter that
 * starts from an empty list.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.os.Bundle;
import android.widget.ListView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.BaseActivity;
import com.meltabex.ggwqls.adapter.MyConsulateAdapter;

import java.util.ArrayList;

public class MyConsulateActivity extends BaseActivity {
	
	private MyConsulateAdapter adapter;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the case-list layout, so that layout must keep a ListView with id lv for
		// initViews to find.
		setContentView(R.layout.activity_my_cases);
		initBar();
		initViews();
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("我的提问");
	}
	
	private void initViews(){
		lv = (ListView)findViewById(R.id.lv);
		adapter = new MyConsulateAdapter(this, new ArrayList<>());
		lv.setAdapter(adapter);
	}

}
