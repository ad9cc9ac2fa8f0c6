/*
 * Builds and refreshes one tree row per city, showing its name, a progress bar and a formatted
 * count of active users. createNodeView inflates the row, caches the bar and value views in
 * fields, and fills them. refreshView later re-reads the node's value and refills those same
 * cached views, so it only works after createNodeView has run.
 */
package com.prilalio.mailianbao.operate.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.NumberFormatUtils;
import com.unnamed.b.atv.model.TreeNode;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;
import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

/**
 * Tree Node Holder with Progress Bar
 */
public class UserStaticCitySortPbItemHolder extends TreeNode.BaseNodeViewHolder<DorsaVioCalcBean.RptAcitveLocationEntity> {

    public ProgressBar mPbValue;
    public TextView mValue;

    public UserStaticCitySortPbItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public View createNodeView(TreeNode node, DorsaVioCalcBean.RptAcitveLocationEntity value) {
        View mTreeItemView = LayoutInflater.from(context).inflate(R.layout.item_user_calc_tree_node_pb_layout, null, false);
        final TextView mTvName = (TextView) mTreeItemView.findViewById(R.id.tv_name);

        mTvName.setText(value.getCity());
        mPbValue = (ProgressBar) mTreeItemView.findViewById(R.id.pb_value);
        mValue = (TextView) mTreeItemView.findViewById(R.id.tv_value);

        setCountValue(value);


        return mTreeItemView;
    }

    private void setCountValue(DorsaVioCalcBean.RptAcitveLocationEntity value) {
        // The bar is scaled against the static city total held by OperateCalcFragment, so that
        // total must be set before rows are built or refreshed. With a max of 200 and a count of
        // 50, the bar is a quarter full.
        mPbValue.setMax(OperateCalcFragment.cityActiveUserCount);
        mPbValue.setProgress(value.getActiveUserCount());
        mValue.setText(NumberFormatUtils.formatInteger(value.getActiveUserCount()));
    }

    public void refreshView(TreeNode node) {
        DorsaVioCalcBean.RptAcitveLocationEntity value = (DorsaVioCalcBean.RptAcitveLocationEntity) node.getValue();
        setCountValue(value);
    }
}
