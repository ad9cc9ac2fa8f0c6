/*
 * Covers the operator Me tab and account screen for the logged-in admin. login sets consent, logs
 * in, builds the main activity and clears the starts made during setup, so each click's started
 * intent can be read next. The logout test then logs in as a different operator in the same run
 * and checks the new main activity's tree. It expects the tree of that second account rather than
 * any left from the first.
 */
package com.prilalio.mailianbao.operate.me;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.OperatorLogin;
import com.prilalio.mailianbao.myself.AboutAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    ActivityController<OperateMainActivity> main;

    @Before
    public void login() {
        TestApp.consented();
        assertEquals(0, OperatorLogin.login("admin", "admin123"));
        main = Robolectric.buildActivity(OperateMainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities();
    }

    /**
     * Returns the class name of the next activity that a started. It throws NullPointerException
     * if nothing was started.
     */
    static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsTheHoldAndOpensItsPages() {
        OperateMainActivity a = main.get();
        a.findViewById(R.id.rl_main_tab_4).performClick();
        OperateMeFragment me = (OperateMeFragment) ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(3);
        assertEquals("麦联宝运营中心", me.nameView.getText().toString());
        // rows and opens are parallel arrays: clicking rows[i] must start opens[i]. The loop keeps
        // the last intent, the FAQ browser, for the URL check after it.
        int[] rows = {R.id.iv_head, R.id.rl_alter_password, R.id.rl_about, R.id.rl_normal_question};
        Class<?>[] opens = {AccountActivity.class, PasswordAlterActivity.class, AboutAppActivity.class, BrowserActivity.class};
        Intent faq = null;
        for (int i = 0; i < rows.length; i++) {
            me.getView().findViewById(rows[i]).performClick();
            faq = shadowOf(a).getNextStartedActivity();
            assertEquals(opens[i].getName(), faq.getComponent().getClassName());
        }
        assertTrue(faq.getStringExtra("url").endsWith("/fq.html"));
    }

    @Test
    public void logoutReturnsToLoginAndTheNextOperatorGetsTheirOwnTree() {
        OperateMainActivity a = main.get();
        // The admin's tree is awaited first, so it has loaded before logout and the second
        // operator's counts can be told apart from it.
        TestApp.await(() -> a.treeRoot.getChildCount() > 0);
        // Built with no intent, so the login name and display name it shows come from the
        // logged-in state.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("admin", ((TextView) account.findViewById(R.id.tv_loginaccount)).getText().toString());
        assertEquals("麦联宝运营中心", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        account.findViewById(R.id.btn_loginout).performClick();
        // Confirming clears the operator info from the session and finishes the account screen.
        // The intent it started is then handed to the main activity, which opens login and
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent exit = shadowOf(account).getNextStartedActivity();
        assertTrue(account.isFinishing());
        assertNull(UserSession.getInstance().getOperatorUserInfo());
        main.newIntent(exit);
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        // The old main activity is torn down fully before the second login, so only the new one is
        // alive.
        main.pause().stop().destroy();

        assertEquals(0, OperatorLogin.login("huanan", "huanan123"));
        OperateMainActivity next = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        TestApp.await(() -> next.treeRoot.getChildCount() > 0);
        // The second operator sees one root row and three nodes in treeData.
        assertEquals(1, next.treeRoot.getChildCount());
        assertEquals(3, next.treeData.size());
    }
}
