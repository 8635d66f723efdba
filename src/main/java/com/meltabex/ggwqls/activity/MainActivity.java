/*
 * Home screen with four image tiles, each opening a section, and a banner carousel. initViews
 * finds the views and sets the tile click targets. getDatas loads the carousel items from the
 * server into the banner view. onKeyDown turns back into a press-twice-to-exit gesture timed by
 * mExitTime.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.personalcenter.MyTaskActivity;
import com.meltabex.ggwqls.bean.BeanBinnal;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.AdvertisementViews_medium;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity2 {
    private ImageView main_page1;
    private ImageView main_page2;
    private ImageView main_page3;
    private ImageView main_page4;
    private AdvertisementViews_medium lb;


    @Override
    public void initViews() {
        showTitle("杠杠维权");
        main_page1 = (ImageView) findViewById(R.id.main_page1);
        main_page2 = (ImageView) findViewById(R.id.main_page2);
        main_page3 = (ImageView) findViewById(R.id.main_page3);
        main_page4 = (ImageView) findViewById(R.id.main_page4);
        lb = getView(R.id.main_lb);
        // Tiles one to four open the task home, my tasks, client management and the personal
        // center, in that order.
        main_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TaskHomeActivity.class));
            }
        });
        main_page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyTaskActivity.class));
            }
        });
        main_page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ClientManagementActivity.class));
            }
        });
        main_page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PersonalCenterActivity.class));
            }
        });
    }


    @Override
    public void getDatas() {
        RequestParams params = new RequestParams();
        // Sends no parameters. The "data" array is parsed into BeanBinnal items and passed with
        // the context to the banner. If the request fails, the banner is left empty.
        doPost("https://app.rights-service.example/index.php/api/index/lunbotu", params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                lb.initUIData(context,JSON.parseArray(result.getString("data"), BeanBinnal.class));
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the toast. For example,
            // a first press at 10000 ms sets mExitTime to 10000. A second press at 11500 differs
            // by 1500, which is at most 2000, so the screen finishes. A press at 12500 instead
            // shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming every back press stops the default handling from closing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long mExitTime;

}
