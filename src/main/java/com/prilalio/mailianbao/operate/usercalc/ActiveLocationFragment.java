/*
 * Shows a paged list of activation results for one holder, city and start month, which are read
 * from the fragment arguments. Each load goes through requestData, which starts the refresh
 * indicator and asks the LocationPresenter for one page with a reason code. The callbacks
 * onLocationLoaded and onLocationError branch on that same code: 0 (first load) and 1
 * (pull-to-refresh) rebuild the adapter, and 2 appends a further page. pageIndex and loadingMore
 * are shared by the scroll, refresh and holder-change paths and by the callbacks, and the handler
 * hides the result-count bar after a delay.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.UserSession;
import app.widget.DividerItemDecoration;
import app.search.presenter.LocationPresenter;
import app.search.view.LocationView;
import app.operate.mvp.HoldNodeListener;
import app.adapter.ActiveLocationAdapter;
import operate.usercalc.listener.ActiveLocationHandler;
import operate.usercalc.listener.ActiveLocationRefreshRunnable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.operate.bean.ActiveLocationBean;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 激活计算器
 */
public class ActiveLocationFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LocationView, HoldNodeListener, BaseQuickAdapter.RequestLoadMoreListener {
    public RecyclerView recyclerView;


    public ActiveLocationAdapter adapter;
    public PrilaLioSwipeRefreshLayout refreshLayout;
    public LinearLayout adsorbLayout;
    public TextView searchIndexView;
    public ImageView dismissView;
    public View emptyView;
    public String city;//地市
    public String starMonth;

    public String holdId;//代理商id
    /**
     * pageCount, pageIndex and records are overwritten from the page info of each successful
     * response; pageIndex starts at 1.
     */
    public int pageCount;
    public int pageIndex = 1;
    public int records;
    /**
     * Guards against overlapping load-more requests. It is set when a further page is asked for,
     * and cleared on a refresh, on a holder change, or when a response with a result list arrives.
     */
    public boolean loadingMore = false;
    public Activity activity;
    /**
     * When false, a pull-to-refresh only stops the spinner and sends no request.
     */
    public boolean refreshEnabled = true;
    public LocationPresenter presenter;
    /**
     * Message 1101 on this handler is queued 8000 ms after a first or refreshed page that has
     * rows. It is removed when the bar is dismissed or the fragment pauses.
     */
    public Handler handler = new ActiveLocationHandler(this);

    /**
     * The page number is sent as a string built from pageIndex, so callers set pageIndex before
     * calling. The same reason value later decides whether the list is rebuilt or appended to.
     */
    public final void requestData(int reason) {
        refreshLayout.postRefresh();
        presenter.requestLocation(holdId, city, pageIndex + "", starMonth, reason);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_location;
    }

    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        Bundle bundle = getArguments();
        if (bundle != null) {
            city = bundle.getString("city");
            starMonth = bundle.getString("starMonth");
            // The holder id arrives as an int argument and falls back to the session's holder when
            // the key is absent. It is kept as a string for the request.
            holdId = bundle.getInt("holdid", UserSession.getInstance().getHoldId()) + "";
        }


        setTitleAndHomeEnabled(getString(R.string.calc_options_firstactivation), true);
        actionBar.setStatusBarPadding(mContext);

        if (city.equals("")) {//city为空时显示切换按钮
            actionBar.addIconMenu(R.id.admin_change, R.drawable.ic_operate_main_titile_left);
        }

