package com.meltabex.ggwqls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltabex.ggwqls.activity.LoginActivity;
import com.meltabex.ggwqls.activity.MainActivity;
import com.meltabex.ggwqls.view.LoginTextLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app's server stand-in (stubs/server/StubServer) inside the test JVM, fresh from its seed for
 * each test, and waits for the app's asynchronous work.
 */
public final class StubSupport {

    public static final String LAWYER_PHONE = "13800000001";
    public static final String UNCERTIFIED_PHONE = "13800000002";
    public static final String PASSWORD = "123456";
    private static final String LOG_KEY = "stub.server.log";

    private StubSupport() {
    }

    /** Starts the server once per JVM, reloads its seed, and keeps a copy of what it prints. */
    public static void startServer() throws Exception {
        if (!System.getProperties().containsKey(LOG_KEY)) {
            final StringBuffer log = new StringBuffer();
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    log.append((char) b);
                }
            }, true));
            System.getProperties().put(LOG_KEY, log);
        }
        ClassLoader.getSystemClassLoader().loadClass("StubServer").getMethod("start", String.class)
                .invoke(null, System.getProperty("stub.seed"));
    }

    /** The last code the server printed for this phone: its log stands in for the SMS gateway. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("code for " + phone + ": (\\d{6})").matcher((StringBuffer) System.getProperties().get(LOG_KEY));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent nextStarted(final Activity activity) {
        waitFor("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Signs in from the login screen, as a user does, and sees the home screen started. */
    public static LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginTextLayout) login.findViewById(R.id.phoneNumLoginLayout)).getEditText().setText(phone);
        ((LoginTextLayout) login.findViewById(R.id.passwordLoginLayout)).getEditText().setText(password);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        return login;
    }
}
