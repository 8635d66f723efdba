package com.meltabex.ggwqls;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fills the host's gap: under Robolectric SDK 35 LocalActivityManager.startActivity fails in
 * ActivityThread.startActivityNow. This builds the embedded activity and hands back its window, as
 * the real manager does.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).create().start().resume().get().getWindow();
    }
}
