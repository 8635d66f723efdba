/*
 * Keeps the signed-in user's id, phone, name and token, plus a password written on its own, in one
 * private SharedPreferences file, and rebuilds a UserInfo from those keys. setAccount and setPwd
 * write independently, but clearAccount wipes the whole file, password included.
 */
package com.meltabex.ggwqls.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltabex.ggwqls.bean.UserInfo;

public class AccountPreference {

	public static final String PREFS_ACCOUNT = "account_prefs";//登录信息

	public static final String PREFS_ACCOUNT_ID = "uid";//id

	public static final String PREFS_USERNAME = "username";//姓名

	public static final String PREFS_PASSWORD = "password";//密码

	public static final String PREFS_PHONE = "usertel";//号码

	public static final String PREFS_TOKEN = "token";//token

	private SharedPreferences sharedPreferences;

	private Context context;

	public AccountPreference(Context context) {

		this.context = context;

		sharedPreferences = context.getSharedPreferences(PREFS_ACCOUNT,
				Context.MODE_PRIVATE);
	}

	/**
	 * A null account is ignored. commit writes synchronously before returning. The password key is
	 * left untouched, so it survives an account update.
	 */
	public void setAccount(UserInfo account) {
		if (account != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putString(PREFS_ACCOUNT_ID, account.id);
			editor.putString(PREFS_PHONE, account.lawtel);
			editor.putString(PREFS_USERNAME, account.lawname);
			editor.putString(PREFS_TOKEN, account.token);
			editor.commit();
		}
	}

	public UserInfo getAccount() {
		// Each missing key reads back as null rather than an empty string.
		String accountId = sharedPreferences
				.getString(PREFS_ACCOUNT_ID, null);
		String phone = sharedPreferences.getString(PREFS_PHONE, null);
		String userName = sharedPreferences.getString(PREFS_USERNAME, null);
		String token = sharedPreferences.getString(PREFS_TOKEN, null);

		UserInfo account = new UserInfo();
		account.id = accountId;
		account.lawtel = phone;
		account.lawname = userName;
		account.token = token;

		// With no stored id, or an empty one, a fresh UserInfo replaces the filled one. Any stored
		// phone, name or token is then dropped, and callers get an object whose fields are all
		// unset.
		if (accountId == null || accountId.equals("")) {
			account = new UserInfo();
		}

		return account;
	}

	public void setPwd(String pwd) {
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(PREFS_PASSWORD, pwd);
		editor.commit();
	}

	public String getPwd() {
		return sharedPreferences.getString(PREFS_PASSWORD, null);
	}

	/**
	 * Removes every key in the file, the password included, not just the account fields.
	 */
	public void clearAccount() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

}
