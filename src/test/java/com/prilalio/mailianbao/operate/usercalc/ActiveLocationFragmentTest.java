/*
 * Tests the active-location list fragment opened from the operator main screen: paging, a banner
 * that hides itself, the close icon, switching to another hold, and a refresh that fails. Each
 * test logs in as admin and opens the fragment with hold id 100, a city and a month.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.os.Bundle;
import android.view.View;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ActiveLocationFragmentTest {

    StubBackend backend;
    OperateMainActivity activity;
    ActiveLocationFragment alf;

    /**
     * An empty city keeps the admin_change action in the fragment's action bar, as the first test
     * shows. A named city removes it, as the second test shows.
     */
    void open(String city) {
        activity = Calc.operator("admin", "admin123", u -> { });
        Bundle args = new Bundle();
        args.putInt("holdid", 100);
        args.putString("city", city);
        args.putString("starMonth", "2026-12");
        activity.showActiveLocationFragment(args);
        alf = activity.activeLocationFragment;
        // Waits until the fragment has created its adapter, so no assertion reads it before the
        // first load.
        TestApp.await(() -> alf.adapter != null);
    }

    @Before
    public void start() {
        backend = TestApp.consented();
    }

    @Test
    public void pagesAndHidesItsBannerAfter8s() {
        open("");
        // The first page holds 15 of the 18 records the banner reports, and one load-more brings
        // in the remaining 3.
        assertEquals(15, alf.adapter.getData().size());
        assertEquals("共查询到18条激活记录", alf.searchIndexView.getText().toString());
        assertEquals(View.VISIBLE, alf.adsorbLayout.getVisibility());
        assertNotNull(alf.actionBar.findViewWithTag(R.id.admin_change));
        alf.onLoadMoreRequested();
        TestApp.await(() -> alf.adapter.getData().size() > 15);
        assertEquals(18, alf.adapter.getData().size());
        alf.onLoadMoreRequested();
        // A condition that is never true lets pending work run for as long as TestApp.await waits.
        // The size still being 18 afterward shows that a load-more past the end appended nothing.
        TestApp.await(() -> false);
        assertEquals(18, alf.adapter.getData().size());
        // Advancing the main looper by 8 seconds runs the delayed hiding of the banner.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.GONE, alf.adsorbLayout.getVisibility());
    }

    @Test
    public void closeIconAnotherHoldAndAFailedRefresh() {
        open("深圳市");
        assertNull(alf.actionBar.findViewWithTag(R.id.admin_change));
        alf.dismissView.performClick();
        assertEquals(View.GONE, alf.adsorbLayout.getVisibility());

        Calc.selectHold(activity, "华南大区");
        // The old hold's list has 10 rows and the new hold's has 9. Waiting for holdId 110
        // together with a size other than 10 skips the state where the id has changed but the old
        // rows remain.
        TestApp.await(() -> "110".equals(alf.holdId) && alf.adapter.getData().size() != 10);
        assertEquals(9, alf.adapter.getData().size());
        assertEquals("共查询到9条激活记录", alf.searchIndexView.getText().toString());
        assertEquals(View.VISIBLE, alf.adsorbLayout.getVisibility());

        // With the backend stopped the refresh fails. The list must then end up empty with the
        // empty view shown.
        backend.stop();
        alf.onRefresh();
        TestApp.await(() -> alf.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, alf.emptyView.getVisibility());
        assertEquals(0, alf.adapter.getData().size());
    }
}
