/*
 * Renders one hold node in the tree: a name label and an expand arrow inflated for each node, plus
 * a right-side image that marks the selected node. Taps on the name and on the arrow go to two
 * separate listener objects, each built with this holder and the node. toggle sets the arrow's
 * selected state from the active flag it receives, and leaf nodes hide the arrow. imRight is
 * assigned only in createNodeView, so setRightImVisibility needs the node view to exist first.
 */
package com.prilalio.mailianbao.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.main.TreeNodeClickListener;
import app.ui.main.TreeExpandClickListener;
import com.unnamed.b.atv.model.TreeNode;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldNodeBean.ResultBean;

public class TreeViewHolder extends TreeNode.BaseNodeViewHolder<ResultBean> {

    public TextView desView;
    public ImageView arrowView;
    public ImageView imRight;
    public Context context;

    public TreeViewHolder(Context context) {
        super(context);
        this.context = context;
    }

    public static Context getContext(TreeViewHolder holder) {
        return holder.context;
    }

    public void setRightImVisibility(int visibility) {
        imRight.setVisibility(visibility);
    }


    @Override
    public void toggle(boolean active) {
        arrowView.setSelected(active);
    }

    @Override
    public View createNodeView(TreeNode node, final ResultBean holdNode) {
        // Inflated without a parent, and the returned view is handed back to the tree library to
        // place.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_main_head_node, null, false);
        desView = (TextView) v.findViewById(R.id.tvDes);
        arrowView = (ImageView) v.findViewById(R.id.cb);
        desView.setText(holdNode.getName());
        desView.setOnClickListener(new TreeNodeClickListener(this,node,holdNode));
        arrowView.setOnClickListener(new TreeExpandClickListener(this,node));

        // INVISIBLE rather than GONE keeps the arrow's space, so leaf labels line up with the
        // labels of nodes that can expand.
        if (node.isLeaf()){
            arrowView.setVisibility(View.INVISIBLE);
        }

        imRight = (ImageView) v.findViewById(R.id.imRight);
        return v;
    }

    @Override
    public int getContainerStyle() {
        // Gives each node container the custom tree node style instead of the library default.
        return R.style.TreeNodeStyleCustom;
    }

}
