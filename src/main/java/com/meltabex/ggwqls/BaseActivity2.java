/*
 * Base screen that hides the window title, inflates the subclass's layout from setLayout, binds
 * the CustomTitle bar, and stores screen size and density in static fields before calling
 * initViews and getDatas. Title helpers all act on the bar found in onCreate. doPost sends through
 * HttpUtils behind a shared loading dialog and treats a JSON "code" of "1000" as success.
 * PostByCookie posts on its own thread, sends and refreshes the static PHPSESSID, and hands the
 * response body to a Handler. The remaining helpers open and close activities with fixed
 * animations and show one toast at a time.
 */
package com.meltabex.ggwqls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwqls.util.LogUtils;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.BaseInterface;
import com.meltabex.ggwqls.view.CustomTitle;
import com.meltabex.ggwqls.view.LoadingDialog;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressLint({"Registered", "ResourceAsColor"})
public abstract class BaseActivity2 extends FragmentActivity implements BaseInterface {

    // Static, so every instance shares it; each onCreate overwrites it with the current display
    // width in pixels.
    public static int screenwidth;

    public static int screenHigh;


    public BaseActivity2 context = this;
    private Toast toast;
    private HttpUtils httpUtils;
    // Display density used by Px2Dp; it stays 0 until the first onCreate, so Px2Dp divides by zero
    // before then.
    public static float scale;
    public ProgressDialog progressDialog;
    // Shared session id. PostByCookie sends it as a Cookie and replaces it from response cookies;
    // before the first set, string concatenation writes "PHPSESSID=null".
    public static String PHPSESSID;

    private static final String TAG = "BaseActivity";

