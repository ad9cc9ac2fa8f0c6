/*
 * Takes a built view from an Rx chain and shows the fragment's touch view. It stops the refresh
 * indicator, empties the container and adds the touch view to it.
 */
package operate.usercalc.listener;

import android.view.View;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;
import rx.functions.Action1;

public class OperateCalcRefreshAction implements Action1<View> {
    public final OperateCalcFragment fragment;
    public OperateCalcRefreshAction(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(View view){
        OperateCalcFragment.getRefreshLayout(fragment).setRefreshing(false);
        // The view argument is not used; the touch view stored on the fragment is the one shown.
        OperateCalcFragment.getContainer(fragment).removeAllViews();
        OperateCalcFragment.getContainer(fragment).addView(OperateCalcFragment.getTouchView(fragment));
    }
}
