/*
 * Builds the operator tree as an Rx OnSubscribe. It finds the root bean for the session operator's
 * hold id in the activity's tree data and wraps it in a TreeNode drawn by a TreeViewHolder. The
 * activity then attaches its sons, and the result is emitted under a fresh TreeNode.root().
 */
package app.ui.main;

import app.session.UserSession;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.TreeViewHolder;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import rx.Subscriber;

import com.unnamed.b.atv.model.TreeNode;
import rx.Observable;

/**
 * 树数据加载动作类
 */
public class TreeDataLoadAction implements Observable.OnSubscribe<TreeNode> {
    public final OperateMainActivity activity;

    public TreeDataLoadAction(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super TreeNode> subscriber) {
        HoldNodeBean.ResultBean rootBean = HoldNodeBean.ResultBean.dealNode(OperateMainActivity.getTreeData(activity), UserSession.getInstance().getOperatorUserInfo().getHoldId());
        if(rootBean != null){
            TreeNode root = new TreeNode(rootBean);
            root.setViewHolder(new TreeViewHolder(activity));
            OperateMainActivity.dispatchAddChildNodes(activity, root, rootBean.getSons());
            TreeNode treeRoot = TreeNode.root();
            treeRoot.addChild(root);
            subscriber.onNext(treeRoot);
        } else {
            // When no root bean is found, null is emitted; TreeViewRenderAction then leaves the
            // tree container empty.
            subscriber.onNext(null);
        }
    }
}
