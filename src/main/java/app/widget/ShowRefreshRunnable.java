/*
 * Runnable that turns the held refresh layout's refreshing indicator on when run, so the change
 * can be posted for later.
 */
package app.widget;

import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

public class ShowRefreshRunnable implements Runnable {

    public final PrilaLioSwipeRefreshLayout refreshLayout;

    public ShowRefreshRunnable(PrilaLioSwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(true);
    }
}
