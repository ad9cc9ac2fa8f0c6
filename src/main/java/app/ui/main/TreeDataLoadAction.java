package app.ui.main;

import app.session.UserSession;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.TreeViewHolder;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import h.m;

import c.n.a.a.b.a_2;

/**
 * 树数据加载动作类
 */
public class TreeDataLoadAction implements h.c_2.a_2<a_2> {
    public final OperateMainActivity activity;

    public TreeDataLoadAction(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(m<? super a_2> subscriber) {
        HoldNodeBean.ResultBean rootBean = HoldNodeBean.ResultBean.dealNode(OperateMainActivity.getTreeData(activity), UserSession.getInstance().getOperatorUserInfo().getHoldId());
        // A missing root for the operator's hold id still reaches the subscriber as null, so the
        // renderer clears the tree area.
        if(rootBean != null){
            a_2 root = new a_2(rootBean);
            root.a(new TreeViewHolder(activity));
            OperateMainActivity.dispatchAddChildNodes(activity, root, rootBean.getSons());
            a_2 r = a_2._s();
            r.c(root);
            subscriber.K(r);
        } else {
            subscriber.K(null);
        }
    }
}
