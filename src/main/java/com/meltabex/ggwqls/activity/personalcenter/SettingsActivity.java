/*
 * Shows the image cache size and clears stored data on tap. Tapping the clear row wipes the image
 * cache and the app's shared preferences, then refreshes the label with the size read again from
 * MImageLoader.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.util.MImageLoader;
import com.meltabex.ggwqls.util.SharedPreferencesUtils;

public class SettingsActivity extends BaseActivity2 {
	private RelativeLayout rl;
	private TextView textView2;

	@Override
	public int setLayout() {
		return R.layout.activity_about;
	}
	
	@Override
	public void initViews() {
		showTitle("设置");
		setBack();
		rl=getView(R.id.clear);
		textView2=getView(R.id.textView2);
		textView2.setText(MImageLoader.getSize(context));
		rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  MImageLoader.clear(context);
			  SharedPreferencesUtils.clear(context);
			  // The size is read again after clearing, so the label shows what actually remains
			  // rather than an assumed zero.
			  textView2.setText(MImageLoader.getSize(context));
			}
		});
	}

	@Override
	public void getDatas() {
		
	}

}
