/*
 * Tests the operator main screen with a stub backend: the hold tree in the drawer, its search, the
 * home figures for the chosen hold, the tabs the operator's permission flags allow, and back key
 * handling. start logs in through OperatorLogin and builds the activity. page, find, cards and
 * loadedHome read the activity's pager, views and tree data, and settle steps the drawer's slide
 * because Robolectric never draws. Each test logs in anew because the @Before method sets up a
 * fresh backend.
 */
package com.prilalio.mailianbao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.login.bean.OperatorUserInfo;
import com.prilalio.mailianbao.main.bean.HoldNodeBean.ResultBean;
import com.prilalio.mailianbao.operate.main.AddCardScanActivity;
import com.prilalio.mailianbao.operate.main.OperateHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.session.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperateMainActivityTest {

    @Before
    public void backend() {
        TestApp.consented();
    }

    static OperateMainActivity start(String user, String password) {
        // Fails at once if the login is refused, since the activity needs an operator in the
        // session.
        assertEquals(0, OperatorLogin.login(user, password));
        return Robolectric.buildActivity(OperateMainActivity.class).setup().get();
    }

    static Fragment page(OperateMainActivity a, int i) {
        return ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(i);
    }

    /** The shown view with exactly this text, or null. */
    static View find(View v, String text) {
        // Hidden views and their children are skipped, so a collapsed branch of the tree reads as
        // not found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Searches the children depth-first and returns the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The hold's card count in the drawer's list (the home figure shows the same). */
    static String cards(OperateMainActivity a, int holdId) {
        // treeData is the flat list of holds behind the drawer; an unknown id fails the test
        // instead of returning a figure.
        for (ResultBean b : a.treeData) if (b.getId() == holdId) return String.valueOf(b.getAllCount());
        throw new AssertionError("no hold " + holdId);
    }

    static OperateHomeFragment loadedHome(OperateMainActivity a) {
        OperateHomeFragment home = (OperateHomeFragment) page(a, 0);
        // Waits until the drawer tree has rows and the home card figure has text.
        TestApp.await(() -> a.treeRoot.getChildCount() > 0 && home.trificCardText.length() > 0);
        return home;
    }

    /** Runs the drawer's slide as drawing would (Robolectric draws nothing). */
    static void settle(OperateMainActivity a) {
        // Forty steps of computeScroll, each followed by 16 ms of main looper time, about 640 ms
        // in all, so the drawer's slide can reach its end.
        for (int i = 0; i < 40; i++) {
            a.drawerLayout.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void homeFiguresShowAndASubHoldFromTheTreeChangesThem() {
        OperateMainActivity a = start("admin", "admin123");
        OperateHomeFragment home = loadedHome(a);
        assertEquals(cards(a, 100), home.trificCardText.getText().toString());
        TextView title = (TextView) home.getView().findViewById(R.id.tv_customactionbar_title);
        assertEquals("麦联宝运营中心", title.getText().toString());

        // The back button in the home page's action bar opens the drawer.
        home.getView().findViewById(R.id.iv_customactionbar_back).performClick();
        settle(a);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Sub holds start collapsed; clicking the cb checkbox in the root row expands it.
        assertNull(find(a.treeRoot, "华南大区"));
        ((ViewGroup) find(a.treeRoot, "麦联宝运营中心").getParent()).findViewById(R.id.cb).performClick();
        assertTrue(find(a.treeRoot, "华中大区") != null);
        // Tapping a hold closes the drawer, makes it the session's hold and puts its name in the
        // page title.
        find(a.treeRoot, "华南大区").performClick();
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(110, UserSession.getInstance().getHoldId());
        assertEquals("华南大区", title.getText().toString());
        // The two holds' counts differ, so the await below proves the figure actually changed.
        assertFalse(cards(a, 100).equals(cards(a, 110)));
        TestApp.await(() -> cards(a, 110).contentEquals(home.trificCardText.getText()));
        assertEquals(cards(a, 110), home.trificCardText.getText().toString());
    }

    @Test
    public void searchFindsAHoldByNameAndSelectsIt() {
        OperateMainActivity a = start("admin", "admin123");
        OperateHomeFragment home = loadedHome(a);
        // A search text replaces the tree with a flat result list, here holding one match.
        a.searchView.setText("南山");
        assertEquals(View.GONE, a.treeRoot.getVisibility());
        assertEquals(View.VISIBLE, a.treeRecyclerView.getVisibility());
        assertEquals(1, a.treeAdapter.getItemCount());
        // Measuring with an exact 600 width and laying out creates the result rows, so the row's
        // text can be found.
        a.treeRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        a.treeRecyclerView.layout(0, 0, 600, 1000);
        ((View) find(a.treeRecyclerView, "深圳南山代理").getParent()).performClick();
        assertEquals(111, UserSession.getInstance().getHoldId());
        TestApp.await(() -> cards(a, 111).contentEquals(home.trificCardText.getText()));
        assertEquals(cards(a, 111), home.trificCardText.getText().toString());

        // A broader text matches two holds; clearing the text brings the tree back and hides the
        // list.
        a.searchView.setText("华");
        assertEquals(2, a.treeAdapter.getItemCount());
        a.searchView.setText("");
        assertEquals(View.VISIBLE, a.treeRoot.getVisibility());
        assertEquals(View.GONE, a.treeRecyclerView.getVisibility());
    }

    /**
     * Builds a bare hold with only the id and parent id that dealNode reads.
     */
    static ResultBean node(int id, int parentId) {
        ResultBean b = new ResultBean();
        b.id = id;
        b.parentId = parentId;
        return b;
    }

    @Test
    public void treeIsBuiltFromTheFlatListInAnyOrder() {
        // The list is out of order, with children before parents, and the requested root 110 has a
        // parent of its own; dealNode returns that node with its sons attached in list order.
        ResultBean leaf = node(111, 110), own = node(110, 100), other = node(112, 110), below = node(113, 111);
        ResultBean root = ResultBean.dealNode(Arrays.asList(leaf, below, own, other), 110);
        assertTrue(root == own);
        assertEquals(Arrays.asList(leaf, other), own.getSons());
        assertEquals(Arrays.asList(below), leaf.getSons());
        assertNull(ResultBean.dealNode(Arrays.asList(node(1, 0), node(2, 1)), 2));
    }

    @Test
    public void holdTreeIsRetriedAfterAFailure() {
        assertEquals(0, OperatorLogin.login("huanan", "huanan123"));
        OperatorUserInfo me = UserSession.getInstance().getOperatorUserInfo();
        String token = me.getToken();
        // With this token the first hold tree request fails and the tree stays empty.
        me.setToken("expired");
        OperateMainActivity a = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        TestApp.await(() -> false);
        assertEquals(0, a.treeRoot.getChildCount());
        // With the token restored, five seconds of looper time let the retry run; this operator
        // then sees its own hold as the root, not the top hold.
        me.setToken(token);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestApp.await(() -> a.treeRoot.getChildCount() > 0);
        assertTrue(find(a.treeRoot, "华南大区") != null);
        assertNull(find(a.treeRoot, "麦联宝运营中心"));
    }

    static String tabs(OperateMainActivity a) {
        String shown = "";
        // One letter per pager page, the character at index 7 of the fragment's simple name
        // (OperateHomeFragment gives H), then + or - for whether tab 1, tab 3, the card tab and
        // the scan button are shown.
        for (int i = 0; i < a.viewPager.getAdapter().getCount(); i++) shown += page(a, i).getClass().getSimpleName().charAt(7);
        for (int id : new int[]{R.id.rl_main_tab_1, R.id.rl_main_tab_3, R.id.rl_main_tab_c, R.id.rl_main_tab_scan_normal})
            shown += a.findViewById(id).isShown() ? "+" : "-";
        return shown;
    }

    @Test
    public void tabsAndTheScanButtonFollowThePermissionFlags() {
        OperateMainActivity admin = start("admin", "admin123");
        assertEquals("HCCM+++-", tabs(admin));  // Home, Card, Calc, Me pages; tab 1, tab 3, card, scan shown
        // Tab 3 selects page 2, and moving the pager to page 3 selects tab 4 alone.
        admin.findViewById(R.id.rl_main_tab_3).performClick();
        assertEquals(2, admin.viewPager.getCurrentItem());
        admin.viewPager.setCurrentItem(3);
        assertTrue(admin.findViewById(R.id.rl_main_tab_4).isSelected() && !admin.findViewById(R.id.rl_main_tab_3).isSelected());
        // For this operator the card tab starts the scan screen for adding a card.
        admin.cardTab.performClick();
        assertEquals(AddCardScanActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());

        // statistics allowed, but none of its five parts: no statistics tab, so the scan button
        OperatorUserInfo me = UserSession.getInstance().getOperatorUserInfo();
        // Clears all five statistics part flags before a new activity reads them.
        me.setIsStaFstAcceAuth(0); me.setIsStaRenewAuth(0); me.setIsStaCloseAuth(0); me.setIsStaRegUserAuth(0); me.setIsStaActUserAuth(0);
        OperateMainActivity noParts = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        assertEquals("HCM+--+", tabs(noParts));
        // With the statistics page gone, tab 4 now leads to page 2.
        noParts.findViewById(R.id.rl_main_tab_4).performClick();
        assertEquals(2, noParts.viewPager.getCurrentItem());

        // This operator gets only the card and Me pages and none of the four buttons.
        assertEquals("CM----", tabs(start("changsha", "changsha123")));
        // a user type 3 hold never distributes, whatever its flag says
        assertEquals(0, OperatorLogin.login("nanshan", "nanshan123"));
        // Sets the distribute flag on before building, so the expected string shows that it is
        // ignored.
        UserSession.getInstance().getOperatorUserInfo().setIsCanDistribute(1);
        assertEquals("HCCM++--", tabs(Robolectric.buildActivity(OperateMainActivity.class).setup().get()));
    }

    static void back(OperateMainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 500 ms of looper time let the work each press posts run before the next check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backClosesTheDrawerThenTheOverlayThenExitsOnASecondPress() {
        OperateMainActivity a = start("admin", "admin123");
        loadedHome(a);
        a.openDrawerView();
        settle(a);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        back(a);
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        Bundle b = new Bundle();
        b.putInt("holdid", 100);
        b.putString("city", "");
        // The overlay fragment gets a hold id and an empty city.
        a.showActiveLocationFragment(b);
        ShadowLooper.idleMainLooper();
        assertTrue(a.activeLocationFragment.isAdded());
        // Back removes the overlay and hides its container before the activity considers exiting.
        back(a);
        assertFalse(a.activeLocationFragment.isAdded());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_container_main).getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertEquals(a.getString(R.string.quit_notify), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
        // Exiting empties the result beans kept by the application.
        assertTrue(((MailianBaoApplication) a.getApplication()).getResultBeans().isEmpty());
    }
}
