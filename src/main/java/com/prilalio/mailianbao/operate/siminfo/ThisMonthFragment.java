/*
 * Shows a month's usage entries in a vertical RecyclerView with divider lines. The list comes only
 * from the fragment arguments under "data_flage", which SimInfoActivity.switchTab sets when it
 * creates this fragment. The list is read once, when the view is created, and handed to a
 * MonthUsageAdapter.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.siminfo.MonthUsageAdapter;
import app.widget.DividerItemDecoration;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.operate.bean.MonthUsageBean;

import java.util.List;

/**
 * 本月用量界面Fragment
 */

public class ThisMonthFragment extends BaseFragment {


    public View view;//根布局
    public RecyclerView recyclerView;//列表
    public MonthUsageAdapter adapter; //列表内容适配器
    public List<MonthUsageBean.ResultBean> usageList; //数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_this_month, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider));

        // Must come after the RecyclerView is found, because setupAdapter attaches the adapter to
        // it.
        setupAdapter(getArguments());
        return view;
    }

    //初始化列表Adapter
    public final void setupAdapter(Bundle bundle) {
        // Unchecked cast of the serialized list. Null arguments would throw here, and a null list
        // reaches the adapter unchanged.
        usageList = (List<MonthUsageBean.ResultBean>) bundle.getSerializable("data_flage");
        adapter = new MonthUsageAdapter(R.layout.month_usage_item, usageList);
        recyclerView.setAdapter(adapter);
    }

}
