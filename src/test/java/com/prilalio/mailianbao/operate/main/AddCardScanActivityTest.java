/*
 * Tests scanning cards into stock as the admin operator. open logs in, grants the camera
 * permission, clicks a main tab and builds the scan screen from the intent that click started.
 * Scans are delivered by calling onScanQRCodeSuccess directly. Each accepted card becomes a row in
 * scan.data, newest first. Refused scans show a toast and add no row, but they still appear in the
 * history screen, which is opened from the action bar and checked through its adapter and row
 * views.
 */
package com.prilalio.mailianbao.operate.main;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean.AddCardScanBean;
import com.prilalio.mailianbao.operate.trafficcard.OperatorLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanning cards into stock (admin, hold 100) and the scan history. A scan arrives as ZXingView delivers it. */
@RunWith(RobolectricTestRunner.class)
public class AddCardScanActivityTest {

    /**
     * CARD_1 and CARD_2 are accepted by the backend and UNKNOWN is not. UNKNOWN has 19 digits, so
     * its history row groups them 5+5+5+4.
     */
    static final String CARD_1 = "89860026331973946010", CARD_2 = "89860036199097459711", UNKNOWN = "8986000000000000123";

    OperateMainActivity main;
    AddCardScanActivity scan;

    @Before
    public void open() {
        OperatorLogin.as("admin", "admin123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_tab_c).performClick();
        scan = Robolectric.buildActivity(AddCardScanActivity.class, OperatorLogin.started(main, AddCardScanActivity.class)).setup().get();
    }

    /**
     * Flattens each row to iccid/distributeState/index so that whole lists compare in one
     * assertEquals. For example, the second accepted scan reads CARD_2/1/2.
     */
    static List<String> iccids(List<AddCardScanBean> rows) {
        List<String> out = new ArrayList<>();
        for (AddCardScanBean b : rows) out.add(b.getIccid() + "/" + b.getDistributeState() + "/" + b.getIndex());
        return out;
    }

    /**
     * The assert after the await reports the actual toast if the wait ends without a match.
     */
    void awaitToast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedCardsAreDistributedAndTheHistoryListsThem() {
        scan.onScanQRCodeSuccess(CARD_1);
        // Replies arrive asynchronously, so each scan waits for the list to grow before the next
        // one. That keeps the row indexes at 1 and then 2.
        TestApp.await(() -> scan.data.size() == 1);
        scan.onScanQRCodeSuccess(CARD_2);
        TestApp.await(() -> scan.data.size() == 2);
        // Newest first: CARD_2 with index 2 sits above CARD_1 with index 1. Both have state 1,
        // while the refused UNKNOWN scan shows 0 in the history.
        assertEquals(Arrays.asList(CARD_2 + "/1/2", CARD_1 + "/1/1"), iccids(scan.data));
        assertEquals(View.VISIBLE, scan.bottomContent.getVisibility());
        assertEquals(View.GONE, scan.logoImage.getVisibility());

        scan.onScanQRCodeSuccess(UNKNOWN);
        awaitToast("未找到卡片: " + UNKNOWN);
        assertEquals(2, scan.data.size());

        scan.actionBar.findViewWithTag(R.id.add_card_scan).performClick();
        Intent next = OperatorLogin.started(scan, StorageRecorderActivity.class);
        StorageRecorderActivity history = Robolectric.buildActivity(StorageRecorderActivity.class, next).setup().get();
        TestApp.await(() -> !history.adapter.getData().isEmpty());
        int n = history.adapter.getData().size();
        // The history holds n rows, newest first, with indexes counting down from n. The refused
        // UNKNOWN is n with state 0, CARD_2 is n-1 and CARD_1 is n-2. Only the top three are
        // compared because n may include other rows.
        assertEquals(Arrays.asList(UNKNOWN + "/0/" + n, CARD_2 + "/1/" + (n - 1), CARD_1 + "/1/" + (n - 2)),
                iccids(history.adapter.getData()).subList(0, 3));
        TestApp.await(() -> history.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The history adapter has one header (checked at the end), so the first data row is at
        // adapter position 1.
        TextView reason = (TextView) history.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvError);
        assertEquals("未找到卡片: " + UNKNOWN, reason.getText().toString());
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("89860 00000 00000 0123", iccidText(history, 1));

        // A refresh must reload the same n rows rather than append, and keep exactly one header.
        history.onRefresh();
        TestApp.await(() -> false);
        assertEquals(n, history.adapter.getData().size());
        assertEquals(1, history.adapter.getHeaderLayoutCount());
    }

    String iccidText(StorageRecorderActivity history, int position) {
        TestApp.await(() -> history.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) history.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvICCID)).getText().toString();
    }

    @Test
    public void aRepeatedOrAlreadyDistributedCardAddsNoRowAndQuickScansAreAllKept() {
        scan.onScanQRCodeSuccess(CARD_1);
        scan.onScanQRCodeSuccess(CARD_1);   // still in front of the camera: no second request
        // The repeat is refused without waiting for any reply, so its toast is read at once.
        assertEquals("当前卡号已经扫描过了", ShadowToast.getTextOfLatestToast());
        scan.onScanQRCodeSuccess(CARD_2);
        TestApp.await(() -> scan.data.size() == 2);
        assertEquals(2, scan.data.size());

        scan.onScanQRCodeSuccess(CARD_1);
        assertEquals("当前卡号已经扫描过了", ShadowToast.getTextOfLatestToast());
        // This card is known but already distributed, so it is refused by the backend and the row
        // count stays at 2.
        scan.onScanQRCodeSuccess("89860071318013696416");
        awaitToast("该卡已分配到麦联宝运营中心，不能重复分配");
        assertEquals(2, scan.data.size());

        // Non-numeric text is refused as an unknown card. Its history row shows the raw text with
        // no digit grouping.
        scan.onScanQRCodeSuccess("ABC");
        awaitToast("未找到卡片: ABC");
        scan.actionBar.findViewWithTag(R.id.add_card_scan).performClick();
        StorageRecorderActivity history = Robolectric.buildActivity(StorageRecorderActivity.class,
                OperatorLogin.started(scan, StorageRecorderActivity.class)).setup().get();
        TestApp.await(() -> !history.adapter.getData().isEmpty());
        assertEquals("ABC", iccidText(history, 1));
    }
}
