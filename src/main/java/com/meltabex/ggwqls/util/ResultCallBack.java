/*
 * Callback pair that reports either a fastjson JSONObject result or a failure message.
 */
package com.meltabex.ggwqls.util;

import com.alibaba.fastjson.JSONObject;

public interface ResultCallBack {
	public void onSuccess(JSONObject result);
	public void onFailure(String msg);
}
