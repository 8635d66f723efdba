/*
 * An account record whose fields are all public strings, numbers and dates included. App keeps one
 * shared instance in App.userInfo, and the cash-out fragments send its token as u_id.
 */
package com.meltabex.ggwqls.bean;

public class UserInfo {
	public String id;
	public String token;
	public String lawname;
	public String lawphone;
	public String lawpwd;
	public String lawsex;
	public String lawage;
	public String lawcardid;
	public String lawjob;
	public String lawcompany;
	public String lawsclassid;
	public String createtime;
	public String updatetime;
	public String yue;
	public String lawtel;
	public String adminid;
	public String status;
	public String xue;
	public String zi;
	public String gong;
	public String shen;
	public String ge;
}
