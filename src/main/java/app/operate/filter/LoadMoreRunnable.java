/*
 * Runs one load-more step for the card list. Once the page index has passed the page count, it
 * tells the list adapter there is no more data; otherwise it requests the current page with the
 * filters held in FilterSelection.
 */
package app.operate.filter;

import com.prilalio.mailianbao.operate.trafficcard.OperateCardFragment;

public class LoadMoreRunnable implements Runnable {
    private final OperateCardFragment fragment;

    public LoadMoreRunnable(OperateCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no adapter the page check is skipped and a request is sent. For example, pageIndex
        // 4 with pageCount 3 ends loading, while pageIndex 3 still loads.
        if (OperateCardFragment.getAdapter(fragment) != null && OperateCardFragment.getPageIndex(fragment) > OperateCardFragment.getPageCount(fragment)) {
            OperateCardFragment.getAdapter(fragment).loadMoreEnd();
        } else {
            // Numbers are sent as text, so simState 0 becomes "0".
            OperateCardFragment.getPresenter(fragment).loadTrafficCards("" + OperateCardFragment.getHoldId(fragment), OperateCardFragment.getToken(fragment), "" + OperateCardFragment.getPageIndex(fragment),
                    "" + FilterSelection.getInstance().simFromType, FilterSelection.getInstance().packageType,
                    "" + FilterSelection.getInstance().simState, FilterSelection.getInstance().sortField, OperateCardFragment.getKey(fragment));
        }
    }
}
