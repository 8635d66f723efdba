/*
 * Shows four list screens as pages of a swipeable pager, under a header with four tabs. onCreate
 * builds a LocalActivityManager and then calls initViews. initViews starts MyApplyActivity0 to
 * MyApplyActivity3 inside the manager under the keys tab1 to tab4 and hands their root views to a
 * ViewPagerAdapter in that order, so page index equals tab number minus one. A tap on a tab
 * restyles the header and moves the pager, and a swipe restyles the header through the page-change
 * listener. The manager is created in onCreate, before initViews needs it, and is torn down in
 * onDestroy.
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

/**
 * 我的申请界面
 */
public class MyApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header labels; tab1 to tab4 match pages 0 to 3, and that match must hold in both switch
     * blocks below.
     */
    private TextView tab1, tab2, tab3, tab4;
    /**
     * Underline under each label; the selected one shows line_selected and the rest show
     * line_normal.
     */
    private View tab_line1, tab_line2, tab_line3, tab_line4;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Holds the four embedded root views in page order; it is filled once, in initViews, before
     * the adapter gets it.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Owns the embedded child activities; passing true for singleMode keeps at most one child
     * resumed at a time.
     */
    private LocalActivityManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply);
        manager = new LocalActivityManager(this, true);
        // Must run before any startActivity call on the manager; passing the saved state lets it
        // restore the children's state after a recreate.
        manager.dispatchCreate(savedInstanceState);
        initBar();
        // Comes last because it starts children through the manager, which needs the
        // dispatchCreate above.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys every embedded child with the host; isFinishing tells the manager whether the
        // host is closing for good or only being recreated.
        manager.dispatchDestroy(isFinishing());
    }


    @Override
    protected void initBar() {
        // Runs the base bar setup first, then sets the title text and shows the right-hand icon;
        // no click handler is attached to the icon here.
        super.initBar();
        actionBar.getTitle().setText("我的申请");
        actionBar.getRightIv().setVisibility(View.VISIBLE);
    }

    private void initViews() {
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab3 = (TextView) findViewById(R.id.tab3);
        tab4 = (TextView) findViewById(R.id.tab4);
        tab_line1 = findViewById(R.id.tab_line1);
        tab_line2 = findViewById(R.id.tab_line2);
        tab_line3 = findViewById(R.id.tab_line3);
        tab_line4 = findViewById(R.id.tab_line4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        // Each call creates the child under a distinct key and returns its window, whose decor
        // view becomes a pager page. Reusing a key would give back the child already started under
        // it.
        View view1 = manager.startActivity("tab1", new Intent(this, MyApplyActivity0.class)).getDecorView();
        View view2 = manager.startActivity("tab2", new Intent(this, MyApplyActivity1.class)).getDecorView();
        View view3 = manager.startActivity("tab3", new Intent(this, MyApplyActivity2.class)).getDecorView();
        View view4 = manager.startActivity("tab4", new Intent(this, MyApplyActivity3.class)).getDecorView();

        // Insertion order fixes the page index: view1 is page 0 and view4 is page 3.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(this, views);
        viewPager.setAdapter(adapter);
        // The listener is set after this line, so it never runs for the first page; the header's
        // starting look is whatever the layout gives it.
        viewPager.setCurrentItem(0);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Highlights the tab at the given position with title_bg and line_selected, and
                // resets the other three to black and line_normal. For example, swiping to
                // position 2 highlights tab3. With four pages the position is always 0 to 3.
                switch (position) {
                    case 0:
                        tab1.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line1.setBackgroundResource(R.drawable.line_selected);

                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;
                    case 1:
                        tab2.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line2.setBackgroundResource(R.drawable.line_selected);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;
                    case 2:
                        tab3.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line3.setBackgroundResource(R.drawable.line_selected);
                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;
                    case 3:
                        tab4.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line4.setBackgroundResource(R.drawable.line_selected);
                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Applies the same styles as onPageSelected, chosen by view id, and then moves the pager.
        // For example, tapping tab2 highlights it and selects page 1. When the page changes,
        // setCurrentItem also fires onPageSelected, which applies the same styles a second time;
        // tapping the tab already shown runs only this branch.
        switch (v.getId()) {

            case R.id.tab1:
                tab1.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line1.setBackgroundResource(R.drawable.line_selected);

                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                tab2.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line2.setBackgroundResource(R.drawable.line_selected);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab3:
                tab3.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line3.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab4:
                tab4.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line4.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(3);
                break;

        }

    }


    private void setUpCurrentView() {

    }


}
