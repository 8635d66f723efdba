/*
 * Password reset screen. A code request goes through TimeRemainTextView once the phone field trims
 * to 11 characters. Submitting validates each field, then posts the phone, new password, code and
 * confirmation through PostByCookie. The reply reaches mHandler: code "1000" toasts success and
 * closes the screen, and any other code toasts the server message.
 */
package com.meltabex.ggwqls.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.view.LoginEditLayout;
import com.meltabex.ggwqls.view.LoginTextLayout;
import com.meltabex.ggwqls.view.TimeRemainTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class GetPwdActivity extends BaseActivity2 {

	private LoginTextLayout phoneNumLayout;
	private LoginEditLayout passwordLayout;
	private LoginEditLayout confirmPswLayout;
	private Button registerButton;
	private TimeRemainTextView getauthcode = null;
	private EditText et_code;

	@Override
	public int setLayout() {
		return R.layout.activity_get_password;
	}

	@Override
	public void initViews() {
		showTitle("找回密码");
		setBack();
		phoneNumLayout = (LoginTextLayout) findViewById(R.id.phoneNumLayout);
		phoneNumLayout.getText().setText(R.string.phonenumber);
		passwordLayout = (LoginEditLayout) findViewById(R.id.passwordLayout);
		passwordLayout.getText().setText(R.string.newpsd);
		confirmPswLayout = (LoginEditLayout) findViewById(R.id.confirmPswLayout);
		confirmPswLayout.getText().setText(R.string.confirmnewpsd);
		registerButton = (Button) findViewById(R.id.registerButton);
		registerButton.setText(R.string.getpassword);
		getauthcode = getView(R.id.getauthcode);
		et_code = getView(R.id.et_code);
		getauthcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The length check trims, but the untrimmed text is what is passed on, so
				// surrounding spaces pass the check and are sent.
				if (TextUtils.isEmpty(phoneNumLayout.getEditText().getText().toString()) || phoneNumLayout.getEditText().getText().toString().trim().length() != 11) {
					toast("请输入正确的手机号");
				} else {
					getauthcode.start(1L, 60L, context, phoneNumLayout.getEditText().getText().toString());
				}
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(phoneNumLayout.getEditText().getText().toString()) || phoneNumLayout.getEditText().getText().toString().trim().length() != 11) {
					toast("请输入正确的手机号");
				} else {
					// Fields are checked in order and only the first empty one is reported; the
					// password and confirmation are sent as u_pwd and otherpwd without being
					// compared here.
					if(TextUtils.isEmpty(et_code.getText().toString())){
						toast("请输入验证码");
					}else if (TextUtils.isEmpty(passwordLayout.getEditText().getText().toString())) {
						toast("请输入密码");
					} else if (TextUtils.isEmpty(confirmPswLayout.getEditText().getText().toString())) {
						toast("请输入确认密码");
					} else {
						RequestParams rq = new RequestParams();
						rq.addBodyParameter("u_tel", phoneNumLayout.getEditText().getText().toString());
						rq.addBodyParameter("u_pwd", passwordLayout.getEditText().getText().toString());
						rq.addBodyParameter("code", et_code.getText().toString());
						rq.addBodyParameter("otherpwd", confirmPswLayout.getEditText().getText().toString());
						// The reply comes back asynchronously as a message to mHandler.
						PostByCookie("https://app.rights-service.example/index.php/api/lawyer/findpwd", rq, mHandler);
					}
				}
			}
		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose what is 11 are handled; all others are ignored.
			if (msg.what == 11) {
				JSONObject j = null;
				try {
					// String.valueOf turns a null payload into "null", which fails to parse as an
					// object and shows the error toast.
					j = new JSONObject(String.valueOf(msg.obj));
				} catch (JSONException e) {
					e.printStackTrace();
					toast("系统或网络错误");
					return;
				}
				try {
					if (j.getString("code").equals("1000")) {
						toast("找回密码成功");
						finishActivityByAnimation();
					} else {
						toast(j.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void getDatas() {
	}

}
