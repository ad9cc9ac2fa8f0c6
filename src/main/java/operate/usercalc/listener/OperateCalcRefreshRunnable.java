/*
 * Loads the rebate list in pages. When the rebate adapter exists and the page number passes the
 * page count, it ends load-more. Otherwise it asks the presenter for the next page of operates.
 */
package operate.usercalc.listener;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class OperateCalcRefreshRunnable implements Runnable{
    public final OperateCalcFragment fragment;

    public OperateCalcRefreshRunnable(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (OperateCalcFragment.getRebateAdapter(fragment) != null && OperateCalcFragment.getPageNumber(fragment) > OperateCalcFragment.getPageCount(fragment)) {
            OperateCalcFragment.getRebateAdapter(fragment).loadMoreEnd();
        } else {
            // Arguments are sent as strings with the page size fixed at 50, the same format the
            // record loader uses.
            OperateCalcFragment.getPresenter(fragment).loadRebetaOperates(OperateCalcFragment.getHoldId(fragment) + "", OperateCalcFragment.getMonth(fragment), OperateCalcFragment.getPageNumber(fragment) + "", "50");
        }
    }
}
