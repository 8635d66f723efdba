/*
 * Posts the phone number through the activity's cookie-session request and toasts the message
 * field of the reply. At the same time it starts a countdown that keeps the button disabled. tick
 * reposts itself every interval until the remaining time runs out, then restores the label saved
 * at start.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.util.Config;

/**
 * The "get code" button: asks for a code in the activity's cookie session, then counts down and
 * can't be pressed until the count ends.
 */
public class TimeRemainTextView extends TextView {

    private CharSequence normalText;
    private long remain;
    private long interval;

    public TimeRemainTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param interval seconds between ticks
     * @param total    seconds to count down
     */
    public void start(long interval, long total, final BaseActivity2 activity, String phone) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        // The Handler binds to the looper of the thread that calls start, so the toast runs there.
        // Any RuntimeException while parsing or reading the reply, such as a reply that is not a
        // JSON object, falls back to the fixed error toast.
        activity.PostByCookie(Config.SENDMESS, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    activity.toast(JSON.parseObject(String.valueOf(msg.obj)).getString("message"));
                } catch (RuntimeException e) {
                    activity.toast("系统或网络错误");
                }
            }
        });
        normalText = getText();
        this.interval = interval;
        remain = total;
        setEnabled(false);
        tick();
    }

    /**
     * Shows the value before subtracting it. With total 60 and interval 1 the text goes 60秒, 59秒 …
     * 1秒, and the call after that restores the label and enables the button.
     */
    private void tick() {
        if (remain <= 0) {
            setText(normalText);
            setEnabled(true);
            return;
        }
        setText(remain + "秒");
        remain -= interval;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, interval * 1000);
    }
}
