/*
 * Login screen that checks the phone and password fields, then posts them together with the push
 * id to the login endpoint. On success it saves the credentials and the parsed account and opens
 * the main screen. The register and forgot-password links open their own screens. initViews wires
 * up all of this, and getDatas has nothing to load.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.meltabex.ggwqls.view.LoginEditLayout;
import com.meltabex.ggwqls.view.LoginTextLayout;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity2 {

    private LoginTextLayout phoneNumTextLayout;

    private LoginEditLayout pwdEditLayout;

    private Button loginButton;

    AccountPreference preference;

    @Override
    public void initViews() {
        showTitle("登录");
        setBack();
        phoneNumTextLayout = (LoginTextLayout) findViewById(R.id.phoneNumLoginLayout);
        phoneNumTextLayout.getText().setText(R.string.phonenumber);
        pwdEditLayout = (LoginEditLayout) findViewById(R.id.passwordLoginLayout);
        pwdEditLayout.getText().setText(R.string.password);
        loginButton = (Button) findViewById(R.id.loginButton);
        // Prefills the phone field with the mobile saved by the last successful login, if any.
        phoneNumTextLayout.getEditText().setText(SharedPreferencesUtils.getUserMobile(context));
        preference = new AccountPreference(this);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SelectClassfyActivity.class));
            }
        });

        findViewById(R.id.getpassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, GetPwdActivity.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, phone first, so only one toast shows per tap and no
                // request is sent until both are non-empty.
                if (TextUtils.isEmpty(phoneNumTextLayout.getEditText().getText().toString())) {
                    toast("请输入手机号");
                } else if (TextUtils.isEmpty(pwdEditLayout.getEditText().getText().toString())) {
                    toast("请输入密码");
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("u_tel", phoneNumTextLayout.getEditText().getText().toString());
                    params.addBodyParameter("u_pwd", pwdEditLayout.getEditText().getText().toString());
                    //推送ID
                    params.addBodyParameter("jpushcode", App.JPUSHID);
                    doPost("https://app.rights-service.example/index.php/api/Lawyer/userlogin", params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Credentials are stored only after the server accepts them.
                            // IIActivity's getUserInfo later reads these values to log in again at
                            // startup.
                            SharedPreferencesUtils.setUserMobile(context, phoneNumTextLayout.getEditText().getText().toString());
                            SharedPreferencesUtils.setPassword(context, pwdEditLayout.getEditText().getText().toString());
                            // "data" is parsed twice, so App.userInfo and the stored account are
                            // two separate UserInfo objects with the same content.
                            App.userInfo = JSON.parseObject(result.getString("data"), UserInfo.class);
                            preference.setAccount(JSON.parseObject(result.getString("data"), UserInfo.class));
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing login after starting the main screen means that back from
                            // the main screen does not return here.
                            finishActivityByAnimation();
                        }

                        // A rejected login gives no feedback here, and the screen stays as it is.
                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

}
