/*
 * Holds the server endpoint URLs, a pair of sex labels, and a startup hook that switches LogUtils
 * debug output. Every endpoint is made by appending an API path to the shared IP base, so the host
 * changes in one place.
 */
package com.meltabex.ggwqls.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Config {

    /**
     * The trailing slash lets each constant below append a path with no leading slash. For
     * example, APP_VERSION becomes IP followed by "api/lawyer/checkedit". PIC_IP has neither the
     * index.php segment nor a trailing slash, so anything appended to it must supply its own
     * leading slash.
     */
    public static final String IP = "https://app.server.example/index.php/";
    public static final String PIC_IP = "https://app.server.example";

    public static final String APP_VERSION = IP+"api/lawyer/checkedit";//更新信息
    public static final String CASE_DETAIL = IP+"api/Index/duihua2";//获取案件对话详情
    public static final String LOGIN_REGISTER = IP+"api/Lawyer/register";//注册
    public static final String LOGIN_FINDPASS = IP+"api/lawyer/findpwd";//找回密码
    public static final String MYTASK = IP+"api/index/woderenwu";//我的任务
    public static final String TASKHOME = IP+"api/index/renwudating";//任务大厅
    public static final String LAWSCLASS = IP+"api/index/lawsclass";//支持律师明细
    public static final String MAIN_LB = IP+"api/index/lunbotu";//首界面轮播图
    public static final String MYACCOUNT = IP+"api/index/wodezhanghu";//我的账户
    public static final String WQ_DETAIL = IP+"api/Index/weiquanfuwu_xq";//维权服务详情
    public static final String ZX_DETAIL = IP+"api/Index/falvzixun_xq";//法律咨询详情
    public static final String FAZINFO = IP+"api/Index/fazinfo";//发布法律资讯信息
    public static final String QD = IP+"api/Index/qiangdan";//抢单
    public static final String LOGIN_LOGIN = IP+"api/Lawyer/userlogin";//登陆
    public static final String SENDMESS = IP+"api/user/sendcode";//验证码
    public static final String LSKH = IP+"api/Index/lvshikaohe";//律师考核
    public static final String UPDATE_PERSONALINFO = IP+"api/Lawyer/myupdate";//完善个人信息
    public static final String REPLY = IP+"api/Index/huifu2";//回复用户咨询信息
    public static final String TXCARD = IP+"api/Lawyer/yinhk";//提现--银行卡
    public static final String TXAPAY = IP+"api/Lawyer/zhifb";//提现--支付宝

    /**
     * Index 0 and index 1 map to the two labels.
     */
    public static final String[] SEX_STRINGS = new String[]{"男", "女"};

    /**
     * Called first in App.onCreate: LogUtils writes only in a debuggable build.
     */
    public static void init(Context context) {
        // The AND keeps only the FLAG_DEBUGGABLE bit of the application flags. A nonzero result
        // means the build is debuggable; any other flags set alongside it do not change the
        // outcome.
        LogUtils.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
