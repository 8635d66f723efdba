/*
 * Checks where SplashActivity sends the user, against a freshly reset stub server. Each launch
 * idles the main looper for two seconds of looper time so the splash's delayed navigation runs,
 * then reads the intent it started.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meltabex.ggwqls.activity.IIActivity;
import com.meltabex.ggwqls.activity.LoginActivity;
import com.meltabex.ggwqls.activity.MainActivity;
import com.meltabex.ggwqls.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(HttpLegacyTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(IIActivity.class.getName(), guide.getComponent().getClassName());
        // Following the guide shows that it moves on to login.
        IIActivity ii = follow(guide);
        assertEquals(LoginActivity.class.getName(), nextStarted(ii).getComponent().getClassName());
    }

    @Test
    public void signedInStartGoesHome() throws Exception {
        signIn(LAWYER_PHONE, PASSWORD);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even after sign-in the first splash shows the guide, and only the second launch goes to
        // MainActivity, so the first launch leaves state that changes the route.
        assertEquals(IIActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
