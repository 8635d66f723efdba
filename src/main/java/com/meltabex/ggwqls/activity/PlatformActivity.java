/*
 * Shows the activity_platform layout; it holds no state and no logic.
 */
package com.meltabex.ggwqls.activity;

import android.os.Bundle;

import com.meltabex.ggwqls.R;

public class PlatformActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform);
	}

}
