/*
 * Click listener for one tree node: each click asks the holder's tree view to toggle that node
 * between expanded and collapsed.
 */
package app.ui.main;

import android.view.View;

import com.prilalio.mailianbao.main.TreeViewHolder;

import com.unnamed.b.atv.model.TreeNode;

/**
 * 树节点展开/收缩点击监听器
 */
public class TreeExpandClickListener implements View.OnClickListener {
    public final TreeViewHolder holder;
    public final TreeNode node;

    public TreeExpandClickListener(TreeViewHolder holder, TreeNode node) {
        this.holder = holder;
        this.node = node;
    }

    @Override
    public void onClick(View view) {
        holder.getTreeView().toggleNode(node);
    }
}
