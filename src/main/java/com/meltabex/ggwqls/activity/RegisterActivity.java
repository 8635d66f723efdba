/*
 * Registers a new account from a phone number, an SMS code, a password and its confirmation, plus
 * a category passed in by the launching screen. The code button starts the countdown view only for
 * a plausible phone number. The register button checks the fields in order and posts the form. The
 * reply reaches mHandler, which closes the screen on success and otherwise shows the server's
 * message.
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
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanCla;
import com.meltabex.ggwqls.view.LoginEditLayout;
import com.meltabex.ggwqls.view.LoginTextLayout;
import com.meltabex.ggwqls.view.TimeRemainTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity2{
	private LoginTextLayout phoneNumLayout;
	private LoginEditLayout passwordLayout,confirmPswLayout;
	private Button registerButton;
	private TimeRemainTextView getauthcode;
	private EditText et_code;
	private BeanCla beanCla;
	
	@Override
	public void initViews() {
		// The launching screen must supply this extra, because its id is sent as lawsclassid when
		// the form is posted.
		beanCla=(BeanCla) getIntent().getSerializableExtra("beanCla");
		showTitle("注册");
		setBack();
		phoneNumLayout = (LoginTextLayout) findViewById(R.id.phoneNumLayout);
		phoneNumLayout.getText().setText(R.string.phonenumber);

		passwordLayout = (LoginEditLayout) findViewById(R.id.passwordLayout);
		passwordLayout.getText().setText(R.string.password);

		confirmPswLayout = (LoginEditLayout) findViewById(R.id.confirmPswLayout);
		confirmPswLayout.getText().setText(R.string.confirmpsw);

		registerButton = (Button) findViewById(R.id.registerButton);
		registerButton.setText(R.string.registernow);
		
		getauthcode=getView(R.id.getauthcode);
		et_code=getView(R.id.et_code);
		
		getauthcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only non-empty text whose trimmed length is exactly 11 characters. The
				// digits themselves are not checked.
				if(!TextUtils.isEmpty(phoneNumLayout.getEditText().getText().toString())
						&&phoneNumLayout.getEditText().getText().toString().trim().length()==11){
					getauthcode.start(1L, 60L,context,phoneNumLayout.getEditText().getText().toString());
				}else{
					toast("请输入正确的手机号");
				}
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(phoneNumLayout.getEditText().getText().toString())
						&&phoneNumLayout.getEditText().getText().toString().trim().length()==11){
					// Checks run in order: code, then password, then confirmation, and the first
					// empty one shows a toast. Password and confirmation are not compared here;
					// both are sent, the second as otherpwd.
					if(TextUtils.isEmpty(et_code.getText().toString())){
						toast("请输入验证码");
					}else if(TextUtils.isEmpty(passwordLayout.getEditText().getText().toString())){
						toast("请输入密码");
					}else if(TextUtils.isEmpty(confirmPswLayout.getEditText().getText().toString())){
						toast("请输入确认密码");
					}else{
						RequestParams params=new RequestParams();
						params.addBodyParameter("u_tel", phoneNumLayout.getEditText().getText().toString());
						params.addBodyParameter("u_pwd", passwordLayout.getEditText().getText().toString());
						params.addBodyParameter("code", et_code.getText().toString());
						params.addBodyParameter("otherpwd", confirmPswLayout.getEditText().getText().toString());
						// Sends the push registration id stored on App along with the form.
						params.addBodyParameter("jpushcode", App.JPUSHID);
						params.addBodyParameter("lawsclassid", beanCla.id);
						PostByCookie("https://app.service-host.example/index.php/api/Lawyer/register", params, mHandler);
					}
				}else{
					toast("请输入正确的手机号");
				}
			}
		});
	}

	@Override
	public void getDatas() {
		
	}

	@Override
	public int setLayout() {
		return R.layout.activity_register;
	}
	/**
	 * Handles only messages whose what is 11 and ignores any others. A body that is not valid JSON
	 * shows a system or network error toast. A code of "1000" means success and closes the screen;
	 * any other code shows the server's message. A reply missing code or message is only logged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 11:
				JSONObject j = null;
				try {
					j = new JSONObject(String.valueOf(msg.obj));
				} catch (JSONException e) {
					e.printStackTrace();
					toast("系统或网络错误");
					return;
				}
				try {
					if (j.getString("code").equals("1000")) {
						toast("注册成功");
						finishActivityByAnimation();
					} else {
						toast(j.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	
}
