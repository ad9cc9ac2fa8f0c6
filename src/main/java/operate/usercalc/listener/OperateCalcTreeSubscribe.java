/*
 * Builds the calc screen's tree view on subscription and emits it as one item. It chooses the data
 * shape, builds a TreeNode through the fragment and wraps it in a new TabStripView with fixed
 * settings. It then chooses an item holder for the current option, stores the view as the
 * fragment's touch view and adds a scroll listener to it. Only onNext is called, never
 * onCompleted.
 */
package operate.usercalc.listener;

import android.view.View;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;
import com.prilalio.mailianbao.operate.holder.UserStaticCitySortPbItemHolder;
import com.prilalio.mailianbao.operate.holder.UserStaticTreeItemHolder;
import com.prilalio.mailianbao.operate.holder.UserStaticTreePbItemHolder;
import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

import app.widget.TabStripView;
import com.unnamed.b.atv.model.TreeNode;
import rx.Observable;
import rx.Subscriber;

public class OperateCalcTreeSubscribe implements Observable.OnSubscribe<View> {
    public final OperateCalcFragment fragment;
    public OperateCalcTreeSubscribe(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        DorsaVioCalcBean.Result result = OperateCalcFragment.getCalcResult(fragment);
        // For option type 1 with city sort selected, the fetched result is left as it is. In every
        // other case, dealNode reshapes it into the tree form, using the fragment's hold id.
        if (OperateCalcFragment.getOptionTypes(fragment).get(OperateCalcFragment.getSelectedIndex(fragment)) == 1
                && OperateCalcFragment.getCitySortView(fragment).isSelected()) {//选中城市排序
        } else {//没有选中城市排序，按照树型结构
            result = DorsaVioCalcBean.ResultBean.dealNode(result, OperateCalcFragment.getHoldId(fragment));
        }
        TreeNode node = OperateCalcFragment.buildCalcTree(fragment, result);
        // A new strip view replaces the fragment's previous one on each subscription, and the
        // settings below are applied before getView is called.
        OperateCalcFragment.setTabStripView(fragment, new TabStripView(fragment.getActivity(), node));
        OperateCalcFragment.getTabStripView(fragment).setDefaultAnimation(false);
        OperateCalcFragment.getTabStripView(fragment).setUseAutoToggle(false);
        OperateCalcFragment.getTabStripView(fragment).setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        if (OperateCalcFragment.getOptionTypes(fragment).get(OperateCalcFragment.getSelectedIndex(fragment)) == 1
                && OperateCalcFragment.getCitySortView(fragment).isSelected()) {//选中城市排序
            OperateCalcFragment.getTabStripView(fragment).setDefaultViewHolder(UserStaticCitySortPbItemHolder.class);//城市排序的树节点item
        } else {
            // Option type 2 uses UserStaticTreeItemHolder, and every other type uses
            // UserStaticTreePbItemHolder. Earlier lines already index the option types with the
            // selected index, so it must be valid by this point.
            OperateCalcFragment.getTabStripView(fragment).setDefaultViewHolder(OperateCalcFragment.getSelectedIndex(fragment) != -1
                    && OperateCalcFragment.getOptionTypes(fragment).get(OperateCalcFragment.getSelectedIndex(fragment)) == 2
                    ? UserStaticTreeItemHolder.class : UserStaticTreePbItemHolder.class);//其他
        }
        OperateCalcFragment.setTouchView(fragment, OperateCalcFragment.getTabStripView(fragment).getView());
        // Passing this lets the scroll listener reach the fragment through the subscribe object.
        // Each built view gets its own listener.
        OperateCalcFragment.getTouchView(fragment).getViewTreeObserver().addOnScrollChangedListener(new OperateCalcScrollListener(this));
        subscriber.onNext(OperateCalcFragment.getTouchView(fragment));
    }
}
