/*
 * Handles a click on a node in the node list. It hides the soft keyboard first, then passes the
 * clicked node's bean to the activity's node-selection dispatch, which does the actual handling.
 */
package app.ui.main;

import app.util.KeyboardUtil;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import app.search.adapter.NodeAdapter;

/**
 * 操作树节点点击处理器
 */
public class OperateTreeItemClickHandler implements NodeAdapter.OnNodeClickListener {
    public final OperateMainActivity activity;

    public OperateTreeItemClickHandler(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(HoldNodeBean.ResultBean bean) {
        KeyboardUtil.hideKeyboard(activity);
        OperateMainActivity.dispatchNodeSelected(activity, bean);
        
    }
}
