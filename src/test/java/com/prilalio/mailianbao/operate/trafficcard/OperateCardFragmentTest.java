/*
 * Drives the operator card tab for admin. open logs in, builds the main activity, clicks the card
 * tab, takes page 1 from the pager and waits for MOBILE_PAGE_1. Lists are compared through ids(),
 * the sim ids of the adapter's rows, and expect waits until they match exactly and in order.
 * Filters are set through filterMenu's tabs and panels: pick handles the list panels, while tab 1
 * uses a grid with OK and reset buttons. Holds change through selectNode, paging happens by
 * scrolling to the last row, and search works by typed text or by the scanner activity's result.
 */
package com.prilalio.mailianbao.operate.trafficcard;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.operate.bean.TrafficCardListBean;
import com.prilalio.mailianbao.operate.siminfo.SimBillFragment;
import com.prilalio.mailianbao.operate.siminfo.SimInfoActivity;
import com.prilalio.mailianbao.operate.siminfo.SimScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The operator's card tab against the stand-in (admin, hold 100; the first source is 移动卡). */
@RunWith(RobolectricTestRunner.class)
public class OperateCardFragmentTest {

    /**
     * The first page of ten for the default source in default order.
     */
    static final List<Integer> MOBILE_PAGE_1 = Arrays.asList(1001, 1002, 1005, 1006, 1007, 1009, 1010, 1012, 1013, 1014);

    OperateMainActivity main;
    OperateCardFragment cards;

    @Before
    public void open() {
        OperatorLogin.as("admin", "admin123");
        main = Robolectric.buildActivity(OperateMainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_tab_2).performClick();
        cards = (OperateCardFragment) ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(1);
        expect(MOBILE_PAGE_1);
    }

