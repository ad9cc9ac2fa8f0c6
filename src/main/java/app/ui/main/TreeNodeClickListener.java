/*
 * Forwards a click on a tree row to the host activity, passing the row's node and bean. The
 * forward happens only when the holder's context is an OperateMainActivity; in any other context
 * the click is ignored.
 */
package app.ui.main;

import android.view.View;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.TreeViewHolder;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import com.unnamed.b.atv.model.TreeNode;

/**
 * 树节点点击监听器
 */
public class TreeNodeClickListener implements View.OnClickListener {
    public final TreeViewHolder holder;
    public final TreeNode node;
    public final HoldNodeBean.ResultBean bean;

    public TreeNodeClickListener(TreeViewHolder holder, TreeNode node, HoldNodeBean.ResultBean bean) {
        this.holder = holder;
        this.node = node;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (TreeViewHolder.getContext(holder) instanceof OperateMainActivity) {
            ((OperateMainActivity) TreeViewHolder.getContext(holder)).onTreeViewItemClick(node, bean);
        }
    }
}
