/*
 * Exercises the personal area after startServer and a sign-in before each test. It covers the
 * center's fields and logout, the update check and its download, and the sex picker. It also
 * covers editing personal info with a photo from the album, the account's withdrawal forms and
 * history, and clearing the image cache. Results are checked where the user sees them and again
 * after a fresh sign-in or a reopened screen. Private fields such as popupWindow, f1, f2 and f3
 * are read by reflection.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.activity.LoginActivity;
import com.meltabex.ggwqls.activity.PersonalCenterActivity;
import com.meltabex.ggwqls.activity.SelectDialogActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyAccountActivity;
import com.meltabex.ggwqls.activity.personalcenter.SettingsActivity;
import com.meltabex.ggwqls.activity.personalcenter.UpdatePersonalInfoActivity;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.util.SharedPreferencesUtils;
import com.meltabex.ggwqls.view.CustomDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Personal center and update check, personal info, account and withdrawals, settings. */
@RunWith(HttpLegacyTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        signIn(LAWYER_PHONE, PASSWORD);
    }

    /**
     * Reads the text of any TextView by id, EditText included.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void centerShowsTheLawyerAndLogsOut() {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("张律师", text(center, R.id.name));
        assertEquals("35", text(center, R.id.age));
        assertEquals(LAWYER_PHONE, text(center, R.id.phone_num));
        // The sex icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.iv_male, shadowOf(((ImageView) center.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        // Logging out must open sign-in, clear the token and blank the stored phone.
        center.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(center).getComponent().getClassName());
        assertNull(App.getInstance().getToken());
        assertEquals("", SharedPreferencesUtils.getUserMobile(center));
    }

    @Test
    public void checkUpdateOffersTheNewVersionAndDiscardsAForeignDownload() {
        // Marks external storage as mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.check_update).performClick();
        // Waits until the newest dialog is the CustomDialog that offers the update.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("亲,有新版本了,是否下载更新？", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.positiveButton).performClick();
        // Accepting the offer replaces it with a second dialog that tracks the download. Once that
        // dialog closes, no apk file may be left in external storage and no activity may have been
        // started.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(offer, progress);
        waitFor("download", () -> !progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ggwq/ggwq_ls.apk").exists());
        assertNull(shadowOf(center).getNextStartedActivity());

        // With the installed version name changed to 1.1, the same check must answer that the app
        // is current.
        shadowOf(center.getPackageManager()).getInternalMutablePackageInfo(center.getPackageName()).versionName = "1.1";
        center.findViewById(R.id.check_update).performClick();
        waitForToast("已是最新版本！");
    }

    @Test
    public void sexPickerAnswersTheChoice() {
        // launch starts the picker with type 11, the sex choice.
        SelectDialogActivity picker = launch(SelectDialogActivity.class, new Intent().putExtra("type", 11));
        NumberPicker wheel = picker.findViewById(R.id.select_picker);
        assertArrayEquals(new String[]{"男", "女"}, wheel.getDisplayedValues());
        // Value 1 is the second entry, so the answer must be 女 with result code 22.
        wheel.setValue(1);
        picker.findViewById(R.id.select_ok).performClick();
        assertEquals(22, shadowOf(picker).getResultCode());
        assertEquals("女", shadowOf(picker).getResultIntent().getStringExtra("data"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void updatedInfoShowsInTheCenterAndOnTheNextSignIn() throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.personal_info).performClick();
        // The intent that opened the info screen is kept so the center can later receive its
        // result.
        Intent open = nextStarted(center);
        UpdatePersonalInfoActivity info = follow(open);
        assertEquals("明正律师事务所", text(info, R.id.danwei));
        ((EditText) info.findViewById(R.id.name)).setText("王律师");
        ((EditText) info.findViewById(R.id.age)).setText("40");
        ((EditText) info.findViewById(R.id.zhiwu)).setText("主任");
        ((EditText) info.findViewById(R.id.danwei)).setText("公正律师事务所");
        info.findViewById(R.id.sex).performClick();
        Intent pick = nextStarted(info);
        assertEquals(11, pick.getIntExtra("type", 0));
        // Feeds the picker's answer back with code 22 without running the picker.
        shadowOf(info).receiveResult(pick, 22, new Intent().putExtra("data", "女"));
        assertEquals("女", text(info, R.id.sex));

        GridView photos = info.findViewById(R.id.shenfen_grid);
        assertEquals(5, photos.getAdapter().getCount());
        // Clicks position 3 of the five photo cells, which opens an action sheet. Child 1 of its
        // content is the second item added, reported to its listener as 2, and it opens the album
        // screen.
        photos.performItemClick(null, 3, 3);
        LinearLayout sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        sheet.getChildAt(1).performClick();
        Intent album = nextStarted(info);
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // A real 10×7 PNG in the cache directory lets the loader decode it, so a bitmap width of
        // 10 in the cell proves this file was shown.
        File photo = new File(info.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(10, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectList", chosen));
        // Builds a view for cell 3 now; the wait polls its image until it holds a bitmap 10 pixels
        // wide.
        final ImageView cell = photos.getAdapter().getView(3, null, photos).findViewById(R.id.shenfen_photo);
        waitFor("picked photo in its cell", () -> cell.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 10);

        // This view's click saves the form; the save must end with the success toast and
        // RESULT_OK.
        info.findViewById(R.id.user_age).performClick();
        waitForToast("保存成功");
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Handing RESULT_OK back to the center must refresh its name and age.
        shadowOf(center).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("王律师", text(center, R.id.name));
        assertEquals("40", text(center, R.id.age));

        // A fresh sign-in reads the saved fields back: the sex, job and company set above, an
        // uploaded path for the chosen card photo, and the other photo path unchanged.
        signIn(LAWYER_PHONE, PASSWORD);
        assertEquals("女", App.userInfo.lawsex);
        assertEquals("主任", App.userInfo.lawjob);
        assertEquals("公正律师事务所", App.userInfo.lawcompany);
        assertTrue(App.userInfo.shen.startsWith("/uploads/"));
        assertEquals("/static/pic.png", App.userInfo.xue);
    }

    /** The withdrawal form on the account pager's given page, shown through the popup. */
    private static View form(MyAccountActivity account, int popupItem, String fragment) {
        // Clicking instructionLay shows the popup. Its item switches the pager, and the chosen
        // page's fragment view is read from the named private field.
        account.findViewById(R.id.instructionLay).performClick();
        PopupWindow popup = ReflectionHelpers.getField(account, "popupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(popupItem).performClick();
        return ((Fragment) ReflectionHelpers.getField(account, fragment)).getView();
    }

    /**
     * Clicks the form's submit button and waits for the given toast.
     */
    private static void submit(View form, String toast) {
        form.findViewById(R.id.sure_tijiao).performClick();
        waitForToast(toast);
    }

    private static MyAccountActivity openAccount(String balance) {
        final MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The balance line fills from a request, so the helper waits for any text before checking
        // it.
        waitFor("account", () -> text(account, R.id.get_way).length() > 0);
        assertEquals("账户余额" + balance + "元", text(account, R.id.get_way));
        return account;
    }

    @Test
    public void accountShowsHistoryAndWithdrawsWithinTheBalance() {
        // Balance 400.00 and total income 500.00, with four history rows.
        MyAccountActivity account = openAccount("400.00");
        assertEquals("500.00元", text(account, R.id.zongshouru));
        ListView history = ((Fragment) ReflectionHelpers.getField(account, "f1")).getView().findViewById(R.id.album_list);
        assertEquals(4, history.getAdapter().getCount());

        // The card form is page 1, and its first field starts at the balance.
        View card = form(account, R.id.main_pop_add, "f2");
        assertEquals(1, ((ViewPager) account.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("400.00", ((EditText) card.findViewById(R.id.edit_1)).getText().toString());
        // Each empty required field is reported in form order: card number, bank, holder name,
        // amount.
        submit(card, "银行卡号不能为空");
        ((EditText) card.findViewById(R.id.edit_2)).setText("6222000011112222");
        submit(card, "开户行信息不能为空");
        ((EditText) card.findViewById(R.id.edit_3)).setText("工商银行");
        submit(card, "开户名称不能为空");
        ((EditText) card.findViewById(R.id.edit_4)).setText("张律师");
        submit(card, "提现金额不能为空");
        ((EditText) card.findViewById(R.id.edit_5)).setText("1000");
        // 1000 exceeds the 400.00 balance, so the request is refused.
        submit(card, "余额不足");

        // The Alipay form is page 2. Its checks run name, account, then amount, and 150, which is
        // within the balance, is accepted.
        View alipay = form(account, R.id.main_pop_refresh, "f3");
        assertEquals(2, ((ViewPager) account.findViewById(R.id.view_pager)).getCurrentItem());
        submit(alipay, "支付宝姓名不能为空");
        ((EditText) alipay.findViewById(R.id.edit_1)).setText("张律师");
        submit(alipay, "支付宝账号不能为空");
        ((EditText) alipay.findViewById(R.id.edit_2)).setText("lawyer@example.com");
        submit(alipay, "提现金额不能为空");
        ((EditText) alipay.findViewById(R.id.edit_3)).setText("150");
        submit(alipay, "提现申请已提交");

        // Reopening shows the balance minus the withdrawal, 400.00 − 150 = 250.00. A fifth history
        // row holds the amount 150.00 and the remaining balance 250.00.
        MyAccountActivity again = openAccount("250.00");
        ListView rows = ((Fragment) ReflectionHelpers.getField(again, "f1")).getView().findViewById(R.id.album_list);
        assertEquals(5, rows.getAdapter().getCount());
        View last = rows.getAdapter().getView(4, null, rows);
        assertEquals("150.00", ((TextView) last.findViewById(R.id.lawyermoney1)).getText().toString());
        assertEquals("250.00", ((TextView) last.findViewById(R.id.jiecun)).getText().toString());
    }

    @Test
    public void accountPagesOutliveARecreatedScreen() {
        // Keeps the controller so the same screen can be recreated, as on a configuration change.
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        waitFor("account", () -> text(screen.get(), R.id.get_way).length() > 0);
        form(screen.get(), R.id.main_pop_refresh, "f3");
        // After this the pages are looked up in the fragment manager instead of through the
        // screen's fields.
        screen.recreate();
        MyAccountActivity account = screen.get();
        waitFor("account again", () -> text(account, R.id.get_way).length() > 0);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so positions
        // 0, 1 and 2 find the history, card and Alipay pages.
        String page = "android:switcher:" + R.id.view_pager + ":";
        View history = account.getSupportFragmentManager().findFragmentByTag(page + 0).getView();
        assertEquals(4, ((ListView) history.findViewById(R.id.album_list)).getAdapter().getCount());
        View card = account.getSupportFragmentManager().findFragmentByTag(page + 1).getView();
        assertEquals("400.00", ((EditText) card.findViewById(R.id.edit_1)).getText().toString());
        submit(card, "银行卡号不能为空");
        // Switching to page 2 again through the popup must still reach a working form.
        account.findViewById(R.id.instructionLay).performClick();
        ((PopupWindow) ReflectionHelpers.getField(account, "popupWindow")).getContentView().findViewById(R.id.main_pop_refresh).performClick();
        submit(account.getSupportFragmentManager().findFragmentByTag(page + 2).getView(), "支付宝姓名不能为空");
    }

    @Test
    public void settingsShowAndClearTheImageCache() throws Exception {
        // Puts a 1 MiB file in the image loader's disk cache directory.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "banner");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // 1,048,576 bytes / 1024 / 1024 = 1.00, shown with two decimals as 1.00MB; after clear the
        // size reads 0.00MB and the file is deleted.
        assertEquals("1.00MB", text(settings, R.id.textView2));
        settings.findViewById(R.id.clear).performClick();
        assertEquals("0.00MB", text(settings, R.id.textView2));
        assertFalse(cached.exists());
    }
}
