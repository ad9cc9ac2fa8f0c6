/*
 * Rx action that renders an emitted tree into the activity's tree container. It builds an
 * AndroidTreeView, removes the old views, and adds the new view only when the emitted root is
 * non-null.
 */
package app.ui.main;

import com.prilalio.mailianbao.main.OperateMainActivity;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import rx.functions.Action1;

/**
 * 树视图渲染动作类
 */
public class TreeViewRenderAction implements Action1<TreeNode> {
    public final OperateMainActivity activity;

    public TreeViewRenderAction(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(TreeNode treeNode) {
        AndroidTreeView treeView = new AndroidTreeView(OperateMainActivity.getHostContext(activity), treeNode);
        OperateMainActivity.getTreeRoot(activity).removeAllViews();
        // A null root, emitted when no root bean was found, leaves the container empty.
        if(treeNode != null){
            OperateMainActivity.getTreeRoot(activity).addView(treeView.getView());
        }
    }
}
