/*
 * Tests the statistics tab of the operator main screen: the option pages, the tree for each
 * option, month and hold filters, permission flags, sorting, paging of the rebate and device
 * lists, and error handling. `open` logs in, finds OperateCalcFragment, taps the third tab and
 * waits in `loaded`. `show` and `retree` change the page or the sort, then wait for a different
 * view at the container's first position, since each change puts a new tree there.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import app.session.UserSession;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperateCalcFragmentTest {

    OperateMainActivity activity;
    OperateCalcFragment calc;

    void open(String user, String password, java.util.function.Consumer<com.prilalio.mailianbao.login.bean.OperatorUserInfo> edit) {
        activity = Calc.operator(user, password, edit);
        calc = Calc.calc(activity);
        activity.findViewById(R.id.rl_main_tab_3).performClick();
        loaded();
    }

    /**
     * The tree and the two lists load separately, so all four conditions are needed. A refresh
     * still in progress means a request has not finished.
     */
    void loaded() {
        TestApp.await(() -> calc.container.getChildCount() > 0 && calc.rebateAdapter.getData().size() > 0
                && calc.deviceAdapter.getData().size() > 0 && !calc.refreshLayout.isRefreshing());
    }

    /**
     * Gives one string per option view, the texts of that view joined by spaces, for example a
     * title and its count.
     */
    List<String> pages() {
        return Arrays.asList(calc.optionViews.stream().map(v -> String.join(" ", Calc.texts(v))).toArray(String[]::new));
    }

    /** Shows the page of option type {@code type} and waits for its tree. */
    List<String> show(int type) {
        // Keeps the current first child so the wait can tell the new tree from the old one.
        // setCurrentItem takes the index of the type in optionTypes, not the type number itself.
        View old = calc.container.getChildAt(0);
        calc.viewpager.setCurrentItem(calc.optionTypes.indexOf(type));
        TestApp.await(() -> calc.container.getChildAt(0) != old);
        return Calc.texts(calc.container);
    }

    /**
     * Clicks a sort or grouping control by view id and returns the texts of the rebuilt tree.
     */
    List<String> retree(int id) {
        View old = calc.container.getChildAt(0);
        calc.rootView.findViewById(id).performClick();
        TestApp.await(() -> calc.container.getChildAt(0) != old);
        return Calc.texts(calc.container);
    }

    @Before
    public void start() {
        TestApp.consented();
    }

    @Test
    public void statisticsTabShowsThisMonthsTotals() {
        open("admin", "admin123", u -> { });
        assertEquals("2026-12", calc.month);
        // Seven options give nine views. A copy of the last option comes before the first and a
        // copy of the first comes after the last, so entry 0 equals entry 7 and entry 8 equals
        // entry 1.
        assertEquals(Arrays.asList("活跃设备 累计14", "首次激活 9", "续费金额 ¥587", "已停机 4", "注册用户 3", "活跃用户 14",
                "激活返利 累计9", "活跃设备 累计14", "首次激活 9"), pages());
        // Item 2 is the page carrying the ¥587 total, the second real option after the copy at
        // index 0.
        assertEquals(2, calc.viewpager.getCurrentItem());
        // Rows come in descending order of the first amount: 37.80, 37.35, 29.85, 20.90, 4.50.
        assertEquals(Arrays.asList("华南大区", "¥37.80", "¥378.00", "深圳南山代理", "¥37.35", "¥249.00", "长沙岳麓代理", "¥29.85", "¥199.00",
                "华中大区", "¥20.90", "¥209.00", "广州天河代理", "¥4.50", "¥30.00"), Calc.texts(calc.container));
        assertEquals("月激活数：9", calc.rebateMonthText.getText().toString());
        assertEquals(9, calc.rebateAdapter.getData().size());
        assertEquals("月活跃数：14", calc.deviceMonthText.getText().toString());
        assertEquals(14, calc.deviceAdapter.getData().size());
    }

    @Test
    public void anotherMonthAndAnotherHoldChangeTheTotals() {
        open("admin", "admin123", u -> { });
        // The filter action opens a dialog. In its content view, the month picker is the second
        // child of the third child of the root layout.
        calc.actionBar.findViewWithTag(R.id.filter).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker month = (NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getChildAt(1);
        // Choosing month 11 and confirming reloads the pages. The first-activation count dropping
        // from 9 to 5 marks the end of the reload.
        month.setValue(11);
        Calc.click(picker.getWindow().getDecorView(), "确定");
        TestApp.await(() -> "首次激活 5".equals(pages().get(1)));
        assertEquals("2026-11", calc.month);
        assertEquals("首次激活 5", pages().get(1));

        // Choosing a hold keeps the chosen month. The tree then lists that hold's children without
        // the hold itself, and the action bar shows the hold's name.
        Calc.selectHold(activity, "华南大区");
        TestApp.await(() -> "首次激活 4".equals(pages().get(1)) && !Calc.texts(calc.container).contains("华南大区"));
        assertEquals("首次激活 4", pages().get(1));
        assertEquals("2026-11", calc.month);
        assertTrue(Calc.texts(calc.actionBar).contains("华南大区"));
        List<String> tree = Calc.texts(calc.container);
        assertTrue(tree.contains("深圳南山代理") && tree.contains("广州天河代理") && !tree.contains("华南大区") && !tree.contains("华中大区"));
    }

    @Test
    public void eachOptionShowsItsTree() {
        open("admin", "admin123", u -> { });
        // Type 1 groups by city, with counts in descending order.
        assertEquals(Arrays.asList("深圳市", "8", "长沙市", "3", "北京市", "2", "广州市", "2", "武汉市", "1"), show(1));
        assertEquals(View.VISIBLE, calc.trendView.getVisibility());
        // Drops earlier started intents so that the next one read is the trend link's.
        shadowOf(activity).clearNextStartedActivities();
        calc.rootView.findViewById(R.id.tv_activation_trend).performClick();
        String token = UserSession.getInstance().getOperatorUserInfo().getToken();
        // The trend page's URL carries the hold id, the month and the session token as query
        // parameters.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("useUser.html?holdid=100&starMonth=2026-12&token=" + token));
        assertEquals(Arrays.asList("华南大区", "3", "华中大区", "1", "深圳南山代理", "1", "广州天河代理", "1", "长沙岳麓代理", "1"), show(3));
        assertEquals(Arrays.asList("华南大区", "3", "深圳南山代理", "2", "广州天河代理", "1", "华中大区", "0", "长沙岳麓代理", "0"), show(4));
        assertEquals(Arrays.asList("华南大区", "9", "深圳南山代理", "6", "华中大区", "3", "广州天河代理", "2", "长沙岳麓代理", "1"), show(5));
        // On type 5 the top row's bar has both max and progress at 9. The maximum is the largest
        // count in the tree, not the total of 21, so the first row fills its bar.
        ProgressBar top = (ProgressBar) calc.container.findViewById(R.id.pb_value);
        assertEquals(9, top.getMax());
        assertEquals(9, top.getProgress());
        assertEquals(View.GONE, calc.trendView.getVisibility());
        show(6);
        // Types 6 and 7 switch which list is visible: type 6 shows the rebate list and type 7 the
        // device list.
        assertEquals(View.VISIBLE, calc.activationRebateView.getVisibility());
        assertEquals(View.GONE, calc.activationDevicesView.getVisibility());
        show(7);
        assertEquals(View.VISIBLE, calc.activationDevicesView.getVisibility());
        assertEquals(View.GONE, calc.activationRebateView.getVisibility());
    }

    @Test
    public void nodeOfOption1OpensItsActiveLocations() {
        open("admin", "admin123", u -> { });
        show(1);
        // Tapping a city node opens ActiveLocationFragment with the current hold 100, that city
        // and the current month, and it lists the city's 10 records.
        Calc.click(calc.container, "深圳市");
        ActiveLocationFragment alf = activity.activeLocationFragment;
        TestApp.await(() -> alf.adapter != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_container_main).getVisibility());
        assertEquals(Arrays.asList("100", "深圳市", "2026-12"), Arrays.asList(alf.holdId, alf.city, alf.starMonth));
        assertEquals(10, alf.adapter.getData().size());
        assertEquals("共查询到10条激活记录", alf.searchIndexView.getText().toString());

        // Back closes the fragment. tvLevelSort regroups the tree by hold, and tapping a hold
        // opens the fragment with that hold's id 110 and an empty city.
        activity.onBackPressed();
        retree(R.id.tvLevelSort);
        Calc.click(calc.container, "华南大区");
        ActiveLocationFragment byHold = activity.activeLocationFragment;
        TestApp.await(() -> byHold.adapter != null);
        assertEquals(Arrays.asList("110", ""), Arrays.asList(byHold.holdId, byHold.city));
    }

    @Test
    public void optionsFollowThePermissionFlags() {
        // Clearing two flags removes two pages. That leaves five real pages plus a copy at each
        // end.
        open("admin", "admin123", u -> { u.setIsStaRenewAuth(0); u.setIsActiveRebateAuth(0); });
        assertEquals(Arrays.asList("激活返利 累计9", "首次激活 9", "已停机 4", "注册用户 3", "活跃用户 14", "激活返利 累计9", "首次激活 9"), pages());
        open("admin", "admin123", u -> { u.setIsStaFstAcceAuth(0); u.setIsStaRenewAuth(0); u.setIsStaRegUserAuth(0);
            u.setIsStaActUserAuth(0); u.setIsActivateRebateAuth(0); u.setIsActiveRebateAuth(0); });
        // With a single page there are no end copies. The tree is the one type 3 shows.
        assertEquals(Arrays.asList("已停机 4"), pages());
        assertEquals(Arrays.asList("华南大区", "3", "华中大区", "1", "深圳南山代理", "1", "广州天河代理", "1", "长沙岳麓代理", "1"), Calc.texts(calc.container));
    }

    @Test
    public void aRefusedSummaryShowsTheServersReason() {
        open("admin", "admin123", u -> { });
        // Swapping the token makes the server refuse the summary. The message from the refusal
        // appears as a toast.
        UserSession.getInstance().getOperatorUserInfo().setToken("expired");
        // Clears recorded toasts so the wait below sees only the one caused by this refresh.
        ShadowToast.reset();
        calc.onRefresh();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    List<String> names(List<String> tree) {
        // Removes the amount texts, those starting with ¥, from the list passed in, leaving hold
        // names for order checks.
        tree.removeIf(t -> t.startsWith("¥"));
        return tree;
    }

    @Test
    public void sortsReorderTheTrees() {
        open("admin", "admin123", u -> { });
        List<String> byRebate = Arrays.asList("华南大区", "深圳南山代理", "长沙岳麓代理", "华中大区", "广州天河代理");
        assertEquals(byRebate, names(Calc.texts(calc.container)));
        // The sort controls cycle through states. The first rebate tap keeps the default
        // descending order, and the second reverses it. Renewal taps go to descending by the
        // second amount (378, 249, 209, 199, 30), then ascending, then back to the default order.
        assertEquals(byRebate, names(retree(R.id.ll_tab_rebate)));
        assertEquals(Arrays.asList("广州天河代理", "华中大区", "长沙岳麓代理", "深圳南山代理", "华南大区"), names(retree(R.id.ll_tab_rebate)));
        assertEquals(Arrays.asList("华南大区", "深圳南山代理", "华中大区", "长沙岳麓代理", "广州天河代理"), names(retree(R.id.ll_tab_renewal)));
        // Tapping the renewal sort resets rebateSortState to 0.
        assertEquals(0, calc.rebateSortState);
        assertEquals(Arrays.asList("广州天河代理", "长沙岳麓代理", "华中大区", "深圳南山代理", "华南大区"), names(retree(R.id.ll_tab_renewal)));
        assertEquals(byRebate, names(retree(R.id.ll_tab_renewal)));

        show(1);
        // On type 1, tvLevelSort regroups by hold with counts descending and selects the level
        // view over the city view. tvCitySort returns to the city tree.
        assertEquals(Arrays.asList("华南大区", "6", "深圳南山代理", "4", "华中大区", "2", "广州天河代理", "1", "长沙岳麓代理", "1"), retree(R.id.tvLevelSort));
        assertTrue(calc.levelSortView.isSelected() && !calc.citySortView.isSelected());
        assertEquals(Arrays.asList("深圳市", "8", "长沙市", "3", "北京市", "2", "广州市", "2", "武汉市", "1"), retree(R.id.tvCitySort));
    }

    /** The rows of the rebate and the device list, each ICCID counted once. */
    List<Long> rows() {
        // Returns two counts, the rebate list's first.
        return Arrays.asList(calc.rebateAdapter.getData().stream().map(HoldRebetaBean.HoldRebetaOperate::getIccid).distinct().count(),
                calc.deviceAdapter.getData().stream().map(HoldRebetaBean.HoldRebetaOperate::getIccid).distinct().count());
    }

    /** Scrolls a list to {@code position} (its load-more row asks for the next page) and runs until {@code done}. */
    boolean scrollTo(RecyclerView list, int position, BooleanSupplier done) {
        // Returns done's value after the wait. If the wait ends without the condition being met,
        // the caller's assertTrue fails.
        list.scrollToPosition(position);
        TestApp.await(done);
        return done.getAsBoolean();
    }

    boolean ended(RecyclerView list) {
        // True once any TextView in the list shows that exact end text.
        return Calc.texts(list).contains("没有更多数据");
    }

    @Test
    public void theListsLoadTheirSecondPageThenStop() {
        // The bulk account has 55 records in each list and pages of 50. The first page gives 50,
        // the second gives 5, and a third request finds nothing.
        open("bulk", "bulk123", u -> { });
        show(6);
        assertEquals("月激活数：55", calc.rebateMonthText.getText().toString());
        assertEquals("月活跃数：55", calc.deviceMonthText.getText().toString());
        assertEquals(Arrays.asList(50L, 50L), rows());
        // Scrolling only the rebate list brings both lists to 55, so one request loads the next
        // page of both.
        assertTrue(scrollTo(calc.rebateRecycler, 50, () -> rows().equals(Arrays.asList(55L, 55L))));
        assertTrue(scrollTo(calc.rebateRecycler, 55, () -> ended(calc.rebateRecycler)));
        show(7);
        assertTrue(scrollTo(calc.deviceRecycler, 55, () -> ended(calc.deviceRecycler)));
        // pageNumber is 3 after the two loaded pages and the request that found the end.
        assertEquals(3, calc.pageNumber);
        assertEquals(Arrays.asList(55, 55), Arrays.asList(calc.rebateAdapter.getData().size(), calc.deviceAdapter.getData().size()));
        calc.onRefresh();
        // onRefresh sets pageNumber back to 1 at once, before the reload finishes.
        assertEquals(1, calc.pageNumber);
        TestApp.await(() -> rows().equals(Arrays.asList(50L, 50L)));
        assertEquals(Arrays.asList(50L, 50L), rows());
    }

    @Test
    public void aCityOperatorGetsTheCityTreeOnly() {
        // A city-level operator gets no level sort control, and the tree holds only that
        // operator's city.
        open("nanshan", "nanshan123", u -> { });
        show(1);
        assertEquals(View.GONE, calc.levelSortView.getVisibility());
        assertEquals(Arrays.asList("深圳市", "6"), Calc.texts(calc.container));
        View tree = calc.container.getChildAt(0);
        calc.citySortView.performClick();
        // Runs for the whole await period. The same tree view still being in place shows that the
        // city sort click rebuilt nothing.
        TestApp.await(() -> false);
        assertEquals(tree, calc.container.getChildAt(0));
    }
}
