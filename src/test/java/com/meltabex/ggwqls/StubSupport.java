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

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app's server stand-in (stubs/server/StubServer), fresh from its seed for each test, and waits
 * for the app's asynchronous work.
 */
public final class StubSupport {

    public static final String LAWYER_PHONE = "13800000001";
    public static final String UNCERTIFIED_PHONE = "13800000002";
    public static final String PASSWORD = "123456";
    private static final String LOG_KEY = "stub.server.log";

    private StubSupport() {
    }

    /**
     * Starts the server in its own JVM once per test JVM (it ends when this one does), and sets it back
     * to its seed. Its log is target/stub-server.log.
     */
    public static void startServer() throws Exception {
        // Bugly, set up by App, ends the JVM on an uncaught exception: print it first.
        final Thread.UncaughtExceptionHandler bugly = Thread.getDefaultUncaughtExceptionHandler();
        // Chains to the handler in place at each call, so the previous one still runs after the
        // trace is printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            bugly.uncaughtException(thread, e);
        });
        // The property marks a server already started in this JVM and gives serverLog its path.
        if (System.getProperty(LOG_KEY) == null) {
            File log = new File("target/stub-server.log");
            String java = System.getProperty("java.home") + "/bin/java";
            // Reuses this JVM's java and class path. stub.seed must be set, because ProcessBuilder
            // rejects a null argument.
            Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "StubServer",
                    System.getProperty("stub.seed")).redirectErrorStream(true).redirectOutput(log).start();
            System.setProperty(LOG_KEY, log.getPath());
            long end = System.nanoTime() + 30_000_000_000L;
            // Rereads the whole log every 50 ms until "listening" appears. It gives up after 30 s
            // or as soon as the process dies.
            while (!new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("listening")) {
                if (!server.isAlive() || System.nanoTime() > end) {
                    throw new IllegalStateException("stub server did not start, see " + log);
                }
                Thread.sleep(50);
            }
        }
        // Runs on every call, so each test starts from the seed. Anything other than 200 fails the
        // test here.
        HttpURLConnection reset = (HttpURLConnection) new URL("http://127.0.0.1/stub/reset").openConnection();
        reset.setRequestMethod("POST");
        assertEquals(200, reset.getResponseCode());
    }

    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty(LOG_KEY))), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last code the server printed for this phone: its log stands in for the SMS gateway. */
    public static String smsCode(String phone) {
        // Keeps the last match, so a resent code wins. Returns null if none was printed for this
        // phone.
        Matcher m = Pattern.compile("code for " + phone + ": (\\d{6})").matcher(serverLog());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Whether the server's last call of this API (such as "lawyer/userlogin") came over TLS. */
    public static boolean overTls(String api) {
        String log = serverLog();
        // Finds the last line ending in " api". lastIndexOf returns -1 on the first line, so the
        // +1 below gives 0.
        int call = log.lastIndexOf(" " + api + "\n");
        return call >= 0 && log.startsWith("[api] https", log.lastIndexOf('\n', call) + 1);
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Idles before each check, so a condition already true returns after one idle. The 10 ms
        // sleep gives background threads real time.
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
        // Peeks first and then consumes the intent, so it is taken only once it exists.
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
        // nextStarted consumes the home intent, so later checks on this login screen do not see
        // it.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        return login;
    }
}
