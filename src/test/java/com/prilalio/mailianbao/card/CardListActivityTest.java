/*
 * Exercises the SIM card list screen against the stub backend, with a car owner logged in through
 * OwnerLogin. open builds the list and waits until it shows either rows or the empty view. row
 * lays out the RecyclerView so that a position's view holder exists before its child views are
 * read or clicked. The tests cover choosing a card and handing it back to the home page, deleting
 * only after confirmation, the empty and error states, and the list reloading after a return from
 * the bind page.
 */
package com.prilalio.mailianbao.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.session.UserSession;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.FragmentHome;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.main.OwnerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardListActivityTest {

    static CardListActivity open(String mobile) {
        OwnerLogin.as(mobile);
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class).setup().get();
        // Waits for either outcome because an account without cards never fills simList; the
        // caller then checks which one it got.
        TestApp.await(() -> !cards.simList.isEmpty() || cards.emptyView.getVisibility() == View.VISIBLE);
        return cards;
    }

    static View row(CardListActivity cards, int position, int id) {
        RecyclerView list = cards.mRecyclerView;
        // Robolectric draws nothing, so without this measure and layout
        // findViewHolderForAdapterPosition returns null for every position; the fixed 1080 by 1920
        // bounds leave room for the rows the tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theChosenCardIsShownOnTheCardPage() {
        OwnerLogin.as("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = OwnerLogin.page(main, FragmentHome.class);
        TestApp.await(() -> home.currentIccid != null);
        home.actionBar.findViewWithTag(R.id.card_list).performClick();
        // The intent that opened the list is kept so the list's result can later be delivered back
        // to main under it.
        Intent open = shadowOf(main).getNextStartedActivity();
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class, open).setup().get();
        // This account is expected to hold exactly two cards, so position 1 is the second one.
        TestApp.await(() -> cards.simList.size() == 2);
        String second = cards.simList.get(1).getICCID();
        assertEquals(second, ((TextView) row(cards, 1, R.id.tv_title)).getText().toString());

        // Tapping a row finishes the list and stores the row's ICCID as the current card;
        // delivering the result to main by hand is what makes the home page switch to that card
        // and put it in its query URL.
        row(cards, 1, R.id.rl_card).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(second, PrefsUtils.getString("preference_current_iccid", ""));
        shadowOf(main).receiveResult(open, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(second, home.currentIccid);
        assertTrue(home.webView.getUrl().contains("num=" + second));
    }

    @Test
    public void aCardIsRemovedOnlyAfterConfirmation() {
        CardListActivity cards = open("13800000001");
        // Marks the first card as current so the later delete can be seen clearing that
        // preference.
        PrefsUtils.commitString("preference_current_iccid", cards.simList.get(0).getICCID());
        row(cards, 0, R.id.tv_delete).performClick();
        assertTrue(cards.deleteDialog.isShowing());
        cards.deleteDialog.contentView.findViewById(R.id.btn_cancel).performClick();
        // Clearing first means the await below passes only after a fresh load, which proves that
        // cancelling left both cards on the backend.
        cards.simList.clear();
        cards.onRefresh();
        TestApp.await(() -> !cards.simList.isEmpty());
        assertEquals(2, cards.simList.size());

        String kept = cards.simList.get(1).getICCID();
        row(cards, 0, R.id.tv_delete).performClick();
        cards.deleteDialog.contentView.findViewById(R.id.btn_confirm).performClick();
        TestApp.await(() -> cards.simList.size() == 1);
        assertEquals(cards.getString(R.string.unbind_sim_success), ShadowToast.getTextOfLatestToast());
        // Unbinding the current card resets the stored current ICCID to an empty string.
        assertEquals("", PrefsUtils.getString("preference_current_iccid", ""));
        assertEquals(kept, cards.simList.get(0).getICCID());

        // the row that moved up removes its own card
        row(cards, 0, R.id.tv_delete).performClick();
        cards.deleteDialog.contentView.findViewById(R.id.btn_confirm).performClick();
        TestApp.await(() -> cards.simList.isEmpty());
        assertEquals(View.VISIBLE, cards.emptyView.getVisibility());
        // Hiding the empty view before refreshing makes the await below prove that the refresh
        // itself reached the empty state again.
        cards.emptyView.setVisibility(View.GONE);
        cards.onRefresh();
        TestApp.await(() -> cards.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cards.emptyView.getVisibility());
    }

    @Test
    public void noCardShowsTheEmptyViewAndAnotherErrorItsReason() {
        CardListActivity cards = open("13900000003");
        assertEquals(View.VISIBLE, cards.emptyView.getVisibility());
        // A token the backend rejects makes the refresh fail, and the toast then carries the
        // backend's reason rather than the screen showing the empty view.
        UserSession.getInstance().getUserInfo().setToken("expired");
        cards.onRefresh();
        TestApp.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundCardRefreshesTheList() {
        CardListActivity cards = open("13800000001");
        String token = UserSession.getInstance().getUserInfo().getToken();
        cards.actionBar.findViewWithTag(R.id.card_add).performClick();
        Intent bind = shadowOf(cards).getNextStartedActivity();
        // The bind page URL ends with the session token under the key "tokent", exactly as the
        // code builds it.
        assertTrue(bind.getStringExtra("url").endsWith("tokent=" + token));
        SimBindActivity page = Robolectric.buildActivity(SimBindActivity.class, bind).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.webView.getView());
        ((SimBindActivity.BindJsInterface) web.getJavascriptInterface("bind")).bindSuccess();
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.bind_sim_success), ShadowToast.getTextOfLatestToast());

        // Clearing the list and then delivering the bind page's result code shows that the list
        // reloads on return; no result data is passed.
        cards.simList.clear();
        shadowOf(cards).receiveResult(bind, shadowOf(page).getResultCode(), null);
        TestApp.await(() -> cards.simList.size() == 2);
        assertEquals(2, cards.adapter.getItemCount());
        assertFalse(cards.emptyView.getVisibility() == View.VISIBLE);
    }
}
