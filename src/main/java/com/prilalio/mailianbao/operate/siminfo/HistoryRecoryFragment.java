/*
 * Shows a read-only list of renewal orders passed in through the fragment arguments. onCreateView
 * sets up the vertical list with dividers and only then calls initData, which reads the list and
 * attaches a SimOrderAdapter bound to it.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.siminfo.SimOrderAdapter;
import app.widget.DividerItemDecoration;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import java.util.List;

public class HistoryRecoryFragment extends BaseFragment {
    public View view;
    public RecyclerView recyclerView;
    public SimOrderAdapter adapter;
    public List<SimInfoBean.RenewalsOrderListBean> dataList;

    public final void initData(Bundle arguments) {
        // The arguments must exist and hold a serializable list of RenewalsOrderListBean under
        // "data_flage". The cast is unchecked, so a list of another element type only fails when
        // the adapter reads an item.
        dataList = (List<SimInfoBean.RenewalsOrderListBean>) arguments.getSerializable("data_flage");
        adapter = new SimOrderAdapter(R.layout.history_recory_list_item, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history_recory, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Called last because initData sets the adapter on recyclerView, which must already have
        // been found.
        initData(getArguments());
        return view;
    }
}
