/*
 * Tests the search screen over holds. The test first waits for the main screen's treeData and then
 * opens the search screen, which lists the holds whose names contain the typed text. Tapping a
 * result opens BrowserActivity on the rebate detail page for that hold with the session token, and
 * tv_finish finishes the screen.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.content.Intent;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserStaticSearchActivityTest {

    @Test
    public void searchesTheHoldsOfTheTreeAndOpensTheirRebateDetail() {
        TestApp.consented();
        OperateMainActivity main = Calc.operator("admin", "admin123", u -> { });
        TestApp.await(() -> !main.treeData.isEmpty());
        UserStaticSearchActivity search = Robolectric.buildActivity(UserStaticSearchActivity.class).setup().get();
        search.searchInput.setText("大区");
        ShadowLooper.idleMainLooper();
        // Amounts appear here without decimals, unlike the tree on the statistics tab.
        assertEquals(java.util.Arrays.asList("华南大区", "¥37", "¥378", "华中大区", "¥20", "¥209"), Calc.texts(search.mRecyclerView));
        search.searchInput.setText("运营中心");
        // The adapter count is read without idling the looper, because only the rows' views need a
        // layout pass.
        assertEquals(0, search.mAdapter.getItemCount());
        search.searchInput.setText("华南");
        ShadowLooper.idleMainLooper();
        Calc.click(search.mRecyclerView, "华南大区");
        // Waits for the next activity the search screen starts.
        Intent browser = TestApp.awaitStarted(search);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=110&token="
                + UserSession.getInstance().getOperatorUserInfo().getToken() + "&type=month", browser.getStringExtra("url"));
        search.findViewById(R.id.tv_finish).performClick();
        assertTrue(search.isFinishing());
    }
}
