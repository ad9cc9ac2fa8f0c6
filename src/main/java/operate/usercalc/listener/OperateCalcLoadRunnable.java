/*
 * Loads the next page of records for the calc fragment or ends paging. If the device adapter
 * exists and the page number exceeds the page count, it calls loadMoreEnd; otherwise it asks the
 * presenter for records.
 */
package operate.usercalc.listener;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class OperateCalcLoadRunnable implements Runnable{
    public final OperateCalcFragment fragment;

    public OperateCalcLoadRunnable(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With a null adapter the end check is skipped, so a request is always sent.
        if (OperateCalcFragment.getDeviceAdapter(fragment) != null &&
                OperateCalcFragment.getPageNumber(fragment) > OperateCalcFragment.getPageCount(fragment)) {
            OperateCalcFragment.getDeviceAdapter(fragment).loadMoreEnd();
        } else {
            // Hold id and page number are sent as strings with a fixed page size of 50, together
            // with the fragment's current month text.
            OperateCalcFragment.getPresenter(fragment).loadRebetaRecords(OperateCalcFragment.getHoldId(fragment) + "", OperateCalcFragment.getMonth(fragment), OperateCalcFragment.getPageNumber(fragment) + "", "50");
        }
    }
}
