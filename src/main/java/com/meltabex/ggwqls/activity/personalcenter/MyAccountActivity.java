/*
 * Shows the user's account: total income, balance, and a three-page pager holding the income
 * record, a bank-card page and an ApayFragment page. The pages are switched by the balance header
 * and a drop-down menu. getDatas posts the token to Config.MYACCOUNT. On success it copies the
 * returned history into dataList, writes the totals into the header, and only then calls setPage,
 * which builds the pop-up menu and the pager. The pager therefore has no adapter until the first
 * successful response. The page-change listener and mCurrentPosition together keep the header's
 * text colours and arrow icon in step with the selected page.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.MyGoldFragmentPagerAdapter;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanHistory;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.fragment.ApayFragment;
import com.meltabex.ggwqls.fragment.BankCardFragment;
import com.meltabex.ggwqls.fragment.GetWayFragment;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity2 implements View.OnClickListener{

	/**
	 * Balance text from the latest response. It is passed to the bank-card and ApayFragment pages
	 * when they are first created.
	 */
	private String yueString;
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList;
	private MyGoldFragmentPagerAdapter mAdapter;
	private GetWayFragment f1;
	private BankCardFragment f2;
	private ApayFragment f3;
	private LayoutInflater inflater;
	private LinearLayout cardLinear;
	private LinearLayout apayLinear;
	private PopupWindow popupWindow;
	private TextView get_way;
	private TextView zongshouru;
	private TextView instruction;
	private LinearLayout instructionLay;
	
	private ImageView instruction_img;
	/**
	 * Pager indices, in the order setPage adds the fragments: record page 0, bank-card page 1,
	 * ApayFragment page 2.
	 */
	private final int VIEW_PAGER_RECORD  = 0;
	private final int VIEW_PAGER_CARD = 1;
	private final int VIEW_PAGER_APAY = 2;
	/**
	 * The page shown before the current change. onPageSelected reads it to decide which header
	 * item to reset, then overwrites it.
	 */
	private int mCurrentPosition = 0;
	private List<BeanHistory> dataList = new ArrayList<>();
	@Override
	public void initViews() {
		showTitle("我的账户");
		setBack();
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		get_way = (TextView) findViewById(R.id.get_way);
		zongshouru = (TextView) findViewById(R.id.zongshouru);
		instruction = (TextView) findViewById(R.id.instruction);
		instructionLay = (LinearLayout) findViewById(R.id.instructionLay);
		instruction_img = (ImageView) findViewById(R.id.instruction_img);
	}
	
	
	private void setPage() {
		initPopMenu();
		mFragmentList = new ArrayList<>();
		
        // Each fragment is built only while its field is null, so later setPage calls reuse the
        // same instances. f1 keeps using dataList, which getDatas refreshes in place, while f2 and
        // f3 keep the yueString they received when created.
        if (f1 == null) {
            f1 = new GetWayFragment(dataList);
        }
        mFragmentList.add(f1);
        
        if (f2 == null) {
            f2 = new BankCardFragment(this,yueString);
        }
        mFragmentList.add(f2);
        
        if (f3 == null) {
            f3 = new ApayFragment(this,yueString);
        }
        mFragmentList.add(f3);
        
        // Every call builds a new fragment list and adapter and resets the pager to the record
        // page.
        mAdapter = new  MyGoldFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        
        get_way.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(VIEW_PAGER_RECORD);
			}
		});
        
        instructionLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu header toggles the pop-up: a tap while it is showing closes it;
				// otherwise it opens 5 px below the header.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(v, 0, 5);
				}
			}
		});
        
        
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case VIEW_PAGER_RECORD:

					// When returning to the record page from page 1 or 2, the menu header goes
					// back to black with the down1 icon, and the balance text takes the title_bg
					// highlight.
					if(mCurrentPosition == VIEW_PAGER_CARD || mCurrentPosition == VIEW_PAGER_APAY){
						
						instruction.setTextColor(getResources().getColor(R.color.black));
						instruction_img.setImageResource(R.drawable.down1);
					}
					
					get_way.setTextColor(getResources().getColor(R.color.title_bg));
					
					break;
				case VIEW_PAGER_CARD:
					
					// Leaving the record page turns the balance text black. Moving between pages 1
					// and 2 skips this step because that text is already black.
					if(mCurrentPosition == VIEW_PAGER_RECORD ){
						get_way.setTextColor( getResources().getColor(R.color.black));
					}
					instruction.setTextColor(getResources().getColor(R.color.title_bg));
					instruction_img.setImageResource(R.drawable.down);
					
					break;
				case VIEW_PAGER_APAY:
					
					if(mCurrentPosition == VIEW_PAGER_RECORD ){
						get_way.setTextColor(getResources().getColor(R.color.black));
					}
					instruction.setTextColor(getResources().getColor(R.color.title_bg));
					instruction_img.setImageResource(R.drawable.down);
					
					break;

				default:
					break;
				}
				// Must run after the switch, because each case compares against the page being
				// left.
				mCurrentPosition = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
	}
	public void initPopMenu() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.main_pop_addcar, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		cardLinear = (LinearLayout) popView.findViewById(R.id.main_pop_add);
		apayLinear = (LinearLayout) popView.findViewById(R.id.main_pop_refresh);
		cardLinear.setOnClickListener(this);
		apayLinear.setOnClickListener(this);
		// Setting a background drawable together with outside-touchable lets a tap outside the
		// menu dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
		
	@Override
	public void onClick(View view) {
		
		// Each menu row closes the menu and jumps to page 1 or page 2. If the page actually
		// changes, the page-change listener then updates the header.
		switch (view.getId()) {
		case R.id.main_pop_add:
			popupWindow.dismiss();
			mViewPager.setCurrentItem(VIEW_PAGER_CARD);
			break;
		case R.id.main_pop_refresh:
			popupWindow.dismiss();
			mViewPager.setCurrentItem(VIEW_PAGER_APAY);
			break;
		}
		
	}

	@Override
	public int setLayout() {
		return R.layout.activity_my_gold;
	}


	@Override
	public void getDatas() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("u_id", App.userInfo.token);
		doPost(Config.MYACCOUNT, params, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				// The data field is parsed as one object carrying list, zongshouru and yue. A null
				// result skips all header and pager updates.
				BeanNormal account = JSON.parseObject(result.getString("data"),BeanNormal.class);
				if(account != null){
					dataList.clear();
					if(account.list != null && account.list.size() > 0) {
						dataList.addAll(account.list);
					}
					zongshouru.setText(account.zongshouru+"元");
					get_way.setText("账户余额"+account.yue+"元");
					// yueString must be set before setPage so that fragments created in that call
					// receive the current balance.
					yueString = account.yue;
					setPage();
				}
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
	}
	
}
