/*
 * Drives the sign-in, register and password-recovery screens under Robolectric, against what
 * startServer sets up before each test. The tests click real buttons and wait for the toasts the
 * screens show. Registration reaches its screen through the category grid, asks for a code, and
 * reads the sent code back with smsCode. Several tests end by signing in, so what was stored is
 * checked end to end, and overTls checks the route taken by requests that carry a password.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.GetPwdActivity;
import com.meltabex.ggwqls.activity.LoginActivity;
import com.meltabex.ggwqls.activity.RegisterActivity;
import com.meltabex.ggwqls.activity.SelectClassfyActivity;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanCla;
import com.meltabex.ggwqls.view.LoginTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Sign in, register, find password. */
@RunWith(HttpLegacyTestRunner.class)
public class AuthTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Types into the edit field of the LoginTextLayout row with the given id.
     */
    private static void fill(android.app.Activity activity, int layout, String text) {
        ((LoginTextLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void signInRemembersThePhone() {
        signIn(LAWYER_PHONE, PASSWORD);
        assertEquals("张律师", App.userInfo.lawname);
        assertEquals("token-lawyer-1", App.getInstance().getToken());
        assertTrue("the password travels over TLS", overTls("lawyer/userlogin"));
        // A new sign-in screen built afterwards must show the remembered phone in its phone row.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(LAWYER_PHONE, ((LoginTextLayout) again.findViewById(R.id.phoneNumLoginLayout)).getEditText().getText().toString());
    }

    /** Threads still in one of the app's own run() methods, such as one that showed a toast. */
    private static long appThreads() {
        // Counts threads, not frames: a thread counts once if any of its frames is a run method of
        // a class in the app's package.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().startsWith("com.meltabex.ggwqls.") && "run".equals(frame.getMethodName()))).count();
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() {
        // Baseline taken before any toast and compared after the two input toasts.
        long threads = appThreads();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the phone check fires first; after the phone is filled, the
        // password check fires.
        login.findViewById(R.id.loginButton).performClick();
        waitForToast("请输入手机号");
        fill(login, R.id.phoneNumLoginLayout, LAWYER_PHONE);
        login.findViewById(R.id.loginButton).performClick();
        waitForToast("请输入密码");
        assertEquals("a toast leaves no thread behind", threads, appThreads());
        fill(login, R.id.passwordLoginLayout, "wrong");
        login.findViewById(R.id.loginButton).performClick();
        waitForToast("密码错误");
        // A wrong password must leave no token behind.
        assertNull(App.getInstance().getToken());
    }

    /** Picks the first category and returns the register screen it opens. */
    private static RegisterActivity openRegister() throws Exception {
        SelectClassfyActivity classfy = Robolectric.buildActivity(SelectClassfyActivity.class).setup().get();
        final GridView grid = classfy.findViewById(R.id.gridView1);
        // The grid fills from a request, so the test waits for its four categories before reading
        // the first cell's label.
        waitFor("categories", () -> grid.getAdapter().getCount() == 4);
        assertEquals("劳动纠纷", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1)).getText().toString());
        // A click at position 0 with a null view is enough for the screen's item listener; the
        // started intent carries the chosen category, whose id must be 1.
        grid.performItemClick(null, 0, 0);
        Intent intent = nextStarted(classfy);
        assertEquals("1", ((BeanCla) intent.getSerializableExtra("beanCla")).id);
        return follow(intent);
    }

    private static void askCode(android.app.Activity activity, String phone) {
        fill(activity, R.id.phoneNumLayout, phone);
        activity.findViewById(R.id.getauthcode).performClick();
        // Waits for a code to exist for that phone before waiting for the confirmation toast.
        waitFor("sms code", () -> smsCode(phone) != null);
        waitForToast("验证码已发送");
    }

    @Test
    public void registerWithTheSentCodeThenSignIn() throws Exception {
        RegisterActivity register = openRegister();
        askCode(register, "13900000009");
        TextView getCode = register.findViewById(R.id.getauthcode);
        // Right after a code request the button is disabled and shows the full count, 60秒, because
        // tick shows the remaining time before subtracting.
        assertFalse(getCode.isEnabled());
        assertEquals("60秒", getCode.getText().toString());
        ((EditText) register.findViewById(R.id.et_code)).setText(smsCode("13900000009"));
        fill(register, R.id.passwordLayout, "abc123");
        fill(register, R.id.confirmPswLayout, "abc123");
        register.findViewById(R.id.registerButton).performClick();
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertTrue("the password travels over TLS", overTls("lawyer/register"));
        signIn("13900000009", "abc123");
        waitFor("sign-in", () -> "13900000009".equals(App.userInfo.lawtel));
        // Idling the main looper for 61 seconds runs the posted ticks past the end of the count,
        // so the button shows its original text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownPhone() throws Exception {
        RegisterActivity register = openRegister();
        // An empty phone field is refused before any request is made.
        register.findViewById(R.id.getauthcode).performClick();
        waitForToast("请输入正确的手机号");
        askCode(register, LAWYER_PHONE);
        ((EditText) register.findViewById(R.id.et_code)).setText("000000".equals(smsCode(LAWYER_PHONE)) ? "111111" : "000000");
        fill(register, R.id.passwordLayout, "abc123");
        fill(register, R.id.confirmPswLayout, "abc123");
        register.findViewById(R.id.registerButton).performClick();
        waitForToast("验证码错误");
        ((EditText) register.findViewById(R.id.et_code)).setText(smsCode(LAWYER_PHONE));
        // With the right code the request gets as far as the known-phone check.
        register.findViewById(R.id.registerButton).performClick();
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerAndFindPasswordShowAReplyThatIsNotJsonAsAFailure() throws Exception {
        // RegisterActivity and GetPwdActivity both extend BaseActivity2, so the same check runs on
        // each.
        for (BaseActivity2 screen : new BaseActivity2[]{openRegister(), Robolectric.buildActivity(GetPwdActivity.class).setup().get()}) {
            // Clears the toasts recorded while the screen opened, so the wait below can only match
            // the new one.
            ShadowToast.reset();
            ((Handler) ReflectionHelpers.getField(screen, "mHandler")).obtainMessage(11, "").sendToTarget();
            // Message 11 carrying an empty reply was fed straight to the screen's private handler.
            // The reply is not JSON, so the screen must show the error toast and stay open.
            waitForToast("系统或网络错误");
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void findPasswordThenSignInWithTheNewOne() {
        GetPwdActivity getPwd = Robolectric.buildActivity(GetPwdActivity.class).setup().get();
        askCode(getPwd, LAWYER_PHONE);
        ((EditText) getPwd.findViewById(R.id.et_code)).setText(smsCode(LAWYER_PHONE));
        fill(getPwd, R.id.passwordLayout, "new456");
        // A mismatched confirmation comes first, then a matching one. Signing in with the new
        // password afterwards proves it was stored.
        fill(getPwd, R.id.confirmPswLayout, "new457");
        getPwd.findViewById(R.id.registerButton).performClick();
        waitForToast("两次密码不一致");
        fill(getPwd, R.id.confirmPswLayout, "new456");
        getPwd.findViewById(R.id.registerButton).performClick();
        waitForToast("找回密码成功");
        signIn(LAWYER_PHONE, "new456");
    }
}
