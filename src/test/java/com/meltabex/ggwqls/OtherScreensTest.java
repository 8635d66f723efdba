/*
 * Opens the screens the other tests skip, after one sign-in, and checks what their own setup code
 * puts on screen. That covers the bar titles, the apply screen's tab pager, an empty case list,
 * and two consultation fragments hosted in a spare activity.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.DealRobOrderActivity;
import com.meltabex.ggwqls.activity.NewsDetialsActivity;
import com.meltabex.ggwqls.activity.OrderDetialsActivity;
import com.meltabex.ggwqls.activity.PlatformActivity;
import com.meltabex.ggwqls.activity.ServiceProcessActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyApplyActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyCasesActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyConsulateActivity;
import com.meltabex.ggwqls.fragment.ConsulteEmergentFragment;
import com.meltabex.ggwqls.fragment.ConsulteGeneralFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The remaining screens open with what their code sets. */
@RunWith(HttpLegacyTestRunner.class)
public class OtherScreensTest {

    /**
     * Builds the screen afresh through its full lifecycle and reads the text of its top bar's
     * title view.
     */
    private static String barTitle(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return ((TextView) activity.findViewById(R.id.bar_title)).getText().toString();
    }

    @Test
    public void remainingScreensOpenWithTheirTitlesAndLists() throws Exception {
        startServer();
        signIn(LAWYER_PHONE, PASSWORD);
        MyApplyActivity apply = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        assertEquals("我的申请", ((TextView) apply.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.bar_right_iv).getVisibility());
        ViewPager tabs = apply.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getAdapter().getCount());
        // Tabs are numbered from 1 and pages from 0, so the fourth tab selects page 3.
        apply.findViewById(R.id.tab4).performClick();
        assertEquals(3, tabs.getCurrentItem());

        assertEquals("我的案件", barTitle(MyCasesActivity.class));
        assertEquals("我的提问", barTitle(MyConsulateActivity.class));
        assertEquals("抢单处理", barTitle(DealRobOrderActivity.class));
        assertEquals("Title", barTitle(NewsDetialsActivity.class));
        assertEquals("订单详情", barTitle(OrderDetialsActivity.class));
        Activity cases = Robolectric.buildActivity(MyCasesActivity.class).setup().get();
        assertEquals(0, ((ListView) cases.findViewById(R.id.lv)).getAdapter().getCount());
        // Both screens must stay open after setup instead of finishing on their own.
        assertFalse(Robolectric.buildActivity(PlatformActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(ServiceProcessActivity.class).setup().get().isFinishing());

        // The platform screen only hosts the fragments; both are added to the window's content
        // view in one transaction.
        PlatformActivity host = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        Fragment general = new ConsulteGeneralFragment();
        Fragment emergent = new ConsulteEmergentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, general)
                .add(android.R.id.content, emergent).commit();
        // commit is asynchronous, so the pending transactions run now to create the fragments'
        // views before the test searches them.
        host.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(general.getView().findViewById(R.id.p1));
        assertNotNull(emergent.getView().findViewById(R.id.lv));
    }
}
