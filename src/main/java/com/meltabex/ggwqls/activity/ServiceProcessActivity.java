/*
 * Displays the static service-process page by inflating activity_service_process, and does nothing
 * else.
 */
package com.meltabex.ggwqls.activity;

import android.os.Bundle;

import com.meltabex.ggwqls.R;

/**
 * 服务流程
 * @Title: ServiceProcessActivity.java
 * @Package com.meltabex.ggwqls.activity
 */
public class ServiceProcessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_process);
	}
}
