/*
 * Shows the splash layout, then after a delay sends the user to exactly one of three screens and
 * closes itself.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.util.AccountPreference;
import com.meltabex.ggwqls.util.SharedPreferencesUtils;

public class SplashActivity extends BaseActivity {

	private Handler handler = new Handler();
	private AccountPreference preference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		preference = new AccountPreference(this);
		// After 2000 ms the branches run in order: first use goes to IIActivity, a stored
		// non-empty account token goes to MainActivity, and anything else goes to LoginActivity.
		// The first-use check wins even when a token exists.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
					// 如果是第一次用则跳转到首次引导页
					if (SharedPreferencesUtils.getisFirst(context)) {
						startActivityByAnimation(new Intent(SplashActivity.this,
								IIActivity.class));
						finish();
					} else if (preference.getAccount().token != null
							&& !"".equals(preference.getAccount().token)) {
							startActivityByAnimation(new Intent(SplashActivity.this,MainActivity.class));
							finish();
						
					} else {
						startActivityByAnimation(new Intent(SplashActivity.this,
								LoginActivity.class));
						finish();
					}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping all pending callbacks stops the delayed redirect from opening a screen after
		// this one is destroyed, for example when the user backs out within the two seconds.
		handler.removeCallbacksAndMessages(null);
	}

	
}
