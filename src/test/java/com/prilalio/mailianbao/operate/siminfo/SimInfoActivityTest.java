/*
 * Opens the SIM details activity directly with the extras the card list passes, logged in as
 * admin. Which fragment appears in R.id.flList depends on sim_type and api_code. shown waits for
 * the expected kind there and returns it. Each test then checks that fragment's row count and the
 * header fields, and an unknown sim_id shows the backend's toast with no fragment placed.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.operate.trafficcard.OperatorLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A card's details as the card list opens them (sim_id, sim_type, api_code), for admin. */
@RunWith(RobolectricTestRunner.class)
public class SimInfoActivityTest {

    @Before
    public void login() {
        OperatorLogin.as("admin", "admin123");
    }

    /**
     * sim_id is put as a String and the other two as ints. The card list's intent is read the same
     * way, with getStringExtra("sim_id").
     */
    SimInfoActivity open(String simId, int simType, int apiCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimInfoActivity.class)
                .putExtra("sim_id", simId).putExtra("sim_type", simType).putExtra("api_code", apiCode);
        return Robolectric.buildActivity(SimInfoActivity.class, intent).setup().get();
    }

    /**
     * The assertion message prints the fragment actually found, or null, if the expected kind
     * never appears.
     */
    Fragment shown(SimInfoActivity details, Class<?> kind) {
        TestApp.await(() -> kind.isInstance(details.getSupportFragmentManager().findFragmentById(R.id.flList)));
        Fragment shown = details.getSupportFragmentManager().findFragmentById(R.id.flList);
        assertTrue(String.valueOf(shown), kind.isInstance(shown));
        return shown;
    }

    @Test
    public void anIotCardShowsThisMonthsSessionsAndItsRenewalsTab() {
        // sim_type 1 with api_code 1 opens on the this-month fragment with four sessions.
        SimInfoActivity details = open("1008", 1, 1);
        ThisMonthFragment month = (ThisMonthFragment) shown(details, ThisMonthFragment.class);
        assertEquals(4, month.adapter.getData().size());
        assertEquals("89860454196234969277", details.iccIdView.getText().toString());
        assertEquals("物联卡 500MB/月", details.packageNameView.getText().toString());
        assertEquals("正常", details.simStateView.getText().toString());

        // Switching to the history tab and back must show the month list with its four rows again.
        details.historyRecordButton.performClick();
        shown(details, HistoryRecoryFragment.class);
        details.thisMonthButton.performClick();
        assertEquals(4, ((ThisMonthFragment) shown(details, ThisMonthFragment.class)).adapter.getData().size());
    }

    @Test
    public void aMobileCardOpensOnItsRenewalsOrItsBillsByItsApi() {
        // With sim_type 0, api_code 2 opens on renewals and api_code 1 opens on bills, with three
        // rows each.
        HistoryRecoryFragment renewals = (HistoryRecoryFragment) shown(open("1016", 0, 2), HistoryRecoryFragment.class);
        assertEquals(3, renewals.adapter.getData().size());
        SimBillFragment bills = (SimBillFragment) shown(open("1009", 0, 1), SimBillFragment.class);
        assertEquals(3, bills.adapter.getData().size());
    }

    @Test
    public void anUnknownCardShowsTheBackendsReason() {
        // The backend's reason appears as a toast, and no fragment is placed in the container.
        SimInfoActivity details = open("9999", 0, 1);
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("卡片不存在: 9999", ShadowToast.getTextOfLatestToast());
        assertNull(details.getSupportFragmentManager().findFragmentById(R.id.flList));
    }
}
