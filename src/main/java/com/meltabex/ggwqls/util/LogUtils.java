package com.meltabex.ggwqls.util;

import android.util.Log;

public class LogUtils {

    /** Set by Config.init from the build's debuggable flag. */
    static boolean debug;

    public static void e(String tag, String msg) {
        // Stays false until Config.init runs, so nothing is logged before then.
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
