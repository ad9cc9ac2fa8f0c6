/*
 * Tests the operator password change screen while logged in as huanan. submit fills the three
 * fields, taps submit and returns the latest toast at that moment. A field check toasts at once,
 * while a server reply toasts later, and awaitToast waits for that later toast. After each outcome
 * the test logs in again to show which password is now accepted.
 */
package com.prilalio.mailianbao.operate.me;

import android.content.Intent;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.OperatorLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordAlterActivityTest {

    PasswordAlterActivity activity;

    @Before
    public void open() {
        TestApp.consented();
        assertEquals(0, OperatorLogin.login("huanan", "huanan123"));
        activity = Robolectric.buildActivity(PasswordAlterActivity.class).setup().get();
    }

    /**
     * The returned toast is the one present right after the click, so it is null when the click
     * only sent a request.
     */
    String submit(String old, String neu, String again) {
        activity.oldPasswordView.setText(old);
        activity.newPasswordView.setText(neu);
        activity.repeatPasswordView.setText(again);
        activity.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
        // Success also logs out: the screen starts the main activity with exit=true and finishes.
        // The old password must then be refused and the new one accepted.
        assertEquals(activity.getString(R.string.alter_password_success), awaitToast(submit("huanan123", "south456", "south456")));
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperateMainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue(activity.isFinishing());
        assertFalse(0 == OperatorLogin.login("huanan", "huanan123"));
        assertEquals(0, OperatorLogin.login("huanan", "south456"));
    }

    /** The toast that the reply brings (there is none before it). */
    static String awaitToast(String before) {
        // A null toast before the wait proves the click raised no field error, so the toast
        // awaited afterwards came from the reply.
        assertNull(before);
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongOldPasswordShowsTheReasonAndStays() {
        // The backend's reason for a wrong old password is shown. The screen stays open and the
        // old password still logs in.
        assertEquals("原密码错误", awaitToast(submit("nothuanan", "south456", "south456")));
        assertFalse(activity.isFinishing());
        assertEquals(0, OperatorLogin.login("huanan", "huanan123"));
    }

    @Test
    public void fieldChecksComeBeforeAnyRequest() {
        // Field checks run in this order: empty old, empty new, empty repeat, mismatch, then new
        // equal to old. Each returns its toast synchronously.
        assertEquals(activity.getString(R.string.please_input_old_password), submit("", "a1", "a1"));
        assertEquals(activity.getString(R.string.please_input_new_password), submit("huanan123", "", "a1"));
        assertEquals(activity.getString(R.string.please_input_comfirm_password), submit("huanan123", "a1", ""));
        assertEquals(activity.getString(R.string.two_password_not_same), submit("huanan123", "a1", "a2"));
        assertEquals(activity.getString(R.string.new_old_password_same), submit("huanan123", "huanan123", "huanan123"));
        // After the wait the last toast is still the local one and nothing was started, so none of
        // these submits changed the password, and the old one still logs in.
        TestApp.await(() -> false);
        assertEquals(activity.getString(R.string.new_old_password_same), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, OperatorLogin.login("huanan", "huanan123"));
    }
}
