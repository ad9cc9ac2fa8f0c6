package app.ui.main;

import com.prilalio.mailianbao.main.OperateMainActivity;

import c.n.a.a.b.a_2;
import c.n.a.a.c.f_2;
import h.c.b_2;

/**
 * 树视图渲染动作类
 */
public class TreeViewRenderAction implements b_2<a_2> {
    public final OperateMainActivity activity;

    public TreeViewRenderAction(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(a_2 treeNode) {
        f_2 treeView = new f_2(OperateMainActivity.getHostContext(activity), treeNode);
        // Old views are cleared even for a null node, so an empty result leaves the tree area
        // blank.
        OperateMainActivity.getTreeRoot(activity).removeAllViews();
        if(treeNode != null){
            OperateMainActivity.getTreeRoot(activity).addView(treeView.getView());
        }
    }
}
