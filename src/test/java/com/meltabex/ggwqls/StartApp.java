package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=StartApp): Robolectric, standing in for the phone, creates
 * App from the manifest and launches SplashActivity with the server stand-in running, then follows the
 * app from screen to screen, printing each (activity and visible texts) until one starts no other.
 */
@RunWith(HttpLegacyTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops at the first screen that starts nothing within about 5 s.
        while (true) {
            print(screen);
            Intent next = null;
            // Up to 50 rounds of 100 ms looper time plus 100 ms real sleep. The sleep lets server
            // answers arrive off the main thread.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            // The previous screen stays alive; only the new one is printed.
            screen = follow(next);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Walks depth-first and keeps only shown, non-empty TextViews, so buttons and edit fields
        // count too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
