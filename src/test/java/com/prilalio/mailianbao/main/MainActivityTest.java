/*
 * Tests the car owner main screen: the home page's web view for the current card, the tab bar and
 * pager kept in step, back key handling through the web history, the no-card state, and the web
 * chrome client's geolocation and file chooser. open logs in through OwnerLogin, builds
 * MainActivity and waits for the home page's progress dialog to close, so the card lookup has
 * finished before any assertion. back sends a key down and key up pair, as a real press does.
 */
package com.prilalio.mailianbao.main;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.gallery.model.ImageItem;
import app.util.PrefsUtils;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first card of the test account, which the home page is expected to query.
     */
    static final String FIRST_CARD = "89860049343441310863";

    MainActivity main;
    FragmentHome home;

    void open(String mobile) {
        OwnerLogin.as(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = OwnerLogin.page(main, FragmentHome.class);
        TestApp.await(() -> !home.mProgressDialog.isShowing());
    }

    void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theCardPageShowsTheQueryPageOfTheFirstCard() {
        TestApp.consented();
        // A stored ICCID that the account does not own; the page still opens the account's first
        // card.
        PrefsUtils.commitString("preference_current_iccid", "89860000000000000000");
        open("13800000001");
        assertEquals(View.GONE, home.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, home.webLayout.getVisibility());
        assertTrue(home.webView.getUrl(), home.webView.getUrl().contains("num=" + FIRST_CARD + "&num_type=iccid"));
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        open("13800000001");
        // Tapping the Me tab moves the pager to page 1; moving the pager back to page 0 selects
        // the home tab and deselects Me.
        main.findViewById(R.id.rl_main_tab_me).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.rl_main_tab_me).isSelected());
        main.viewPager.setCurrentItem(0);
        assertTrue(main.findViewById(R.id.rl_main_tab_home).isSelected());
        assertFalse(main.findViewById(R.id.rl_main_tab_me).isSelected());
    }

    @Test
    public void backWalksThePageHistoryThenADoublePressExits() {
        open("13800000001");
        android.webkit.WebView inner = (android.webkit.WebView) home.webView.getView();
        ShadowWebView web = shadowOf(inner);
        // Each link goes through the web view client, so the page records it in urlHistory, and is
        // also pushed onto the shadow's history so that goBack has entries.
        for (String link : new String[]{"https://a.example/1", "https://a.example/2", "https://a.example/3"}) {
            web.getWebViewClient().shouldOverrideUrlLoading(inner, link);
            web.pushEntryToHistory(link);
        }
        // The first press goes back once in the web view and drops one URL from urlHistory; the
        // next press only shows the quit notice, and the press after that finishes the activity.
        back();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(2, home.urlHistory.size());
        assertFalse(main.isFinishing());
        back();
        assertEquals(main.getString(R.string.quit_notify), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noCardShowsTheEmptyViewWhoseTapRetries() {
        open("13900000003");
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
        assertEquals(View.GONE, home.webLayout.getVisibility());
        // Tapping the empty layout retries the lookup behind the progress dialog; the account
        // still has no card, so the empty layout stays.
        home.emptyLayout.performClick();
        assertTrue(home.mProgressDialog.isShowing());
        TestApp.await(() -> !home.mProgressDialog.isShowing());
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
    }

    @Test
    public void geolocationOnlyForTheQueryPageAndFilesThroughThePicker() {
        open("13800000001");
        FragmentHome.HomeWebChromeClient chrome = home.new HomeWebChromeClient();
        ArrayList<Object> answers = new ArrayList<>();
        // Only the card portal origin is granted geolocation, even with a differently cased host
        // and a port, and another host is refused.
        chrome.onGeolocationPermissionsShowPrompt("https://OPEN.cardportal.example:8443", (o, allow, retain) -> answers.add(allow));
        chrome.onGeolocationPermissionsShowPrompt("https://other.example", (o, allow, retain) -> answers.add(allow));
        assertEquals("[true, false]", answers.toString());

        Uri[] chosen = new Uri[1];
        // Choosing a file starts the image picker.
        chrome.openFileChooser(uri -> chosen[0] = uri, "image/*", "");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/a.png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker's reply is delivered by hand with its items extra; the first item's path
        // becomes the Uri passed to the callback.
        shadowOf(main).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals(Uri.parse("/sdcard/DCIM/a.png"), chosen[0]);
    }
}
