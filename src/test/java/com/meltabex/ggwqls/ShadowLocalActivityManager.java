package com.meltabex.ggwqls;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the host's gap: under Robolectric SDK 35 LocalActivityManager.startActivity fails in
 * ActivityThread.startActivityNow. This builds the embedded activity and hands back its window, as
 * the real manager does, and destroys the embedded activities when the manager is destroyed.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    /**
     * Embedded activities keyed by the id given to startActivity.
     */
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. A class that is not an Activity fails in
        // asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Brought to resumed so that its window holds its content views.
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).create().start().resume();
        activities.put(id, activity);
        return activity.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        // An id never started gives a NullPointerException.
        return activities.get(id).get();
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> activity : activities.values()) {
            // Steps each activity through pause, stop and destroy in lifecycle order. The
            // finishing flag is not used.
            activity.pause().stop().destroy();
        }
    }
}