    // Built lazily by showRoundProcessDialog and reused by both dialog methods.
    private LoadingDialog mDialog;
    public CustomTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before content is set, so this must stay ahead of
        // setContentView.
        setFullScreen(false);
        this.setContentView(setLayout());
        // Runs after setContentView because the lookup needs the inflated layout; if the layout
        // has no R.id.ctitle, title is null and every title helper throws.
        loadTitle();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenHigh = dm.heightPixels;
        scale = this.getResources().getDisplayMetrics().density;
        // Runs after the metrics are stored, so subclass setup can read screenwidth, screenHigh
        // and scale.
        initViews();
        getDatas();
    }

    // Divides by density and rounds half up; with scale 2.0, Value 45 gives 22.5 + 0.5 = 23.
    public int Px2Dp(float Value) {
        return (int) (Value / scale + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        E view = null;
        try {
            // Returns null when the id is absent; the generic cast is erased, so a wrong type
            // surfaces as ClassCastException at the caller's assignment.
            view = (E) findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 设置全屏
     */
    public void setFullScreen(boolean full) {
        // Both branches drop the title bar; only true also adds the fullscreen flag, and onCreate
        // passes false.
        if (full) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }


    /**
     * post请求
     */
    public void doPost(String url, RequestParams params, final ResultCallBack callBack) {
        // One client per activity, created on the first call with a 30-second timeout and reused
        // afterwards.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(30000);
        }
        // The dialog is shown before sending and dismissed in every callback path below.
        this.showRoundProcessDialog(context);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i(TAG, "fail:  " + arg1);
                callBack.onFailure(arg1);
                toast("系统或网络错误");
                showRoundProcessDialogCancel();

            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    Log.i(TAG, "success:  " + result.result);
                    showRoundProcessDialogCancel();
                    // Success needs parsed JSON whose "code" string equals "1000"; any other code
                    // toasts the server's "message" and passes the raw body to onFailure. A body
                    // that is not JSON, or lacks "code", throws into the catch.
                    JSONObject object = (JSONObject) JSONObject.parse(result.result);
                    if (object.getString("code").equals("1000")) {
                        callBack.onSuccess(object);
                    } else {
                        toast(object.getString("message"));
                        callBack.onFailure(result.result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(result.result);
                    toast("系统或网络错误");
                    showRoundProcessDialogCancel();
                }

            }
        });
    }

    // PostByCookie never assigns this field; the thread writes a local variable of the same name.
    String result = "";

    public String PostByCookie(final String url, final RequestParams params, final Handler mHandler) {
        Log.v("TAG", url);
        if (params != null && params.getEntity() != null) {
            try {
                Log.i(TAG, "url:" + url + "      params:" + EntityUtils.toString(params.getEntity()));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "url:" + url);
        }
        // The request runs on a new thread, so this method returns at once, before any response.
        new Thread() {
            @Override
            public void run() {
                HttpPost mHttpPost = new HttpPost(url);
                mHttpPost.setHeader("Cookie", "PHPSESSID=" + PHPSESSID);
                HttpParams mHttpParams = new BasicHttpParams();
                try {
                    mHttpPost.setEntity(params.getEntity());
                    // Allows 15 seconds to connect and 150 seconds of waiting for data.
                    HttpConnectionParams.setConnectionTimeout(mHttpParams, 15000); // 设置请求超时
                    HttpConnectionParams.setSoTimeout(mHttpParams, 150000); // 设置等待数据超时
                    DefaultHttpClient mHttpClient = new DefaultHttpClient(mHttpParams);
                    HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
                    // Only status 200 produces a message; other statuses and IO errors send
                    // nothing to mHandler.
                    if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                        CookieStore mCookieStore = mHttpClient.getCookieStore();
                        List<Cookie> cookies = mCookieStore.getCookies();
                        // The first cookie named PHPSESSID replaces the static id, so later calls
                        // reuse this session.
                        for (int i = 0; i < cookies.size(); i++) {
                            if ("PHPSESSID".equals(cookies.get(i).getName())) {
                                PHPSESSID = cookies.get(i).getValue();
                                break;
                            }
                        }

                        HttpEntity mHttpEntity = mHttpResponse.getEntity();
                        String result = EntityUtils.toString(mHttpEntity, "utf-8");
                        LogUtils.e("result", result);
                        Message message = Message.obtain();
                        message.obj = result;
                        // what 11 marks a response body held in obj as a UTF-8 string; the Handler
                        // processes it on its own thread.
                        message.what = 11;
                        mHandler.sendMessage(message);
                    }
                    // Reached only when execute does not throw.
                    mHttpClient.getConnectionManager().shutdown();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.

                start();
        // The response reaches the caller only through mHandler; this returns the field, which stays "".
        return result;
    }

    public void startActivity(Class<? extends Activity> act) {
        // Starts the activity without the custom animations used by the ByAnimation helpers.
        startActivity(new Intent(context, act));
    }

    public void showTitle(String title_text) {
        title.setVisibility(View.VISIBLE);
        title.setTitle(title_text);
    }


    private void loadTitle() {
        // Returns null if the layout has no bar, which makes every title helper below throw.
        title = getView(R.id.ctitle);
    }


    public void setLeftText(String text, View.OnClickListener click) {
        // Each setter makes its view visible and replaces any earlier text and listener; the same
        // pattern holds for the image setters.
        title.textView_left.setVisibility(View.VISIBLE);
        title.textView_left.setText(text);
        title.textView_left.setOnClickListener(click);
    }

    public void setRightText(String text, View.OnClickListener click) {
        title.textView_right.setVisibility(View.VISIBLE);
        title.textView_right.setText(text);
        title.textView_right.setOnClickListener(click);
    }

    public void setRightText_l(String text, View.OnClickListener click) {
        title.textView_right_l.setVisibility(View.VISIBLE);
        title.textView_right_l.setText(text);
        title.textView_right_l.setOnClickListener(click);
    }

    public void setLeftImage(int res, View.OnClickListener click) {
        title.imageView_left.setVisibility(View.VISIBLE);
        title.imageView_left.setImageResource(res);
        title.imageView_left.setOnClickListener(click);
    }

    public void setRightImage(int res, View.OnClickListener click) {
        title.imageView_right.setVisibility(View.VISIBLE);
        title.imageView_right.setImageResource(res);
        title.imageView_right.setOnClickListener(click);
    }


    public void showMoonTitle(String title_text) {
        title.setVisibility(View.VISIBLE);
        title.setMoonTitle(title_text);
    }


    public void setBack() {
        title.imageView_left.setVisibility(View.VISIBLE);
        // Same exit as the back key: finish with the zoom-out animation.
        title.imageView_left.setImageResource(R.drawable.icon_back_small_white);
        title.imageView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityByAnimation();
            }
        });
    }

    public void setBack2(View.OnClickListener onclicklistener) {
        title.imageView_left.setVisibility(View.VISIBLE);
        title.imageView_left.setImageResource(R.drawable.icon_back_small_white);
        // Same back icon as setBack, but the caller decides what a tap does.
        title.imageView_left.setOnClickListener(onclicklistener);
    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active and some view holds focus,
        // since the window token comes from that view.
        if (imm.isActive()) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public abstract int setLayout();

    public void showRoundProcessDialog(Context mContext) {
        // The mContext argument is ignored; the dialog is always built with this activity.
        if (mDialog == null) {
            synchronized (LoadingDialog.class) {
                if (mDialog == null) {
                    mDialog = LoadingDialog.createDialog(context);
                }
            }
        }
        mDialog.show();
    }

    public void showRoundProcessDialogCancel() {

        // Does nothing if the dialog was never created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 页面跳转做的回退是保持退出时的结束状态
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the exit animation and returns false, so the key is not reported as
        // handled; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivityByAnimation();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

        }
        return super.onTouchEvent(event);
    }

    public void finishActivityByAnimation() {
        finish();
        // Called right after finish so the exit uses these animations instead of the default
        // transition.
        overridePendingTransition(R.anim.a_my_out_zoom1, R.anim.a_my_out_zoom2);
    }

    public void startActivityByAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1,
                R.anim.a_my_in_alpha_action2);
    }

    /**
     * 开启Activity中存在的那一个
     */
    public void startExitsActivityByAnimation(Intent intent) {
        // An instance already in the task is brought to the front instead of a new one being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1,
                R.anim.a_my_in_alpha_action2);
    }

    public void startActivityByAnimation(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1,
                R.anim.a_my_in_alpha_action2);
    }

    public void startActivityForResultByAnimation(Intent intent,
                                                  int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1,
                R.anim.a_my_in_alpha_action2);
    }

    // Each call shows the toast on the main thread, so it can be called off the main thread;
    // the previous toast is cancelled first.
    public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public void toastCancel() {
        // Any exception from cancelling is swallowed.
        try {
            if (toast != null) {

                toast.cancel();
            }
        } catch (Exception e) {
        }
    }

}
