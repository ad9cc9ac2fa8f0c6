/*
 * Builds and refreshes one tree row per holder with a name, a progress bar and a formatted count,
 * where a static tag shared by every instance picks which count is shown. setTag must run before
 * rows are created or refreshed, since setCountValue reads the tag each time. refreshView reuses
 * the views cached by createNodeView.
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
public class UserStaticTreePbItemHolder extends TreeNode.BaseNodeViewHolder<DorsaVioCalcBean.ResultBean> {

    /**
     * Static, so one call to setTag switches every row built or refreshed afterwards. Rows already
     * drawn keep their old figure until refreshView runs on them.
     */
    public static int currentTag;

    public ProgressBar mPbValue;
    public TextView mValue;

    public UserStaticTreePbItemHolder(Context mContext) {
        super(mContext);
    }

    public static void setTag(int tag) {
        currentTag = tag;
    }

    @Override
    public View createNodeView(TreeNode node, DorsaVioCalcBean.ResultBean value) {
        View mTreeItemView = LayoutInflater.from(context).inflate(R.layout.item_user_calc_tree_node_pb_layout, null, false);
        final TextView mTvName = (TextView) mTreeItemView.findViewById(R.id.tv_name);

        mTvName.setText(value.getHoldName());
        mPbValue = (ProgressBar) mTreeItemView.findViewById(R.id.pb_value);
        mValue = (TextView) mTreeItemView.findViewById(R.id.tv_value);

        setCountValue(value);


        return mTreeItemView;
    }

    // The current tag selects which statistic the bar and value show
    private void setCountValue(DorsaVioCalcBean.ResultBean value) {
        // Each tag pairs a per-row field with the matching total from OperateCalcFragment, which
        // becomes the bar's max. For example, tag 1 with a total of 400 and a row value of 100
        // gives a quarter-full bar and the text for 100. Any other tag leaves the bar and text as
        // they were.
        switch (currentTag) {
            case 4:
                mPbValue.setMax(OperateCalcFragment.registerUserTotal);
                mPbValue.setProgress(value.getRegisterUser());
                mValue.setText(NumberFormatUtils.formatInteger(value.getRegisterUser()));
                break;
            case 1:
                mPbValue.setMax(OperateCalcFragment.firstActivationTotal);
                mPbValue.setProgress(value.getFirstActivation());
                mValue.setText(NumberFormatUtils.formatInteger(value.getFirstActivation()));
                break;
            case 3:
                mPbValue.setMax(OperateCalcFragment.stoppedTotal);
                mPbValue.setProgress(value.getStopped());
                mValue.setText(NumberFormatUtils.formatInteger(value.getStopped()));
                break;
            case 5:
                mPbValue.setMax(OperateCalcFragment.activeUserTotal);
                mPbValue.setProgress(value.getActiveUser());
                mValue.setText(NumberFormatUtils.formatInteger(value.getActiveUser()));
                break;
        }
    }

    public void refreshView(TreeNode node) {
        DorsaVioCalcBean.ResultBean value = (DorsaVioCalcBean.ResultBean) node.getValue();
        setCountValue(value);
    }
}
