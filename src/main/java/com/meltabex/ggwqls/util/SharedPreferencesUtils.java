/*
 * Reads and writes single values in two private preference files, committing each write before
 * returning.
 */
package com.meltabex.ggwqls.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remembered phone and password; the first-use mark is kept apart so clear() leaves it.
 */
public class SharedPreferencesUtils {

    private static final String PREFS_USER = "user_prefs";
    private static final String PREFS_GUIDE = "guide_prefs";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_FIRST = "isFirst";

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }

    /**
     * True only on the first call after install.
     */
    public static boolean getisFirst(Context context) {
        // Reading the flag also clears it, so a second call, here or anywhere else, returns false;
        // read it once and keep the answer.
        SharedPreferences guide = context.getSharedPreferences(PREFS_GUIDE, Context.MODE_PRIVATE);
        boolean first = guide.getBoolean(KEY_FIRST, true);
        if (first) {
            guide.edit().putBoolean(KEY_FIRST, false).commit();
        }
        return first;
    }

    public static String getUserMobile(Context context) {
        // Returns the default, an empty string, when nothing has been stored or after clear().
        return user(context).getString(KEY_MOBILE, "");
    }

    public static void setUserMobile(Context context, String mobile) {
        user(context).edit().putString(KEY_MOBILE, mobile).commit();
    }

    public static String getPassword(Context context) {
        return user(context).getString(KEY_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        user(context).edit().putString(KEY_PASSWORD, password).commit();
    }

    public static void clear(Context context) {
        // Empties only the user file; the first-use flag lives in the separate guide file.
        user(context).edit().clear().commit();
    }
}
