/*
 * Shows the signed-in user's SIM cards in a pull-to-refresh RecyclerView, and lets the user pick a
 * default card, unbind a card or open the binding page. Data comes in through the
 * CardListPresenter callbacks. These refill simList in place, so the adapter, built on the same
 * list object, only needs a notify call. Deletion is a three-step chain that shares
 * selectedPosition: the row's delete button stores it, the dialog's confirm sends the unbind
 * request, and onRemoveSimSuccess removes that same index. Every way out of the page sets result
 * 200 with the current list under "sims".
 */
package com.prilalio.mailianbao.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import app.card.adapter.CardListAdapter;
import app.card.presenter.CardListPresenter;
import app.card.presenter.CardListPresenterImpl;
import app.card.presenter.SimRemovePresenter;
import app.card.presenter.SimRemovePresenterImpl;
import app.card.view.CardListView;
import app.card.view.RemoveSimView;
import app.session.UserSession;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.widget.DeleteWarmDialog;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.card.bean.SimInfo;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求：sim卡列表页
 */

public class CardListActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, CardListView, CardListAdapter.CardItemListener, RemoveSimView, DeleteWarmDialog
        .DeleteListener {

    public PrilaLioSwipeRefreshLayout swipeRefresh;
    public RecyclerView mRecyclerView;
    public ScrollView emptyView;
    public CardListPresenter presenter;
    public CardListAdapter adapter;
    /**
     * Held by the adapter as well, so it is never replaced; updates clear and refill this same
     * instance.
     */
    public ArrayList<SimInfo> simList;
    /**
     * Request code for the binding page; onActivityResult looks only at the result code, not at
     * this value.
     */
    public static int requestCode = 200;
    public DeleteWarmDialog deleteDialog;
    /**
     * Index of the row whose delete button was tapped; it is read again by the unbind request and
     * by onRemoveSimSuccess, so it is valid only while the list is unchanged.
     */
    public int selectedPosition;
    public SimRemovePresenter unbindPresenter;

    /**
     * List and adapter are created before refreshData, so the load callbacks find them ready.
     */
    public final void initViews() {
        swipeRefresh = (PrilaLioSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyView = (ScrollView) findViewById(R.id.sv_empty);
        swipeRefresh.setOnRefreshListener(this); //设置下拉刷新
        presenter = new CardListPresenterImpl(mContext, this);
        simList = new ArrayList<>();
        adapter = new CardListAdapter(mContext, simList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext)); //设置默认布局
        mRecyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
        deleteDialog = new DeleteWarmDialog(this);
        deleteDialog.setDeleteListener(this);
        unbindPresenter = new SimRemovePresenterImpl(mContext, this); //解绑sim卡的p层
        refreshData(); //刷新卡列表
    }

    public void loadSimList() { //调用接口加载sim卡列表
        // Token comes from the current session; the answer arrives in one of the three
        // onGetCardListView callbacks.
        presenter.loadCardList(UserSession.getInstance().getUserInfo().getToken());
    }

    /**
     * 刷新sim卡列表
     */
    public final void refreshData() {
        swipeRefresh.postRefresh(); //加载sim卡列表需要网络请求，显示下拉刷新的样式
        loadSimList(); //请求接口加载列表 
    }

    /**
     * 退出页面时，将卡列表作为结果返回
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("sims", simList);
        // Result code 200 is fixed here and does not depend on requestCode, even though both hold
        // 200.
        setResult(200, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only 100, which SimBindActivity sets after a successful bind, triggers a reload; leaving
        // that page without binding keeps the list as it is.
        if (resultCode == 100) {
            refreshData(); //SimBindActivity中，发生成功绑定sim卡行为，这里需要刷新列表
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        setTitleAndHomeEnabled(R.string.card_list_name, true); //设置页面标题
        actionBar.addIconMenu(R.id.card_add, R.drawable.ic_card_list_add);
        initViews(); //初始化
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list presenter is released here.
        presenter.release();
    }

    @Override
    public void onGetCardListViewNoBind() { //没有绑定sim卡
        // Clearing keeps the same list instance the adapter holds.
        simList.clear(); //清理列表数据
        adapter.notifyDataSetChanged(); //适配（刷新）
        swipeRefresh.postHideRefresh();
        emptyView.setVisibility(View.VISIBLE); //显示空界面
    }

    @Override
    public void onGetCardListViewSuccess(List<SimInfo> simInfos) { //加载卡列表成功回调
        // Hidden first so a page that showed the empty view before now shows rows again.
        emptyView.setVisibility(View.GONE);
        simList.clear();
        simList.addAll(simInfos);
        adapter.notifyDataSetChanged();
        swipeRefresh.postHideRefresh();
    }

    @Override
    public void onGetCardListViewFailed(String msg) {
        // On failure the previous rows and empty-view state stay as they were; only the spinner
        // stops.
        ToastUtils.showShort(mContext, msg);
        swipeRefresh.postHideRefresh();
    }

    /**
     * 删除该卡
     */
    @Override
    public void onDeleteClick() {
        showProgressDialog(R.string.request_ing);
        // Uses the position stored by onDeleteClick(int) before the dialog opened; the answer
        // comes back in onRemoveSimSuccess or onRemoveSimFailed.
        unbindPresenter.removeSim(UserSession.getInstance().getUserInfo().getToken(),
                simList.get(selectedPosition).getSimID());
    }

    /**
     * 后退时回传数据
     */
    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    /**
     * 下拉更新
     */
    @Override
    public void onRefresh() {
        // No postRefresh here because the pull gesture already shows the spinner.
        loadSimList();
    }

    /**
     * 选中某张sim卡
     */
    @Override
    public void onClick(SimInfo simInfo) {
        // Stores the tapped card's ICCID as the default before the list is returned and the page
        // closes.
        PrefsUtils.commitString("preference_current_iccid", simInfo.getICCID()); //设置默认的ICCID
        returnResult(); //回调数据
        finish();
    }

    /**
     * 删除按钮点击
     */
    @Override
    public void onDeleteClick(int position) {
        selectedPosition = position;
        deleteDialog.show(); //显示删除对话框
    }

    @Override
    public void onMenuClick(int resId) {
        switch (resId) {
            case R.id.iv_customactionbar_back:
                returnResult(); //回传数据
                finish();
                break;
            case R.id.card_add: //点击添加sim卡
                Intent intent = new Intent(mContext, SimBindActivity.class);
                // Binding page is loaded inside SimBindActivity with the session token appended as
                // a query parameter.
                intent.putExtra("url", "https://open.simcard.example/Html/Terminal/bindsims_APP.aspx?tokent="
                        + UserSession.getInstance().getUserInfo().getToken());
                // Result is handled in onActivityResult.
                startActivityForResult(intent, requestCode); //开启添加卡页面，并设置好结果回调
                break;
        }
    }

    /**
     * 接上删除事件
     */
    @Override
    public void onRemoveSimSuccess() { //删除卡回调
        // The default-card check must read the element before the removal below, since afterwards
        // this index points at the next card; a match resets the default ICCID to empty.
        dismissProgressDialog(); //关闭等待框
        //移除之后，检查这张卡是否为当前默认卡
        if (simList.get(selectedPosition).getICCID().equals(PrefsUtils.getString(
                "preference_current_iccid", ""))) {
            //如果为默认卡，则重设默认卡ICCID
            PrefsUtils.commitString("preference_current_iccid", "");
        }
        simList.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition); //刷新列表
        // Later rows shift up and are rebound with their new positions; e.g. with 5 cards and
        // selectedPosition 1, the list drops to 4 and rows 1 to 3 are rebound.
        adapter.notifyItemRangeChanged(selectedPosition, simList.size() - selectedPosition); //后面各行重新绑定，删除按钮的位置随之更新
        if (simList.size() == 0) { //检查剩余卡数，如果为0，显示空界面
            emptyView.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShort(mContext, getResources().getString(R.string.unbind_sim_success));
    }

    @Override
    public void onRemoveSimFailed(String msg) { //失败回调
        ToastUtils.showShort(mContext, msg);
        dismissProgressDialog();
    }
}
