/*
 * Shows three task pages on one screen, with tabs above a ViewPager. A LocalActivityManager starts
 * MyApplyActivity0, 1 and 2 as embedded activities, and their window decor views become the
 * pager's pages in that order. Tapping a tab and swiping both highlight the chosen tab with the
 * title_bg text colour and the selected underline, and reset the other two tabs; a tab tap also
 * moves the pager. The manager must receive create and destroy calls from this activity's
 * lifecycle.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.BaseActivity;
import com.meltabex.ggwqls.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Hosts the three embedded page activities; it is created in onCreate and released in
	 * onDestroy.
	 */
	private LocalActivityManager manager;
	private ViewPager viewPager;
	private View tab_line1,tab_line2,tab_line3;
	private TextView tab1,tab2,tab3;
	/** 页卡内容 **/
	private List<View> views = new ArrayList<View>();
	private ViewPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		// The true argument puts the manager in single mode, where only one embedded activity is
		// resumed at a time. dispatchCreate passes the saved state on and must run before any
		// startActivity call.
		manager = new LocalActivityManager(this, true);  
       manager.dispatchCreate(savedInstanceState);
		initBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing isFinishing() makes the manager fully finish the embedded activities only when
		// this activity is ending for good.
		manager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("我的任务");
	}

	private void initViews(){
		tab1 = (TextView)findViewById(R.id.tab1);
		tab2 = (TextView)findViewById(R.id.tab2);
		tab3 = (TextView)findViewById(R.id.tab3);
		tab_line1 = findViewById(R.id.tab_line1);
		tab_line2 = findViewById(R.id.tab_line2);
		tab_line3 = findViewById(R.id.tab_line3);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		// Each embedded activity is registered under its own key, tab1 to tab3. The decor view of
		// its window is what the pager shows, so page indexes 0 to 2 match tab1 to tab3.
		View v1 = manager.startActivity("tab1", new Intent(this, MyApplyActivity0.class)).getDecorView();
		View v2= manager.startActivity("tab2", new Intent(this, MyApplyActivity1.class)).getDecorView();
		View v3 = manager.startActivity("tab3", new Intent(this, MyApplyActivity2.class)).getDecorView();
		views.add(v1);
		views.add(v2);
		views.add(v3);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		adapter = new ViewPagerAdapter(this,views);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each case styles one tab as selected and the other two as normal; a position
				// outside 0 to 2 changes nothing. The same styling is written again in onClick, so
				// any change to how the tabs look must be made in both places.
				switch(position){
				case 0:
					tab1.setTextColor(getResources().getColor(R.color.title_bg));
					tab_line1.setBackgroundResource(R.drawable.line_selected);
					tab2.setTextColor(getResources().getColor(R.color.black));
					tab_line2.setBackgroundResource(R.drawable.line_normal);
					tab3.setTextColor(getResources().getColor(R.color.black));
					tab_line3.setBackgroundResource(R.drawable.line_normal);
					break;
				case 1:
					tab2.setTextColor(getResources().getColor(R.color.title_bg));
					tab_line2.setBackgroundResource(R.drawable.line_selected);
					tab1.setTextColor(getResources().getColor(R.color.black));
					tab_line1.setBackgroundResource(R.drawable.line_normal);
					tab3.setTextColor(getResources().getColor(R.color.black));
					tab_line3.setBackgroundResource(R.drawable.line_normal);
					break;
				case 2:
					tab3.setTextColor(getResources().getColor(R.color.title_bg));
					tab_line3.setBackgroundResource(R.drawable.line_selected);
					tab2.setTextColor(getResources().getColor(R.color.black));
					tab_line2.setBackgroundResource(R.drawable.line_normal);
					tab1.setTextColor(getResources().getColor(R.color.black));
					tab_line1.setBackgroundResource(R.drawable.line_normal);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tab1:
			tab1.setTextColor(getResources().getColor(R.color.title_bg));
			tab_line1.setBackgroundResource(R.drawable.line_selected);
			tab2.setTextColor(getResources().getColor(R.color.black));
			tab_line2.setBackgroundResource(R.drawable.line_normal);
			tab3.setTextColor(getResources().getColor(R.color.black));
			tab_line3.setBackgroundResource(R.drawable.line_normal);
			// Switching to a different page also fires onPageSelected, which applies the same
			// styling again. When the page is already current, only the styling set here takes
			// effect.
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab2:
			tab2.setTextColor(getResources().getColor(R.color.title_bg));
			tab_line2.setBackgroundResource(R.drawable.line_selected);
			tab1.setTextColor(getResources().getColor(R.color.black));
			tab_line1.setBackgroundResource(R.drawable.line_normal);
			tab3.setTextColor(getResources().getColor(R.color.black));
			tab_line3.setBackgroundResource(R.drawable.line_normal);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab3:
			tab3.setTextColor(getResources().getColor(R.color.title_bg));
			tab_line3.setBackgroundResource(R.drawable.line_selected);
			tab2.setTextColor(getResources().getColor(R.color.black));
			tab_line2.setBackgroundResource(R.drawable.line_normal);
			tab1.setTextColor(getResources().getColor(R.color.black));
			tab_line1.setBackgroundResource(R.drawable.line_normal);
			viewPager.setCurrentItem(2);
			break;
		}
	}
	
	private void setUpCurrentView(){
		
	}

}
