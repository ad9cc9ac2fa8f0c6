/*
 * Touch listener that, on each move event, asks the refresh layout to update its swipe-refresh
 * ability from the list view.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

public class SwipeTouchListener implements View.OnTouchListener {

    public final PrilaLioSwipeRefreshLayout refreshLayout;
    public final ListView listView;

    public SwipeTouchListener(PrilaLioSwipeRefreshLayout swipeRefreshLayout, ListView listView) {
        this.refreshLayout = swipeRefreshLayout;
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            refreshLayout.setSwipeRefreshAbility(listView);
        }
        // Returns false so the event is not consumed and the view's own touch handling, such as
        // scrolling, still runs.
        return false;
    }
}