    List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (TrafficCardListBean.ListBean b : cards.adapter.getData()) ids.add(b.getSimId());
        return ids;
    }

    /**
     * Compares the whole ordered list, so extra, missing or reordered rows all fail. The assert
     * reports the last list seen if the wait ends without a match.
     */
    void expect(List<Integer> ids) {
        TestApp.await(() -> ids().equals(ids));
        assertEquals(ids, ids());
    }

    void expect(Integer... ids) {
        expect(Arrays.asList(ids));
    }

    /**
     * Opens the tab's panel, then clicks its row at position, passing the position as the id too.
     */
    void pick(int tab, int position) {
        cards.filterMenu.getTabAt(tab).performClick();
        ListView list = (ListView) cards.filterMenu.getPanelAt(tab);
        list.performItemClick(null, position, position);
    }

    String tab(int i) {
        return cards.filterMenu.getTabAt(i).getText().toString();
    }

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null and this
     * throws.
     */
    TextView rowText(int position, int id) {
        return (TextView) cards.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Sets only id and name on the node, then hands it to selectNode as a tree tap would.
     */
    void selectHold(int id, String name) {
        HoldNodeBean.ResultBean node = new HoldNodeBean.ResultBean();
        node.setId(id);
        node.setName(name);
        main.selectNode(node);
    }

    @Test
    public void listsTheSelectedHoldsCards() {
        // The total appears both in the list header and in its floating copy. Adapter position 1
        // is the first card row.
        assertEquals("22", cards.totalText.getText().toString());
        assertEquals("22", cards.totalTextFloat.getText().toString());
        assertEquals("17048608159", rowText(1, R.id.tvIccID).getText().toString());
        assertEquals("未激活", rowText(1, R.id.tvSimState).getText().toString());
        // Choosing another hold reloads the list to its six cards and a total of 6.
        selectHold(111, "深圳南山代理");
        expect(1014, 1015, 1016, 1020, 1021, 1022);
        assertEquals("6", cards.totalText.getText().toString());
    }

    @Test
    public void eachFilterChangesTheList() {
        // The second source loads its first ten cards. Its name becomes the tab text and the menu
        // closes.
        pick(0, 1);
        expect(1003, 1004, 1008, 1011, 1017, 1018, 1019, 1025, 1027, 1029);
        assertEquals("物联卡", tab(0));
        assertFalse(cards.filterMenu.isShowing());

        cards.filterMenu.getTabAt(1).performClick();
        android.widget.AbsListView packages = (android.widget.AbsListView) cards.filterMenu.getPanelAt(1).findViewById(R.id.gridView);
        // A grid choice takes effect only after OK is tapped. The fourth package narrows the list
        // to five cards.
        packages.performItemClick(null, 3, 3);
        cards.filterMenu.getPanelAt(1).findViewById(R.id.tvOk).performClick();
        expect(1004, 1011, 1019, 1027, 1032);
        assertEquals("物联卡 2GB/月", tab(1));

        // The second sort entry reorders the same five, moving 1011 to the end. The third state
        // entry then leaves only 1032.
        pick(3, 1);
        expect(1004, 1019, 1027, 1032, 1011);
        pick(2, 2);
        expect(1032);
        assertEquals("停机", tab(2));

        // Reset in the package panel applies with no OK tap. Only the package filter returns to
        // all, while source and state stay, so 1025 and 1032 remain.
        cards.filterMenu.getPanelAt(1).findViewById(R.id.tvReset).performClick();
        expect(1025, 1032);
        assertEquals("全部", tab(1));
    }

    @Test
    public void anotherHoldStartsFromTheDefaultFilter() {
        // Filters set on one hold are dropped on switching: the new hold's list and every tab text
        // return to the defaults.
        pick(0, 1);
        pick(2, 2);
        expect(1025, 1032);
        selectHold(111, "深圳南山代理");
        expect(1014, 1015, 1016, 1020, 1021, 1022);
        assertEquals(Arrays.asList("移动卡", "全部", "全部", "默认排序"), Arrays.asList(tab(0), tab(1), tab(2), tab(3)));
    }

    @Test
    public void loadMoreBringsTheNextPageUntilTheEndAndAPullStartsAgain() {
        // Each scroll to the last row appends the next page: 10, then 10 more, then 2, for 22 in
        // all, matching the total. A further scroll shows the no-more-data footer and leaves the
        // list unchanged.
        cards.recyclerView.scrollToPosition(cards.adapter.getItemCount() - 1);
        List<Integer> all = new ArrayList<>(MOBILE_PAGE_1);
        all.addAll(Arrays.asList(1015, 1016, 1020, 1021, 1022, 1023, 1024, 1026, 1028, 1030));
        expect(all);
        cards.recyclerView.scrollToPosition(cards.adapter.getItemCount() - 1);
        all.addAll(Arrays.asList(1031, 1033));
        expect(all);
        cards.recyclerView.scrollToPosition(cards.adapter.getItemCount() - 1);
        TestApp.await(() -> "没有更多数据".equals(lastRowText()));
        assertEquals("没有更多数据", lastRowText());
        assertEquals(all, ids());

        // A refresh drops the appended pages and shows page one again.
        cards.onRefresh();
        expect(MOBILE_PAGE_1);
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        // A bad token makes the page-2 request fail. The footer offers a retry and pageIndex stays
        // at 1, so the retry asks for the same page.
        String token = cards.token;
        cards.token = "expired";
        cards.recyclerView.scrollToPosition(cards.adapter.getItemCount() - 1);
        TestApp.await(() -> "加载失败，点击重试".equals(lastRowText()));
        assertEquals("加载失败，点击重试", lastRowText());
        assertEquals(1, cards.pageIndex);
        // The real token is put back before the footer is tapped, so the retried request gets page
        // 2.
        cards.token = token;
        cards.recyclerView.findViewHolderForAdapterPosition(cards.adapter.getItemCount() - 1).itemView.performClick();
        List<Integer> all = new ArrayList<>(MOBILE_PAGE_1);
        all.addAll(Arrays.asList(1015, 1016, 1020, 1021, 1022, 1023, 1024, 1026, 1028, 1030));
        expect(all);
    }

    String lastRowText() {
        android.support.v7.widget.RecyclerView.ViewHolder last =
                cards.recyclerView.findViewHolderForAdapterPosition(cards.adapter.getItemCount() - 1);
        // Returns null when the last row is not laid out or is a card row, so awaits on the footer
        // text keep waiting.
        return last == null || !(last.itemView instanceof TextView) ? null : ((TextView) last.itemView).getText().toString();
    }

    @Test
    public void aTypedOrScannedIccidFindsItsCard() {
        // A typed 20-digit ICCID narrows the list to its single card.
        cards.searchInput.setText("89860049343441310863");
        cards.searchImage.performClick();
        expect(1014);

        cards.rootView.findViewWithTag(R.id.open_scanner).performClick();
        Intent scan = OperatorLogin.started(main, SimScannerActivity.class);
        SimScannerActivity scanner = Robolectric.buildActivity(SimScannerActivity.class, scan).setup().get();
        // The scanner receives the digits as the bytes of a preview frame. Its result code and
        // intent are then passed back to the main activity by hand.
        scanner.scannerView.onPreviewFrame("89860028232524111784".getBytes(), null);
        TestApp.await(scanner::isFinishing);
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        expect(1015);
        // The search box holds the first 19 of the 20 scanned characters, and that still finds
        // card 1015.
        assertEquals("8986002823252411178", cards.searchInput.getText().toString());
    }

    @Test
    public void tappingACardOpensItsDetailsOnItsTab() {
        // Adapter position 5 is sim 1007, the fifth id in MOBILE_PAGE_1, because positions run one
        // ahead of the data index. Scrolling first ensures the row exists before it is clicked.
        cards.recyclerView.scrollToPosition(5);
        TestApp.await(() -> cards.recyclerView.findViewHolderForAdapterPosition(5) != null);
        cards.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent info = OperatorLogin.started(main, SimInfoActivity.class);
        assertEquals("1007", info.getStringExtra("sim_id"));
        SimInfoActivity details = Robolectric.buildActivity(SimInfoActivity.class, info).setup().get();
        TestApp.await(() -> details.getSupportFragmentManager().findFragmentById(R.id.flList) != null);
        SimBillFragment bills = (SimBillFragment) details.getSupportFragmentManager().findFragmentById(R.id.flList);
        // This card opens on its bills, which hold four entries.
        assertEquals(4, bills.adapter.getData().size());
        assertEquals("17749465185", details.iccIdView.getText().toString());
    }
}
