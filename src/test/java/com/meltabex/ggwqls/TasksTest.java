/*
 * Drives the lawyer's task screens against the stub server, which is reset before each test; each
 * test signs in first, one of them as the uncertified user. The helpers text and row read a
 * TextView from a view or from a freshly built list row, and tab reaches the embedded activities
 * of My tasks through its LocalActivityManager, which the test shadow backs with Robolectric
 * controllers. Grabbing a task changes server state that later hall and My tasks counts depend on,
 * so the steps inside a test must stay in order.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.ClientManagementActivity;
import com.meltabex.ggwqls.activity.MainActivity;
import com.meltabex.ggwqls.activity.MyTaskDetialsActivity;
import com.meltabex.ggwqls.activity.RightsServiceDetialsActivity;
import com.meltabex.ggwqls.activity.TaskHomeActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyTaskActivity;
import com.meltabex.ggwqls.view.OrderTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home, task hall and details, my tasks, evaluation. */
@RunWith(HttpLegacyTestRunner.class)
public class TasksTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row with no convertView, so it reads the adapter's data without the list
     * being laid out.
     */
    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void homeShowsBannersOpensEntriesAndExitsOnSecondBack() {
        signIn(LAWYER_PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager banners = main.findViewById(R.id.viewPager);
        waitFor("banners", () -> banners.getAdapter() != null);
        // Two banners come from the server, with one dot per banner.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.linearLayout_dot)).getChildCount());
        // The two arrays are parallel: entry i must start the screen named at index i, matched by
        // class-name suffix, and nextStarted consumes each intent so the next check sees only the
        // next start.
        int[] entries = {R.id.main_page1, R.id.main_page2, R.id.main_page3, R.id.main_page4};
        String[] screens = {"TaskHomeActivity", "MyTaskActivity", "ClientManagementActivity", "PersonalCenterActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertTrue(nextStarted(main).getComponent().getClassName().endsWith(screens[i]));
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly; the first back only warns with a toast, and the second,
        // right after, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** The list of one of My tasks' tabs ("tab1".."tab3"), once its request has answered. */
    private static ListView tab(MyTaskActivity myTasks, String id, int rows) {
        // manager is a private field read by reflection; under the test shadow, getActivity looks
        // the id up among the activities it started, so an unknown id fails.
        LocalActivityManager manager = ReflectionHelpers.getField(myTasks, "manager");
        final ListView list = manager.getActivity(id).findViewById(R.id.lv);
        // Waits for the exact count, so a tab that loads more or fewer rows times out after 15 s.
        waitFor(id + " rows", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void grabFromTheHallRowMovesTheTaskToMyTasks() {
        signIn(LAWYER_PHONE, PASSWORD);
        TaskHomeActivity hall = Robolectric.buildActivity(TaskHomeActivity.class).setup().get();
        final ListView list = hall.findViewById(R.id.lv);
        // The seed has three open tasks in the hall.
        waitFor("open tasks", () -> list.getAdapter().getCount() == 3);
        assertEquals("公司拖欠工资三个月", row(list, 0, R.id.title));
        // Grabbing row 0 must toast success, and the hall then reloads to two because the grabbed
        // task leaves it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.apply).performClick();
        waitForToast("抢单成功");
        waitFor("hall reload", () -> list.getAdapter().getCount() == 2);
        MyTaskActivity myTasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // The grabbed task now heads the ongoing tab, which held one seeded task before, hence two
        // rows.
        ListView ongoing = tab(myTasks, "tab1", 2);
        assertEquals("公司拖欠工资三个月", row(ongoing, 0, R.id.title));
        assertEquals("进行中", row(ongoing, 0, R.id.status));
        // Grabs the top row twice more, going from 2 to 1 and then 1 to 0, rebuilding row 0 each
        // time because the adapter's data has changed.
        for (int open = 1; open >= 0; open--) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.apply).performClick();
            final int rows = open;
            waitFor("hall reload to " + rows, () -> list.getAdapter().getCount() == rows);
        }
    }

    @Test
    public void detailsShowBothKindsAndGrabFromThere() throws Exception {
        signIn(LAWYER_PHONE, PASSWORD);
        TaskHomeActivity hall = Robolectric.buildActivity(TaskHomeActivity.class).setup().get();
        final ListView list = hall.findViewById(R.id.lv);
        waitFor("open tasks", () -> list.getAdapter().getCount() == 3);
        // Position 1 with id 1; the details screen labels its fields by othertype, showing a
        // classification for 122 here and a consultation fee for 123 below.
        list.performItemClick(null, 1, 1);
        Intent intent = nextStarted(hall);
        assertEquals("122", intent.getStringExtra("othertype"));
        final RightsServiceDetialsActivity details = follow(intent);
        final OrderTextLayout kind = details.findViewById(R.id.contactTextLayout);
        waitFor("details", () -> kind.getRightText().length() > 0);
        assertEquals("维权分类", kind.getLabelText().getText().toString());
        assertEquals("交通事故", kind.getRightText().getText().toString());
        assertEquals("需要律师代为维权。", ((OrderTextLayout) details.findViewById(R.id.classifyTextLayout)).getRightText().getText().toString());
        assertEquals("300.00", ((OrderTextLayout) details.findViewById(R.id.contentTextLayout)).getRightText().getText().toString());
        details.findViewById(R.id.mentButton).performClick();
        waitForToast("抢单成功");
        // A successful grab closes the details screen.
        assertTrue(details.isFinishing());

        // Built by hand, without going through the hall, to show the other kind.
        Intent consult = new Intent().putExtra("othertype", "123").putExtra("id", "3");
        final RightsServiceDetialsActivity consultation = launch(RightsServiceDetialsActivity.class, consult);
        final OrderTextLayout fee = consultation.findViewById(R.id.contentTextLayout);
        waitFor("consultation", () -> fee.getRightText().length() > 0);
        assertEquals("咨询费用", fee.getLabelText().getText().toString());
        assertEquals("80.00", fee.getRightText().getText().toString());

        MyTaskActivity myTasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // tab1 now lists the task grabbed from details first, two rows in all.
        assertEquals("车祸后对方拒绝赔偿", row(tab(myTasks, "tab1", 2), 0, R.id.title));
    }

    @Test
    public void anUncertifiedLawyerCannotGrab() {
        signIn(UNCERTIFIED_PHONE, PASSWORD);
        final RightsServiceDetialsActivity details = launch(RightsServiceDetialsActivity.class,
                new Intent().putExtra("othertype", "123").putExtra("id", "1"));
        details.findViewById(R.id.mentButton).performClick();
        waitForToast("您的身份未认证，无法抢单");
        assertFalse(details.isFinishing());
    }

    @Test
    public void myTasksListsEachStatusAndOpensDetails() throws Exception {
        signIn(LAWYER_PHONE, PASSWORD);
        ActivityController<MyTaskActivity> screen = Robolectric.buildActivity(MyTaskActivity.class).setup();
        MyTaskActivity myTasks = screen.get();
        assertEquals("我的任务", text(myTasks.getWindow().getDecorView(), R.id.bar_title));
        assertEquals("房东不退押金", row(tab(myTasks, "tab1", 1), 0, R.id.title));
        // Checked only after tab1 has loaded, so the server's last woderenwu call is the one that
        // tab made.
        assertTrue("the token travels over TLS", overTls("index/woderenwu"));
        assertEquals("工伤认定流程", row(tab(myTasks, "tab2", 1), 0, R.id.title));
        ListView done = tab(myTasks, "tab3", 1);
        assertEquals("借款到期不还", row(done, 0, R.id.title));
        assertEquals("已完成", row(done, 0, R.id.status));
        // Clicking the third tab header moves the pager to index 2.
        myTasks.findViewById(R.id.tab3).performClick();
        assertEquals(2, ((ViewPager) myTasks.findViewById(R.id.viewPager)).getCurrentItem());

        // The click is handled inside the embedded tab3 activity, so the intent it starts is
        // queued there and not on myTasks.
        done.performItemClick(null, 0, 0);
        LocalActivityManager manager = ReflectionHelpers.getField(myTasks, "manager");
        Intent intent = nextStarted(manager.getActivity("tab3"));
        assertEquals(MyTaskDetialsActivity.class.getName(), intent.getComponent().getClassName());
        final MyTaskDetialsActivity details = follow(intent);
        // A completed task's details hide the grab button.
        assertEquals(View.GONE, details.findViewById(R.id.mentButton).getVisibility());
        final OrderTextLayout content = details.findViewById(R.id.classifyTextLayout);
        waitFor("details", () -> content.getRightText().length() > 0);
        assertEquals("已起诉并胜诉。", content.getRightText().getText().toString());
        // Relies on the host's destroy reaching the manager's dispatchDestroy, which in the test
        // shadow pauses, stops and destroys each embedded tab.
        screen.pause().stop().destroy();
        assertTrue("the tabs end with their screen", manager.getActivity("tab1").isDestroyed());
    }

    @Test
    public void evaluationShowsComputedSharesCountsAndExplanations() {
        signIn(LAWYER_PHONE, PASSWORD);
        ClientManagementActivity evaluation = Robolectric.buildActivity(ClientManagementActivity.class).setup().get();
        final TextView good = evaluation.findViewById(R.id.data1);
        waitFor("evaluation", () -> good.length() > 0);
        assertEquals("8个", good.getText().toString());
        assertEquals("1个", text(evaluation.getWindow().getDecorView(), R.id.data3));
        // The bars read 80 and 10 while the counts read 8 and 1, so the app shows shares rather
        // than raw counts.
        assertEquals(80, ((ProgressBar) evaluation.findViewById(R.id.p1)).getProgress());
        // Checked after the data has loaded, for the lvshikaohe call this screen made.
        assertTrue("the token travels over TLS", overTls("index/lvshikaohe"));
        assertEquals(10, ((ProgressBar) evaluation.findViewById(R.id.p2)).getProgress());
        ListView explanations = evaluation.findViewById(R.id.lv);
        // Three explanation rows, the first of them for good reviews.
        assertEquals(3, explanations.getAdapter().getCount());
        assertEquals("好评：用户对服务满意。", row(explanations, 0, R.id.text));
    }
}
