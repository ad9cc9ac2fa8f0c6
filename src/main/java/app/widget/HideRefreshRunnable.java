/*
 * Runnable that turns the held refresh layout's refreshing indicator off when run, so the change
 * can be posted for later.
 */
package app.widget;

import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

public class HideRefreshRunnable implements Runnable {

    public final PrilaLioSwipeRefreshLayout refreshLayout;

    public HideRefreshRunnable(PrilaLioSwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;

    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(false);
    }
}
