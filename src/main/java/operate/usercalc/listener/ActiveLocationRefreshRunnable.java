/*
 * On each run, decides whether paging for the active location fragment is finished or needs
 * another page. Once the page index passes the page count, the adapter is told loading has ended;
 * otherwise the fragment reloads data with mode 2.
 */
package operate.usercalc.listener;

import com.prilalio.mailianbao.operate.usercalc.ActiveLocationFragment;

public class ActiveLocationRefreshRunnable implements Runnable{
    public final ActiveLocationFragment fragment;

    public ActiveLocationRefreshRunnable(ActiveLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ActiveLocationFragment.getPageIndex(fragment) > ActiveLocationFragment.getPageCount(fragment)) {
            // A null adapter makes the finished case do nothing instead of reloading.
            if(ActiveLocationFragment.getAdapter(fragment) != null) {
                ActiveLocationFragment.getAdapter(fragment).loadMoreEnd();
            }
        } else {
            ActiveLocationFragment.reloadData(fragment, 2);
        }
    }
}
