/*
 * Shared base for activities: it removes the window title, keeps the activity registered with
 * PussEventBus from onCreate until onDestroy, and hides the soft keyboard on touches that no view
 * handles. doPost and doPostByToken share one lazily created HttpUtils and one loading dialog.
 * Each shows the dialog before sending and dismisses it on every outcome, then parses the body as
 * a fastjson object. ResultCallBack.onSuccess is called only when "code" is "1000"; otherwise the
 * server message is toasted and onFailure receives the raw body. Subclasses call initBar after
 * setContentView to get actionBar, and use the helpers for animated transitions and a single
 * reused toast.
 */
package com.meltabex.ggwqls.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.util.PussEventBus;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.GlobalActionBar;
import com.meltabex.ggwqls.view.LoadingDialog;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Stays null until initBar runs; subclasses must call initBar before reading it.
     */
    protected GlobalActionBar actionBar;
    private InputMethodManager manager;
    private HttpUtils httpUtils;
    private LoadingDialog mDialog;
    /**
     * Refers to this activity and is used inside anonymous callbacks and for dialog and toast
     * creation.
     */
    public BaseActivity context = this;
    private Toast toast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so subclasses call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PussEventBus.register(this);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void initBar() {
        actionBar = new GlobalActionBar(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PussEventBus.unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press on an area no view consumed hides the keyboard, and only while a focused
        // view has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void doPost(String url, RequestParams params, final ResultCallBack callBack) {
        // Built on the first request and reused afterwards, with a 30 * 1000 ms = 30 s timeout.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(30*1000);
        }
        // Shown before sending; every path below, success, error or exception, dismisses it.
        showRoundProcessDialog(context);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String s) {
                Log.i(TAG, "fail:  " + s);
                callBack.onFailure(s);
                toast("系统或网络错误");
                showRoundProcessDialogCancel();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.i(TAG, "success:  " + responseInfo.result);
                    // Dismissed before parsing, so the dialog closes even if parsing throws; the
                    // second dismiss in the catch is a no-op because it checks isShowing.
                    showRoundProcessDialogCancel();
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(responseInfo.result);
                    // A missing "code" makes getString return null and equals throw, and a
                    // non-object body fails the cast. Both end in the catch as onFailure.
                    if (jsonObject.getString("code").equals("1000")) {
                        callBack.onSuccess(jsonObject);
                    } else {
                        toast(jsonObject.getString("message"));
                        callBack.onFailure(responseInfo.result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(responseInfo.result);
                    toast("系统或网络错误");
                    showRoundProcessDialogCancel();
                }
            }
        });
    }
    public void doPostByToken(String url, RequestParams params, final ResultCallBack callBack) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(30*1000);
        }
        showRoundProcessDialog(context);
        // The token is added to the caller's own params object before sending.
        params.addBodyParameter("u_id", App.getInstance().getToken());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String s) {
                Log.i(TAG, "fail:  " + s);
                callBack.onFailure(s);
                toast("系统或网络错误");
                showRoundProcessDialogCancel();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.i(TAG, "success:  " + responseInfo.result);
                    showRoundProcessDialogCancel();
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(responseInfo.result);
                    if (jsonObject.getString("code").equals("1000")) {
                        callBack.onSuccess(jsonObject);
                    } else {
                        toast(jsonObject.getString("message"));
                        callBack.onFailure(responseInfo.result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(responseInfo.result);
                    toast("系统或网络错误");
                    showRoundProcessDialogCancel();
                }
            }
        });
    }

    /**
     * 显示加载动画
     */
    public void showRoundProcessDialog(Context mContext) {
        try {
            // The dialog is created once, bound to this activity, and reused for every request;
            // creation or show errors are only printed.
            if (mDialog == null) {
                synchronized (LoadingDialog.class) {
                    if (mDialog == null) {
                        mDialog = LoadingDialog.createDialog(context);
                    }
                }
            }
            // Overlapping requests share one dialog, so the first reply to arrive dismisses it for
            // all of them.
            if (!mDialog.isShowing())
                mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRoundProcessDialogCancel() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through the zoom-out transition and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivityByAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishActivityByAnimation() {
        finish();
        // overridePendingTransition takes effect only right after finish or startActivity, so the
        // order matters in each helper below.
        overridePendingTransition(R.anim.a_my_out_zoom1, R.anim.a_my_out_zoom2);
    }

    public void startActivityByAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1, R.anim.a_my_in_alpha_action2);
    }

    public void startExitsActivityByAnimation(Intent intent) {
        // An existing instance of the target is brought forward rather than a new one being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1, R.anim.a_my_in_alpha_action2);
    }

    public void startActivityByAnimation(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1, R.anim.a_my_in_alpha_action2);
    }

    public void startActivityForResultByAnimation(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.a_my_in_scale_min_max1, R.anim.a_my_in_alpha_action2);
    }

    public void toast(final String msg) {
        // Runs on the UI thread so network callbacks can call it. The previous toast is cancelled
        // so only the latest message shows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void toastCancel() {
        try {
            if (toast != null)
                toast.cancel();
        } catch (Exception e) {

        }

    }


}
