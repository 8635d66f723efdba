// Plain stand-in for the JPush push-service client (a remote push service that can't be had here):
// nothing registers, so there is no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The flag is ignored here; JPush uses it to turn its own logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
