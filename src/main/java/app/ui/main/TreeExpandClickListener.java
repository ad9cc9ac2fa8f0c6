package app.ui.main;

import android.view.View;

import com.prilalio.mailianbao.main.TreeViewHolder;

import c.n.a.a.b.a_2;

/**
 * 树节点展开/收缩点击监听器
 */
public class TreeExpandClickListener implements View.OnClickListener {
    public final TreeViewHolder holder;
    public final a_2 node;

    public TreeExpandClickListener(TreeViewHolder holder, a_2 node) {
        this.holder = holder;
        this.node = node;
    }

    /**
     * Delegates to the holder's tree view with the node captured at construction.
     */
    @Override
    public void onClick(View view) {
        holder.getTreeView().e(node);
    }
}
