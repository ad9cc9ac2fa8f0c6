/*
 * Shows a read-only list of SIM bills passed in through the fragment arguments. onCreateView sets
 * up the vertical list with dividers and only then calls initData, which reads the list and
 * attaches a SimBillAdapter bound to it.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.siminfo.SimBillAdapter;
import app.widget.DividerItemDecoration;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import java.util.List;

public class SimBillFragment extends BaseFragment {
    public View view;
    public RecyclerView recyclerView;
    public SimBillAdapter adapter;
    public List<SimInfoBean.SimBillListBean> dataList;

    public final void initData(Bundle arguments) {
        // The arguments must exist and hold a serializable list of SimBillListBean under
        // "data_flage". The cast is unchecked, so a wrong element type only fails once the adapter
        // reads an item.
        dataList = (List<SimInfoBean.SimBillListBean>) arguments.getSerializable("data_flage");
        adapter = new SimBillAdapter(R.layout.sim_bill_list_item, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sim_bill, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Called last because initData sets the adapter on recyclerView, which has to be found
        // first.
        initData(getArguments());
        return view;
    }
}
