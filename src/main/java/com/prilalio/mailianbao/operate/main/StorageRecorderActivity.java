/*
 * Shows the add-card scan records as a vertical list under a pull-to-refresh spinner. onCreate
 * builds the list and the presenter, shows the spinner, and asks the presenter for records using
 * the token and hold id of the current operator session; pulling down sends the same request
 * again. The presenter answers through the success or failure callback, and both of them hide the
 * spinner. The adapter is built on the same data list that the success callback refills, and the
 * presenter is released when the activity is destroyed.
 */
package com.prilalio.mailianbao.operate.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.dorsavio.AddCardScanAdapter;
import app.dorsavio.StorageRecorderPresenter;
import app.dorsavio.StorageRecorderView;
import app.session.UserSession;
import app.util.ToastUtils;
import app.widget.DividerItemDecoration;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.bean.OperatorUserInfo;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StorageRecorderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, StorageRecorderView {

    public RecyclerView recyclerView;
    public AddCardScanAdapter adapter;
    public PrilaLioSwipeRefreshLayout refreshView;
    /**
     * Backing list shared with the adapter; the success callback clears and refills it in place
     * rather than replacing it.
     */
    public List<StorageRecorderBean.AddCardScanBean> data;
    public StorageRecorderPresenter presenter;
    public OperatorUserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_recorder);
        setTitleAndHomeEnabled(R.string.add_card_scan, true);
        refreshView = (PrilaLioSwipeRefreshLayout) findViewById(R.id.refreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        refreshView.setOnRefreshListener(this);

        data = new ArrayList<>();
        adapter = new AddCardScanAdapter(R.layout.add_car_list_item, data);
        recyclerView.setAdapter(adapter);
        presenter = new StorageRecorderPresenter(this, this);
        userInfo = UserSession.getInstance().getOperatorUserInfo();
        // The spinner is shown before the first load, so the initial request looks the same as a
        // pull-down; the callbacks hide it again.
        refreshView.postRefresh();
        // Needs a logged-in operator: userInfo is dereferenced here and in onRefresh without a
        // null check.
        presenter.loadStorageRecords(userInfo.getToken(), userInfo.getHoldId());
    }

    @Override
    public void onGetStrogeRecoderDataSuccess(List<StorageRecorderBean.AddCardScanBean> result) {
        // A null or empty result leaves the rows already on screen as they are; only the spinner
        // is hidden.
        if (result != null && result.size() != 0) {
            int size = result.size();
            data.clear();
            //保持原有顺序，按倒序为添加卡扫描记录设置显示index
            for (int i = 0; i < size; i++) {
                // Walking from the end and inserting at the front keeps the server order while
                // numbering from the bottom: for [A, B, C], C gets index 1, B gets 2, A gets 3,
                // and data ends as [A, B, C].
                StorageRecorderBean.AddCardScanBean bean = result.get(size - 1 - i);
                bean.setIndex(i + 1);
                data.add(0, bean);
            }
            adapter.setNewData(data);
            // The header row is added only on the first non-empty load, so repeated refreshes
            // don't stack extra headers.
            if (adapter.getHeaderLayoutCount() == 0)
                adapter.addHeaderView(getHeadView());
        }
        refreshView.postHideRefresh();
    }

    //添加头布局
    public View getHeadView() {

        // Inflating against the list's parent gives the header proper layout params, and
        // attachToRoot false leaves adding it to the adapter.
        View headView = getLayoutInflater().inflate(R.layout.storage_recoder_list_header,
                (ViewGroup) recyclerView.getParent(), false);
        return headView;
    }

    @Override
    public void onGetStrogeRecoderDataFail(String msg) {
        // Empty messages are skipped so no blank toast appears, but the spinner is still hidden.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(this, msg);
        refreshView.postHideRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadStorageRecords(userInfo.getToken(), userInfo.getHoldId());
    }

    @Override
    public void onDestroy() {
        // The presenter is released here, before the base class tears the activity down.
        presenter.release();
        super.onDestroy();
    }
}
