/*
 * Shows a paged, filterable list of traffic cards for the current hold node, with totals in a list
 * header and in a floating copy, a search box, a scanner menu item, pull-to-refresh and load-more.
 * FilterPresenter fetches filter options and card pages and answers through the show* callbacks.
 * Every card request reads the current filter from the FilterSelection singleton, plus holdId,
 * token and key. The flags isRefreshMode and isSearching decide whether a response replaces the
 * list or is appended, and pageIndex tracks the page asked for. bindProgressDialog must run before
 * any load, since it creates the views, adapter and presenter the other methods use.
 */
package com.prilalio.mailianbao.operate.trafficcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.ClickListener;
import app.session.UserSession;
import app.operate.filter.OperateCardScrollListener;
import app.operate.filter.LoadMoreRunnable;
import app.operate.filter.TrafficCardAdapter;
import app.operate.filter.FilterPresenter;
import app.operate.filter.FilterView;
import app.operate.filter.FilterPagerAdapter;
import app.operate.filter.FilterSelection;
import app.operate.mvp.HoldNodeListener;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import app.widget.DividerItemDecoration;

import com.baiiu.filter.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean;
import com.prilalio.mailianbao.operate.bean.TrafficCardListBean;
import com.prilalio.mailianbao.operate.siminfo.SimInfoActivity;
import com.prilalio.mailianbao.operate.siminfo.SimScannerActivity;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OperateCardFragment extends BaseFragment implements
        ClickListener,
        FilterView,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        HoldNodeListener,
        BaseQuickAdapter.OnItemClickListener {

    public PrilaLioSwipeRefreshLayout refreshLayout;
    public DropDownMenu filterMenu;
    public RecyclerView recyclerView;
    public View emptyView;
    public FilterPresenter presenter;
    /**
     * Hold node whose cards are listed; taken from the session at bind time and changed by
     * onHoldNodeSelected.
     */
    public int holdId;
    public String token;
    public TrafficCardAdapter adapter;
    /**
     * Empty list handed to the adapter when it is created.
     */
    public List<TrafficCardListBean.ListBean> listItems;
    public View view;

    public EditText searchInput;
    public TextView totalText, norText, unActText, stoppedText;
    public ImageView searchImage;
    public LinearLayout searchLayout, contentLayout, floatLayout;

    /**
     * Floating duplicates of the header totals, kept in step by updateFloatTotal.
     */
    public TextView totalTextFloat, norTextFloat, unActTextFloat, stoppedTextFloat;

    /**
     * 当前分页数
     */
    public int pageIndex = 1;
    /**
     * 最大分页数
     */
    public int pageCount;
    public boolean mLoadMoreEndGone = false;
    /**
     * True when the next card response should replace the list (filter confirm, scan, pull
     * refresh); load-more sets it false so responses are appended.
     */
    public boolean isRefreshMode;

    /**
     * Set by a search-button request so its response replaces the list; showTrafficCards clears
     * it.
     */
    public boolean isSearching = false;

    public int PAGE_SIZE = 10;
    /**
     * Hold id already loaded by tryLazyLoad; it starts at 0, so a first hold id of 0 would not
     * trigger the initial load.
     */
    public int lastHoldId;
    public int lastPosition = 0;
    public int lastCount = 0;
    /**
     * Search text sent with every card request; null until a search, scan or filter confirm sets
     * it, and kept unchanged by load-more and pull refresh.
     */
    public String key;


    public static LinearLayout getSearchLayout(OperateCardFragment fragment) {
        return fragment.searchLayout;
    }

    public static LinearLayout getFloatLayout(OperateCardFragment fragment) {
        return fragment.floatLayout;
    }

    public static LinearLayout getContentLayout(OperateCardFragment fragment) {
        return fragment.contentLayout;
    }

    public static TrafficCardAdapter getAdapter(OperateCardFragment fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(OperateCardFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getPageCount(OperateCardFragment fragment) {
        return fragment.pageCount;
    }

    public static int getHoldId(OperateCardFragment fragment) {
        return fragment.holdId;
    }

    public static String getToken(OperateCardFragment fragment) {
        return fragment.token;
    }

    public static String getKey(OperateCardFragment fragment) {
        return fragment.key;
    }

    public static FilterPresenter getPresenter(OperateCardFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_card;
    }

    /**
     * Binds the views after the base setup; holdId, token and title are read from the session only
     * here, so later node changes arrive only through onHoldNodeSelected.
     */
    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        setTitleAndHomeEnabled(R.string.traffic_card, false);
        actionBar.setStatusBarPadding(mContext);
        actionBar.setTitleMaxEms(7);

        refreshLayout = (PrilaLioSwipeRefreshLayout) rootView.findViewById(R.id.mFilterContentView);
        filterMenu = (DropDownMenu) rootView.findViewById(R.id.dropDownMenu);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.emptyView);
        floatLayout = (LinearLayout) rootView.findViewById(R.id.llFloatContent);
        totalTextFloat = (TextView) rootView.findViewById(R.id.tvTotal2);
        norTextFloat = (TextView) rootView.findViewById(R.id.tvNor2);
        unActTextFloat = (TextView) rootView.findViewById(R.id.tvUnAct2);
        stoppedTextFloat = (TextView) rootView.findViewById(R.id.tvAct2);
        refreshLayout.setOnRefreshListener(this);
        // The presenter reports back through this fragment's FilterView methods.
        presenter = new FilterPresenter(mContext, this);

        holdId = UserSession.getInstance().getOperatorUserInfo().getHoldId();
        setTitle(UserSession.getInstance().getOperatorUserInfo().getHoldName());
        token = UserSession.getInstance().getOperatorUserInfo().getToken();


        listItems = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new OperateCardScrollListener(this));
        adapter = new TrafficCardAdapter(R.layout.traffic_card_list_item, listItems);
        recyclerView.setAdapter(adapter);
        // The header carries the totals and the search box, so it is attached as soon as the
        // adapter exists, before any data arrives.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        DividerItemDecoration itemDivider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider);
        recyclerView.addItemDecoration(itemDivider);
        adapter.setOnItemClickListener(this);

        //创建菜单项
        actionBar.addIconMenu(R.id.open_scanner, R.drawable.ic_open_scanner);
    }

    /**
     * Shows the empty view in place of the list when dataSize is zero or less, otherwise shows the
     * list.
     */
    public final void toggleEmptyView(int dataSize) {
        if (dataSize > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void tryLazyLoad() {
        // Loads only when the page is visible, its view exists and the hold node differs from the
        // one last loaded, so returning to the page without a node change does not reload.
        if (visibleToUser && viewCreated && holdId != lastHoldId) {
            lastHoldId = holdId;
            lazyLoad();
        }
    }

    @Override
    public void lazyLoad() {
        // Shows the refresh indicator and requests only the filter options; showFilterInfo or
        // showFilterError handles the reply.
        refreshLayout.postRefresh();
        presenter.loadFilterInfo(holdId + "", token);
    }

    public final View createHeaderView() {
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // adds it as a header.
        view = getActivity().getLayoutInflater().inflate(R.layout.operate_card_ticker_view, (ViewGroup) recyclerView.getParent(), false);
        totalText = (TextView) view.findViewById(R.id.tvTotal);
        norText = (TextView) view.findViewById(R.id.tvNor);
        unActText = (TextView) view.findViewById(R.id.tvUnAct);
        stoppedText = (TextView) view.findViewById(R.id.tvAct);
        searchInput = (EditText) view.findViewById(R.id.etContent);
        searchImage = (ImageView) view.findViewById(R.id.imSearch);
        searchImage.setOnClickListener(this);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
        searchImage.setOnClickListener(this);
        return view;
    }

    /**
     * 按首个可见项的位置和高度估算列表的滚动距离
     */
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = linearLayoutManager.findViewByPosition(firstPosition);
        // Assumes every row above has the first visible row's height; e.g. position 3, height 100
        // and top -40 give 3*100 - (-40) = 340.
        return firstPosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
    }

    @Override
    public void onFilterConfirm() {
        refreshLayout.postRefresh();
        // Writes the chosen option onto the menu tab before closing it.
        filterMenu.setPositionIndicatorText(FilterSelection.getInstance().position, FilterSelection.getInstance().selectedText);
        filterMenu.close();
        isRefreshMode = true;
        // A new filter restarts at page 1 in replace mode and drops any search key.
        pageIndex = 1;
        key = "";
        presenter.loadTrafficCards(holdId + "", token,
                String.valueOf(pageIndex),
                String.valueOf(FilterSelection.getInstance().simFromType),
                FilterSelection.getInstance().packageType,
                String.valueOf(FilterSelection.getInstance().simState),
                FilterSelection.getInstance().sortField, key);
    }

    @Override
    public void showTrafficError(String error) {
        // Stops the indicator. Empty error messages are not shown. A failed page is asked for
        // again by the next load-more.
        refreshLayout.postHideRefresh();
        // Only a failed load-more rolls back the page it advanced; refresh and search always ask
        // for page 1, so they have nothing to undo.
        if (!isRefreshMode && !isSearching) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showLong(mContext, error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code onMenuClick uses when it starts the scanner.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            refreshLayout.postRefresh();
            isRefreshMode = true;
            pageIndex = 1;
            // A scanned code becomes the search key, and the list reloads from page 1, replacing
            // the current rows.
            key = data.getStringExtra(SimScannerActivity.SCANNER_CODE_KEY);

            // Without a code the search box is left as it is, and the request still goes out with
            // that key.
            if (!TextUtils.isEmpty(key)) {
                key = truncateKey(key);
                searchInput.setText(key);
                searchInput.setSelection(key.length());

            }


            presenter.loadTrafficCards(holdId + "", token,
                    String.valueOf(pageIndex),
                    String.valueOf(FilterSelection.getInstance().simFromType),
                    FilterSelection.getInstance().packageType,
                    String.valueOf(FilterSelection.getInstance().simState),
                    FilterSelection.getInstance().sortField, key);


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final String truncateKey(String key) {
        // Codes of 20 or more characters are cut to their first 19; e.g. a 25-character code
        // becomes 19 characters, while a 19-character code passes unchanged.
        if (key.length() >= 20) {
            key = key.substring(0, 19);
        }
        return key;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imSearch) {
            // The box text becomes the key; page 1 is sent literally, and pageIndex is reset only
            // when the response arrives.
            String text = searchInput.getText().toString();
            refreshLayout.postRefresh();
            key = text;
            isSearching = true;
            presenter.loadTrafficCards(holdId + "", token,
                    "1",
                    String.valueOf(FilterSelection.getInstance().simFromType),
                    FilterSelection.getInstance().packageType,
                    String.valueOf(FilterSelection.getInstance().simState),
                    FilterSelection.getInstance().sortField, key);
        }

        // Other clicks fall through to the base handling.
        super.onClick(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

        // Reads the row from the fragment's adapter field rather than the adapter1 argument; the
        // id goes out as a string extra, the type and api code as ints.
        int simId = adapter.getItem(position).getSimId();
        int simType = adapter.getItem(position).getSimFromType();
        int cardType = adapter.getItem(position).getApiCode();
        Intent simInfo = new Intent(mContext, SimInfoActivity.class);
        simInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        simInfo.putExtra("sim_id", simId + "");
        simInfo.putExtra("sim_type", simType);
        simInfo.putExtra("api_code", cardType);
        mContext.startActivity(simInfo);

    }

    @Override
    public void onLoadMoreRequested() {
        // Switches to append mode and advances the page before posting; the request runs later in
        // LoadMoreRunnable on the list's message queue, and showTrafficError rolls pageIndex back
        // on failure.
        isRefreshMode = false;
        pageIndex++;
        recyclerView.post(new LoadMoreRunnable(this));

    }

    @Override
    public void onMenuClick(int res) {
        // Only the scanner icon is handled; its result returns through onActivityResult with
        // request code 200.
        switch (res) {
            case R.id.open_scanner:
                Intent intent = new Intent(mContext, SimScannerActivity.class);
                startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the current key, so a pull refresh repeats the last search or scan from page 1.
        isRefreshMode = true;
        pageIndex = 1;
        presenter.loadTrafficCards(holdId + "", token,
                String.valueOf(pageIndex),
                String.valueOf(FilterSelection.getInstance().simFromType),
                FilterSelection.getInstance().packageType,
                String.valueOf(FilterSelection.getInstance().simState),
                FilterSelection.getInstance().sortField, key);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // presenter is still null if bindProgressDialog never ran.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void showFilterInfo(FilterInfoBean bean) {
        setupFilterMenu(bean);
    }

    public final void setupFilterMenu(FilterInfoBean bean) {
        // Four tabs: the first three start at all options, the last at default sort.
        String[] headers = new String[]{"全部", "全部", "全部", "默认排序"};
        filterMenu.resetMenus();
        FilterPagerAdapter menuAdapter =
                new FilterPagerAdapter(mContext, bean, headers, this);
        filterMenu.setMenuAdapter(menuAdapter);

    }

    @Override
    public void showFilterError(String error) {
        // Hides the indicator that lazyLoad showed; empty messages are not shown.
        refreshLayout.postHideRefresh();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showLong(mContext, error);
        }
    }

    public final void updateFloatTotal(TrafficCardListBean.TotalBean totalBean) {

        // A null total leaves the previous numbers in place.
        if (totalBean != null) {
            totalTextFloat.setText(NumberFormatUtils.formatInteger(totalBean.getAllCount()));
            norTextFloat.setText(NumberFormatUtils.formatInteger(totalBean.getActivatedCount()));
            unActTextFloat.setText(NumberFormatUtils.formatInteger(totalBean.getUnactivatedCount()));
            stoppedTextFloat.setText(NumberFormatUtils.formatInteger(totalBean.getDeactivatedCount()));

        }

    }

    public final void updateHeaderTotal(TrafficCardListBean.TotalBean tb) {

        // Same four counts as updateFloatTotal, written to the list header instead.
        if (tb != null) {
            totalText.setText(NumberFormatUtils.formatInteger(tb.getAllCount()));
            norText.setText(NumberFormatUtils.formatInteger(tb.getActivatedCount()));
            unActText.setText(NumberFormatUtils.formatInteger(tb.getUnactivatedCount()));
            stoppedText.setText(NumberFormatUtils.formatInteger(tb.getDeactivatedCount()));

        }
    }


    @Override
    public void showTrafficCards(TrafficCardListBean trafficCardListBean) {
        if (trafficCardListBean != null) {
            // Page count and both sets of totals are refreshed from every response, whether it
            // replaces or appends.
            pageCount = trafficCardListBean.getPageInfo().getPcount();
            updateFloatTotal(trafficCardListBean.getTotal());
            updateHeaderTotal(trafficCardListBean.getTotal());
            // Visibility follows the rows shown: this response, plus the loaded ones when appending.
            toggleEmptyView(trafficCardListBean.getList().size() + (isRefreshMode || isSearching ? 0 : adapter.getData().size()));
            // Replace branch: clears the search flag and resets pageIndex, so a search or scan
            // result becomes page 1 for later load-more requests.
            if (isRefreshMode || isSearching) {//刷新
                isSearching = false;
                pageIndex = 1;
                adapter.setNewData(trafficCardListBean.getList());
            } else {
                // Append branch: adds the rows and ends the load-more footer's loading state.
                adapter.addData(trafficCardListBean.getList());
                adapter.loadMoreComplete();
            }
        }

        // Runs for a null response too, so the indicator is hidden either way.
        refreshLayout.postHideRefresh();
    }

    @Override
    public void onHoldNodeSelected(HoldNodeBean.ResultBean bean) {
        // Only records the node and title; the list reloads when tryLazyLoad next finds holdId
        // different from lastHoldId.
        holdId = bean.getId();
        setTitle(bean.getName());

    }

}
