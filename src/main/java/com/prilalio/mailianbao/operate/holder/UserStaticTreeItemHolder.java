/*
 * Builds one tree row per holder showing its name plus rebate and renewal amounts as money
 * strings. createNodeView inflates the row, keeps the two amount views in fields and fills them.
 * refreshView reuses those fields to rewrite only the amounts from the node's current value, so it
 * works only after the row was created.
 */
package com.prilalio.mailianbao.operate.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.NumberFormatUtils;
import com.unnamed.b.atv.model.TreeNode;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

/**
 * 用户维护统计界面
 * 树状节点
 */
public class UserStaticTreeItemHolder extends TreeNode.BaseNodeViewHolder<DorsaVioCalcBean.ResultBean> {

    /**
     * Keeps its own reference to the context passed in, used for the string lookups in
     * setMoneyValue.
     */
    public Context mContext;
    public TextView mTvRebate;
    public TextView mTvRenewal;

    public UserStaticTreeItemHolder(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View createNodeView(TreeNode node, DorsaVioCalcBean.ResultBean value) {
        View mTreeItemView = LayoutInflater.from(context).inflate(R.layout.user_static_tree_node_layout, null, false);
        final TextView mTvName = (TextView) mTreeItemView.findViewById(R.id.tv_name);
        mTvName.setText(value.getHoldName());

        mTvRebate = (TextView) mTreeItemView.findViewById(R.id.tv_rebate);
        mTvRenewal = (TextView) mTreeItemView.findViewById(R.id.tv_renewal);
        setMoneyValue(value);

        return mTreeItemView;
    }

    private void setMoneyValue(DorsaVioCalcBean.ResultBean value) {
        double rebateAmount = value.getRebateAmount();
        double renewAmount = value.getRenewAmount();

        // Each amount is formatted as a decimal and passed as the format argument of the rmb_value
        // string resource.
        mTvRebate.setText(mContext.getString(R.string.rmb_value, NumberFormatUtils.formatDecimal(rebateAmount)));
        mTvRenewal.setText(mContext.getString(R.string.rmb_value, NumberFormatUtils.formatDecimal(renewAmount)));
    }

    public void refreshView(TreeNode node) {
        DorsaVioCalcBean.ResultBean value = (DorsaVioCalcBean.ResultBean) node.getValue();
        setMoneyValue(value);
    }
}