        activity = getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider));

        adsorbLayout = (LinearLayout) rootView.findViewById(R.id.llAdsorb);
        searchIndexView = (TextView) rootView.findViewById(R.id.tvSearchIndex);
        dismissView = (ImageView) rootView.findViewById(R.id.ivDismiss);
        dismissView.setOnClickListener(this);
        refreshLayout = (PrilaLioSwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyView = rootView.findViewById(R.id.emptyView);

        // The listener and presenter are set up last because initPresenter issues the first
        // request at once, and that request needs the views found above.
        setRefreshListener();
        initPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: on page 1, a scroll to the bottom sets loadingMore, moves pageIndex to 2 and
        // posts the runnable. Further calls are ignored until a loaded response clears the flag.
        if (!loadingMore) {
            loadingMore = true;
            pageIndex++;
            recyclerView.post(new ActiveLocationRefreshRunnable(this));
        }
    }

    public final void setRefreshListener() {
        //刷新
        refreshLayout.setOnRefreshListener(this);
    }


    public final void initPresenter() {
        presenter = new LocationPresenter(mContext, this);
        requestData(0);
    }

    /***
     * 创建隐藏动画
     */
    public TranslateAnimation createHideAnimation() {
        // Slides the view down from its own position by one full height of itself over 800 ms, so
        // a 60 px bar ends 60 px lower.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction.setDuration(800);
        return mHiddenAction;
    }

    /***
     * 创建显示动画
     */
    public TranslateAnimation createShowAnimation() {
        // Mirror of the hide animation: it starts one own height below and slides up into place
        // over 800 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(800);
        return mShowAction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDismiss:
                adsorbLayout.setVisibility(View.GONE);
                adsorbLayout.setAnimation(createHideAnimation());
                // Cancels the pending auto-hide so it does not act on a bar that is already gone.
                handler.removeMessages(1101);
                break;
        }

    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onMenuClick(int resID) {
        switch (resID) {
            case R.id.admin_change:
                if (activity instanceof OperateMainActivity) {
                    ((OperateMainActivity) activity).openDrawerView();
                }
                break;
            case R.id.iv_customactionbar_back:
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        // Drops the pending auto-hide so it is not handled while the fragment is paused.
        handler.removeMessages(1101);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (refreshEnabled) {
            // A refresh always restarts from page 1 and clears the load-more flag before asking
            // with reason 1.
            pageIndex = 1;
            loadingMore = false;
            requestData(1);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLocationError(String message, int reason) {
        refreshLayout.postHideRefresh();
        // While nothing is shown yet, any error just reveals the empty view.
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            switch (reason) {
                case 0:
                case 1:
                    // A server-error message keeps the rows already shown. Any other error on a
                    // first load or a refresh clears the list and shows the empty view.
                    if (!message.equals(getString(R.string.server_error))) {
                        recyclerView.removeAllViews();
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // A failed further page ends paging, so the adapter stops asking for more.
                    adapter.loadMoreEnd();
                    break;
            }
        }


        // The count bar is hidden on every error.
        adsorbLayout.setVisibility(View.GONE);
        refreshLayout.postHideRefresh();
    }

    @Override
    public void onLocationLoaded(ActiveLocationBean bean, int reason) {
        refreshLayout.postHideRefresh();
        ArrayList<ActiveLocationBean.Result> beanResult = (ArrayList<ActiveLocationBean.Result>) bean.getResult();

        // A response without a result list changes nothing except hiding the spinner.
        if (beanResult != null) {
            loadingMore = false;
            emptyView.setVisibility(View.GONE);
            ActiveLocationBean.PageInfo pageInfo = bean.getPageInfo();
            if (pageInfo != null) {
                pageCount = pageInfo.getPcount();
                // The server's page number replaces the local one, so the next load-more counts
                // from the page actually returned.
                pageIndex = pageInfo.getP();
                records = pageInfo.getRecords();
            }

            switch (reason) {
                case 0:
                case 1:
                    // A first load or a refresh replaces the adapter with a new one over this page
                    // and registers this fragment for load-more on the recycler view.
                    adapter = new ActiveLocationAdapter(R.layout.item_active_location, beanResult);
                    adapter.setOnLoadMoreListener(this, recyclerView);
                    adapter.openLoadAnimation();
                    recyclerView.setAdapter(adapter);

                    // An empty first page ends paging at once and shows no count bar.
                    if (beanResult.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        // Builds the bar text from grey leading text, the total record count in
                        // blue, then grey trailing text. For example, with records 42 the blue 42
                        // sits between the two grey strings.
                        Spanned spanned = Html.fromHtml("<font color=#6B6B6B>" + getString(R.string.spanned_text_begin) + "</font>" + "<font color=#1b82d2>" + records + "</font>"
                                + "<font color=#6B6B6B>" + getString(R.string.spanned_text_end) + "</font>");
                        searchIndexView.setText(spanned);
                        adsorbLayout.setVisibility(View.VISIBLE);
                        adsorbLayout.setAnimation(createShowAnimation());

                        //当页面加载完成,8秒后自动消失
                        handler.sendEmptyMessageDelayed(1101, 8000);
                    }
                    break;
                case 2:
                    // A further page is appended to the existing adapter, and load-more is marked
                    // complete so the next scroll can trigger another.
                    adapter.addData(beanResult);
                    adapter.loadMoreComplete();
                    break;
            }
        }
    }

    @Override
    public void onHoldNodeSelected(HoldNodeBean.ResultBean bean) {
        holdId = bean.getId() + "";
        // A new holder starts again from page 1 with reason 0, so the list is rebuilt; a pending
        // page of the old holder is cancelled.
        pageIndex = 1;
        loadingMore = false;
        presenter.locationRequest.cancel();
        requestData(0);
    }

    /**
     * These static accessors let code that holds only a fragment reference read the paging state
     * and adapter and trigger a request; the handler and the refresh runnable are both built with
     * this fragment.
     */
    public static LinearLayout getAdsorbLayout(ActiveLocationFragment f) {
        return f.adsorbLayout;
    }

    public static int getPageIndex(ActiveLocationFragment f) {
        return f.pageIndex;
    }

    public static int getPageCount(ActiveLocationFragment f) {
        return f.pageCount;
    }

    public static ActiveLocationAdapter getAdapter(ActiveLocationFragment f) {
        return f.adapter;
    }

    public static void reloadData(ActiveLocationFragment f, int reason) {
        f.requestData(reason);
    }
}
