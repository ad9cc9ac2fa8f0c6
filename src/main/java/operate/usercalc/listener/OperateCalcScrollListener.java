/*
 * Lets pull-to-refresh start only while the tree view is at the top. On each scroll change, the
 * refresh layout is enabled exactly when the touch view's scrollY is 0.
 */
package operate.usercalc.listener;

import android.view.ViewTreeObserver;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class OperateCalcScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final OperateCalcTreeSubscribe subscribe;
    public OperateCalcScrollListener(OperateCalcTreeSubscribe subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public void onScrollChanged() {
        // The null check skips the update while the fragment has no refresh layout.
        if (OperateCalcFragment.getRefreshLayout(subscribe.fragment) != null) {
            OperateCalcFragment.getRefreshLayout(subscribe.fragment).setEnabled(OperateCalcFragment.getTouchView(subscribe.fragment).getScrollY() == 0);
        }
    }
}
