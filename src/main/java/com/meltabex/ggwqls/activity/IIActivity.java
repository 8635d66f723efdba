/*
 * Splash screen that waits and then sends the user either to the main screen, when a saved account
 * token exists, or to login. initViews creates the account preference and schedules a timer that
 * posts message 111 to mHandler after 3000 ms. getDatas adds a second trigger: dragging the scroll
 * view to its bottom posts the same message. Both triggers go through the handler, so navigation
 * always runs on the main thread. Whichever message arrives first navigates and finishes the
 * activity.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.UserInfo;
import com.meltabex.ggwqls.util.AccountPreference;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.util.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class IIActivity extends BaseActivity2 {

    private ScrollView ii_sv;
    private AccountPreference preference;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity. That is
     * the main thread, which lets handleMessage start activities even when the message came from
     * the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 只跳转一次，忽略之后重复到达的消息
            if (msg.what == 111 && !isFinishing()) {
                // A token that is neither null nor empty counts as logged in. getUserInfo only
                // fires the request, and its callback fills App.userInfo later, after this
                // activity has already finished.
                if (preference.getAccount().token != null && !"".equals(preference.getAccount().token)) {
                    getUserInfo();
                    startActivityByAnimation(new Intent(IIActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivityByAnimation(new Intent(IIActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    public void initViews() {
        ii_sv = getView(R.id.ii_sv);
        preference = new AccountPreference(this);
        /**
         * 定时Handler消息
         */
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, so it only posts a message and
                // touches no views.
                mHandler.sendEmptyMessage(111);
            }
        }, 3000);
    }

    @Override
    public void getDatas() {
        ii_sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        // Child 0 is the scroll content, and its measured height is the full
                        // content height. For example, with content 2400, view height 1600 and
                        // scrollY 800, the sum is 2400, which equals the content height and fires
                        // the jump. The check needs an exact match, so a position short of the
                        // bottom does nothing.
                        int scrollViewMeasuredHeight = ii_sv.getChildAt(0).getMeasuredHeight();
                        if ((scrollY + height) == scrollViewMeasuredHeight) {
                            mHandler.sendEmptyMessage(111);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_ii;
    }

    /**
     * Logs in again with the mobile and password that LoginActivity saved, plus the push id. On
     * success, the "data" object replaces App.userInfo. Failures are ignored.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("u_tel", SharedPreferencesUtils.getUserMobile(context));
        params.addBodyParameter("u_pwd", SharedPreferencesUtils.getPassword(context));
        //推送ID
        params.addBodyParameter("jpushcode", App.JPUSHID);
        doPost("https://app.rights-service.example/index.php/api/Lawyer/userlogin", params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                App.userInfo = JSON.parseObject(result.getString("data"), UserInfo.class);
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }
}
