/*
 * Checks the operator home fragment: which figures it shows under each account's permission flags,
 * where its links lead, and how a failed pull-to-refresh ends. Each test logs in through
 * OperatorLogin.login, expecting 0, then builds OperateMainActivity. The fragment is obtained
 * through home. Permission flags are changed on the session's operator info before the activity is
 * built, so the new fragment shows them.
 */
package com.prilalio.mailianbao.operate.main;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.OperatorLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.session.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperateHomeFragmentTest {

    @Before
    public void backend() {
        TestApp.consented();
    }

    /**
     * Takes page 0 from the pager adapter. It waits on both conditions because a filled figure
     * alone could still have the spinner running, and the reverse.
     */
    static OperateHomeFragment home(OperateMainActivity a) {
        OperateHomeFragment home = (OperateHomeFragment) ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(0);
        TestApp.await(() -> home.trificCardText.length() > 0 && !home.swipeRefresh.isRefreshing());
        return home;
    }

    @Test
    public void figuresFollowThePermissionFlags() {
        assertEquals(0, OperatorLogin.login("admin", "admin123"));
        // Admin gets the stock-card view: the ARPU slot is retitled and holds a bare count, the
        // state-more button is visible, and the rebate row is shown.
        OperateHomeFragment admin = home(Robolectric.buildActivity(OperateMainActivity.class).setup().get());
        assertEquals("库存卡", ((TextView) admin.getView().findViewById(R.id.tvKaARPUTitle)).getText().toString());
        assertTrue(admin.kaArpuText.getText().toString().matches("\\d+"));
        assertEquals("本月激活数", admin.sumAuthText.getText().toString());
        assertEquals(View.VISIBLE, admin.stateMoreButton.getVisibility());
        assertTrue(admin.getView().findViewById(R.id.ll_fragment_MonthSocolBackAmount).isShown());

        assertEquals(0, OperatorLogin.login("nanshan", "nanshan123"));
        // The rebate flag is cleared before the activity is built. The rebate row must then be
        // hidden while the monthly fee row still shows, and the ARPU slot shows an amount.
        UserSession.getInstance().getOperatorUserInfo().setIsSocolRebateAuth(0);
        OperateHomeFragment nanshan = home(Robolectric.buildActivity(OperateMainActivity.class).setup().get());
        assertEquals("单卡ARPU", ((TextView) nanshan.getView().findViewById(R.id.tvKaARPUTitle)).getText().toString());
        assertTrue(nanshan.kaArpuText.getText().toString().startsWith("¥"));
        assertEquals(View.INVISIBLE, nanshan.stateMoreButton.getVisibility());
        assertFalse(nanshan.getView().findViewById(R.id.ll_fragment_MonthSocolBackAmount).isShown());
        assertTrue(nanshan.getView().findViewById(R.id.ll_fragment_MonthFeeAmount).isShown());
    }

    @Test
    public void linksOpenTheDetailPages() {
        assertEquals(0, OperatorLogin.login("admin", "admin123"));
        OperateMainActivity a = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        OperateHomeFragment home = home(a);
        // Clears the starts made during setup, so the next started activity is the one from the
        // click.
        shadowOf(a).clearNextStartedActivities();
        home.getView().findViewById(R.id.ll_lcard1).performClick();
        Intent rebate = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), rebate.getComponent().getClassName());
        String token = UserSession.getInstance().getOperatorUserInfo().getToken();
        // The rebate link carries hold id 100, the current operator token and type=month.
        assertTrue(rebate.getStringExtra("url").endsWith("rebate-detail.aspx?holdid=100&token=" + token + "&type=month"));

        // Tapping this figure switches the pager to page 1 instead of starting an activity.
        home.kaArpuText.performClick();
        assertEquals(1, a.viewPager.getCurrentItem());

        // With the state report off, its row opens nothing.
        UserSession.getInstance().getOperatorUserInfo().setIsStateReport(0);
        // A new activity is built after the flag change so that its fragment is created with state
        // reporting off.
        OperateMainActivity off = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        OperateHomeFragment offHome = home(off);
        shadowOf(off).clearNextStartedActivities();
        offHome.getView().findViewById(R.id.rl_state).performClick();
        assertEquals(null, shadowOf(off).getNextStartedActivity());
    }

    @Test
    public void aFailedPullShowsTheErrorAndEndsTheSpinner() throws Exception {
        assertEquals(0, OperatorLogin.login("admin", "admin123"));
        OperateHomeFragment home = home(Robolectric.buildActivity(OperateMainActivity.class).setup().get());
        String figure = home.trificCardText.getText().toString();
        TestApp.restartBackend();  // the session's token is no longer known
        // Reads SwipeRefreshLayout's private mListener field so the test runs the same callback a
        // swipe would, with the spinner turned on by hand first.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        home.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);  // the spinner hides 100 ms later
        assertFalse(home.swipeRefresh.isRefreshing());
        // A failed refresh keeps the figure from the first load.
        assertEquals(figure, home.trificCardText.getText().toString());
    }
}
