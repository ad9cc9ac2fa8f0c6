/*
 * Checks the consent dialog that SplashActivity shows on a first run. Its text carries three
 * links, and the third opens the SDK page in BrowserActivity. The tv_tongyi button stores the
 * consent flag, opens LoginActivity and leaves CacheManager with a cache; tv_butongyi only
 * finishes.
 */
package com.prilalio.mailianbao;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.util.PrefsUtils;

import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    SplashActivity activity;
    Dialog dialog;

    @Before
    public void firstRun() {
        // Reset first, so each test sees a first run with no consent stored.
        TestApp.restartBackend();
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs 100 ms of posted main-thread work so the dialog is up before the tests look for it.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunShowsConsentWithThreeLinks() {
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_tongyidialog_neirong);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        assertEquals("《第三方SDK信息》", spanned.subSequence(spanned.getSpanStart(links[2]), spanned.getSpanEnd(links[2])).toString());
        links[2].onClick(text);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The page is a bundled asset, passed to BrowserActivity under the "url" extra.
        assertEquals("file:///android_asset/SdkProtocol.html", browser.getStringExtra("url"));
    }

    @Test
    public void agreeingStoresConsentAndOpensLogin() {
        dialog.findViewById(R.id.tv_tongyi).performClick();
        // Read with a default of true, so false proves the value was written.
        assertFalse(PrefsUtils.getBoolean("peference_first_use_tongyi", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(app.util.CacheManager.getCache());
    }

    @Test
    public void disagreeingCloses() {
        dialog.findViewById(R.id.tv_butongyi).performClick();
        assertTrue(activity.isFinishing());
        // Still true with true as the default, so no false was stored.
        assertTrue(PrefsUtils.getBoolean("peference_first_use_tongyi", true));
        // No next screen was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
