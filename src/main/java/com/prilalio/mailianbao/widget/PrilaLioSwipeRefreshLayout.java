/*
 * Extends SwipeRefreshLayout with a single-color spinner, helpers that post showing and hiding the
 * refresh indicator, and touch interception that lets clearly horizontal drags pass to child
 * views. setSwipeRefreshAbility enables pull-to-refresh only while a ListView is at its top, and
 * setListViewAndSwipeRefreshLayout attaches a SwipeTouchListener built from this layout and the
 * list.
 */
package com.prilalio.mailianbao.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.widget.HideRefreshRunnable;
import app.widget.ShowRefreshRunnable;
import app.widget.SwipeTouchListener;

import com.prilalio.mailianbao.R;

public class PrilaLioSwipeRefreshLayout extends SwipeRefreshLayout {
    public float startX;
    public float startY;
    /**
     * Scaled minimum drag distance in pixels before a move counts as horizontal; both constructors
     * set it because it is final.
     */
    public final int touchSlop;
    public boolean intercepting;

    public PrilaLioSwipeRefreshLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public PrilaLioSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 显示正在刷新
     */
    public void postRefresh() {
        post(new ShowRefreshRunnable(this));
    }

    /**
     * 隐藏正在刷新
     */
    public void postHideRefresh() {
        // Runs 100 ms later on the view's message queue rather than immediately.
        postDelayed(new HideRefreshRunnable(this), 100);
    }

    /**
     * 定制刷新样式
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The same color is passed four times, so the spinner does not cycle through colors.
        setColorSchemeResources(R.color.globle_orange_color, R.color.globle_orange_color, R.color.globle_orange_color, R.color.globle_orange_color);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag passes the slop and is more horizontal than vertical, e.g. slop 24
                // with dx 30 and dy 10, the flag is set and every later MOVE returns false without
                // reaching super, so this layout never takes that gesture; DOWN, UP and CANCEL
                // clear the flag for the next one.
                if (!intercepting) {
                    float currentY = ev.getY();
                    float currentX = ev.getX();
                    float dx = Math.abs(currentX - startX);
                    float dy = Math.abs(currentY - startY);
                    if (dx > touchSlop && dx > dy) {
                        intercepting = true;
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListViewAndSwipeRefreshLayout(ListView listView) {
        listView.setOnTouchListener(new SwipeTouchListener(this, listView));
    }

    public void setSwipeRefreshAbility(ListView listView) {

        if (listView == null) {
            return;
        }

        // With no children the enabled state is left as it was.
        int count = listView.getChildCount();
        if (count > 0) {
            int firstVisibleItem = listView.getFirstVisiblePosition();

            int top = listView.getChildAt(0).getTop();
            int listPaddingTop = listView.getListPaddingTop();
            // Enabled only when the first adapter item is showing and its top has not scrolled
            // above the list's top padding, e.g. padding 8 with top 8 enables, top -5 disables.
            if ((firstVisibleItem == 0) && (top >= listPaddingTop)) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }
}
