/*
 * Lets a header above a scrolling area collapse and expand with the finger. onLayout takes child 0
 * as the header and child 1 as the content once the header has a measured height; until then, all
 * touch handling is off. onInterceptTouchEvent claims a vertical drag only when it can move the
 * header, and onTouchEvent then resizes the header through setHeaderHeight. On release,
 * smoothSetHeaderHeight hands the snap to StickyAnimThread.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import android.support.v7.widget.RecyclerView;

import app.siminfo.StickyAnimThread;

/**
 * 粘性头部布局: a vertical layout whose first child is a collapsible header and whose second child
 * is the content. Dragging up folds the header away, dragging down (with the content at its top)
 * opens it again; on release the header settles fully open or fully closed.
 */
public class StickyLayout extends LinearLayout {

    public interface HeaderHeightListener {
        void onHeaderHeightChange(int headerHeight);
    }

    public View header;
    public View content;
    /**
     * The full open height, taken from the header's first measured height; it caps every resize
     * and sets the snap threshold.
     */
    public int originalHeaderHeight;
    public int headerHeight;
    /**
     * Nothing here sets this back to false; it gates touch handling and every resize.
     */
    public boolean initDataSucceed;
    public HeaderHeightListener headerHeightListener;
    public int touchSlop;
    public int lastY;
    public int lastInterceptX;
    public int lastInterceptY;

    public StickyLayout(Context context) {
        super(context);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeadViewHeightInterface(HeaderHeightListener listener) {
        headerHeightListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout until it succeeds. A header still measured at 0 leaves setup
        // pending, and after success later layouts do not re-read the children.
        if (!initDataSucceed && getChildCount() >= 2) {
            header = getChildAt(0);
            content = getChildAt(1);
            if (header.getMeasuredHeight() > 0) {
                originalHeaderHeight = header.getMeasuredHeight();
                headerHeight = originalHeaderHeight;
                initDataSucceed = true;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean intercepted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastInterceptX = x;
                lastInterceptY = y;
                // DOWN is never intercepted, so children still receive it. lastY is set here
                // because the MOVE that triggers interception does not reach onTouchEvent, whose
                // first MOVE therefore measures from the down point.
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastInterceptX;
                int deltaY = y - lastInterceptY;
                // Needs a vertical drag past the slop that is steeper than it is wide. With a slop
                // of 8, moving 3 px across and 10 px up qualifies; moving 10 px across and 9 px up
                // does not.
                if (initDataSucceed && Math.abs(deltaY) > touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                    // An upward drag collapses while any header is left. A downward drag expands
                    // only when the header is not full and the content cannot scroll up, so a list
                    // away from its top scrolls first.
                    if (deltaY < 0 && headerHeight > 0) {
                        intercepted = true;
                    } else if (deltaY > 0 && headerHeight < originalHeaderHeight && isContentAtTop(content)) {
                        intercepted = true;
                    }
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initDataSucceed) {
            return super.onTouchEvent(event);
        }
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The header follows the finger one for one, so moving down 15 px adds 15 px.
                // setHeaderHeight clamps the result, so overshoot is lost rather than stored.
                setHeaderHeight(headerHeight + y - lastY);
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end, and exactly half closes: with a full height of 400, 200
                // goes to 0 and 201 goes back to 400, over 300 ms.
                int target = headerHeight <= originalHeaderHeight / 2 ? 0 : originalHeaderHeight;
                smoothSetHeaderHeight(headerHeight, target, 300, false);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here once a drag has been
        // taken over.
        return true;
    }

    /**
     * Resizes the header from one height to another in steps of about 10 ms on a worker thread.
     * With restore set, the target becomes the new fully open height.
     */
    public void smoothSetHeaderHeight(int from, int to, long duration, boolean restore) {
        // Uses about 30 frames per second of duration, plus one, so frameCount is at least 1 for
        // durations of 0 or more. 300 ms gives 10 frames and, from 400 to 0, a step of -40 each.
        int frameCount = (int) (duration / 1000f * 30) + 1;
        float delta = (to - from) / (float) frameCount;
        new StickyAnimThread(this, "Thread#smoothSetHeaderHeight", frameCount, to, from, delta, restore).start();
    }

    public void setOriginalHeaderHeight(int height) {
        // Changes only the clamp limit and the snap midpoint; the header's present height is not
        // touched.
        originalHeaderHeight = height;
    }

    public void setHeaderHeight(int height) {
        if (!initDataSucceed || header == null) {
            return;
        }
        // Clamps into 0..originalHeaderHeight: -30 becomes 0, and 450 with a full height of 400
        // becomes 400.
        if (height < 0) {
            height = 0;
        } else if (height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }
        // Checks the layout params too, so a header whose params still hold another value, such as
        // one from XML, is written even when the field already matches.
        if (headerHeight == height && header.getLayoutParams().height == height) {
            return;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
        headerHeight = height;
        if (headerHeightListener != null) {
            headerHeightListener.onHeaderHeightChange(height);
        }
    }

    /**
     * True when the first scrolling view inside the content cannot scroll further up.
     */
    public boolean isContentAtTop(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            // canScrollVertically with -1 asks about scrolling up; false means the view already
            // shows its top.
            return !view.canScrollVertically(-1);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Every visible child group must be at its top. Plain views, hidden children and
                // groups with nothing scrollable count as being at the top, as does a view with no
                // children.
                if (child.getVisibility() == VISIBLE && (child instanceof ViewGroup)) {
                    if (!isContentAtTop(child)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
