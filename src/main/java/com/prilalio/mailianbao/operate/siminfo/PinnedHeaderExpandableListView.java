/*
 * Expandable list that pins a header view over its top edge, showing the group of the first
 * visible row. Scrolling calls updateHeader, which has the header listener fill the header for
 * that group and slides it up as the next group's row reaches it; dispatchDraw then paints it over
 * the rows. onMeasure stores the header's size, and onLayout keeps its vertical offset. Touches
 * inside the header band are taken away from the list: a press and release on the same clickable
 * child clicks that child, otherwise the release toggles the group under the touch.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener {

    /**
     * 设置自定义的开启点击头部才开启关闭
     */
    public boolean clickToExpand = true;

    /**
     * 保存添加到外面的滚动监听者。
     */
    public OnScrollListener scrollListener;

    /**
     * 头部view
     */
    public View headerView;

    /**
     * 标识头部是否被点击住了。
     */
    public boolean headerPressed = false;

    /**
     * 头部view点击点。
     */
    public View pressedView;

    /**
     * 头部view的宽度
     */
    public int headerWidth;

    /**
     * 头部view的高度
     */
    public int headerHeight;

    /**
     * 头部更新监听
     */
    public OnHeaderUpdateListener headerUpdateListener;


    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * 初始化
     */
    public final void init() {
        // No fading edge is drawn, and the list registers itself as its own scroll listener so
        // that scrolling always drives updateHeader.
        setFadingEdgeLength(0);
        setOnScrollListener(this);
    }

    /**
     * 更新头部view
     */
    public void updateHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        // Positions are unpacked to their group; the group of the first visible row is the one the
        // header shows.
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition + 1));
        // When the second visible row belongs to the next group, it is that group's row and pushes
        // the header up once its top is inside the header height. With headerHeight 60 and that
        // row's top at 40, delta is 20 and the header is laid out from -20 to 40; at top 80 the
        // header stays at 0.
        if (nextGroup == (group + 1)) {
            // The second visible child is the row at firstVisiblePosition + 1; it is null when
            // only one row is on screen.
            View view = getChildAt(1);
            if (view == null) {
                return;
            }
            if (view.getTop() <= headerHeight) {
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

        // The listener is called on every update, so the header content follows the current group.
        if (headerUpdateListener != null) {
            headerUpdateListener.configureHeader(headerView, group);
        }
    }


    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Drawn after the rows so that the header sits on top of them.
        super.dispatchDraw(canvas);
        if (headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // The row lying beneath the header at the touch point decides which group a release
        // toggles.
        int position = pointToPosition(x, y);

        // Every event whose y falls between the header's current top and bottom is consumed here
        // and never reaches the rows, including moves.
        if (headerView != null && y >= headerView.getTop()
                && y <= headerView.getBottom()) {
            View view = null;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The child under the press is remembered so that the release can tell a click
                // from a slide onto another child.
                view = findTouchedView(headerView, x, y);
                pressedView = view;

                headerPressed = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                view = findTouchedView(headerView, x, y);
                // A click needs the press and the release on the same clickable child; the header
                // area is then redrawn.
                if (view == pressedView && view.isClickable()) {
                    pressedView.performClick();
                    invalidate(new Rect(0, 0, headerWidth, headerHeight));
                } else if (clickToExpand) {
                    int groupPosition = getPackedPositionGroup(getExpandableListPosition(position));
                    if (groupPosition != INVALID_POSITION && headerPressed) {
                        if (isGroupExpanded(groupPosition)) {
                            collapseGroup(groupPosition);
                        } else {
                            expandGroup(groupPosition);
                        }
                    }
                }
                headerPressed = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 查找被触摸的子view
     */
    public final View findTouchedView(View view, int x, int y) {
        // A view with no children is its own target.
        if (!(view instanceof ViewGroup)) {
            return view;
        }

        ViewGroup grp = (ViewGroup) view;
        View result = grp;

        int childCount = grp.getChildCount();

        boolean customOrder = isChildrenDrawingOrderEnabled();
        View targetView = null;
        // Children are checked from last to first so the one drawn on top wins; only the header's
        // direct children are searched.
        for (int i = childCount - 1; i >= 0; i--) {
            final int childIndex = customOrder ? getChildDrawingOrder(childCount, i) : i;
            final View child = grp.getChildAt(childIndex);
            if (isTouchInView(child, x, y)) {
                targetView = child;
                break;
            }
        }

        // When no clickable child contains the point, the header group itself is returned.
        if (targetView != null) {
            result = targetView;
        }

        return result;
    }

    /**
     * 判断触摸点是否落在可点击的view内
     */
    public final boolean isTouchInView(View view, int x, int y) {
        // Bounds are inclusive on all four edges, and a view that is not clickable never counts as
        // hit.
        return view.isClickable() && y >= view.getTop()
                && y <= view.getBottom() && x >= view.getLeft()
                && x <= view.getRight();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView == null) {
            return;
        }

        // Keeps the top that updateHeader set, instead of resetting the header to zero on every
        // layout.
        int headerTop = headerView.getTop();
        headerView.layout(0, headerTop, headerWidth, headerHeight + headerTop);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }

        // The header is not a child of the list, so it is measured here with the list's own specs;
        // headerWidth and headerHeight are set only by this step.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped for an empty list, which has no first row to read a group from.
        if (totalItemCount > 0) {
            updateHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }


    /**
     * 允许 外面设置 滚动监听
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Passing this list stores no outside listener, and any other listener, null included, is
        // kept for forwarding. The registered listener always stays this list, so updateHeader
        // keeps running.
        if (l != this) {
            this.scrollListener = l;
        } else {
            this.scrollListener = null;
        }
        super.setOnScrollListener(this);
    }

    /**
     * 头部view更新接口
     */
    public interface OnHeaderUpdateListener {
        View getHeaderView();

        void configureHeader(View header, int groupPosition);
    }

    /**
     * 设置头部更新监听
     */
    public void setOnHeaderUpdateListener(OnHeaderUpdateListener headerUpdateListener) {
        this.headerUpdateListener = headerUpdateListener;
        // A null listener removes the pinned header and zeroes its size, so drawing, touch
        // handling and updateHeader all skip it.
        if (headerUpdateListener == null) {
            headerView = null;
            headerHeight = 0;
            headerWidth = 0;
            return;
        }
        headerView = headerUpdateListener.getHeaderView();
        // The header is filled at once for the current first visible group, without waiting for a
        // scroll.
        int firstVisiblePosition = getFirstVisiblePosition();
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
        headerUpdateListener.configureHeader(headerView, groupPosition);
        // The new header has to be measured and laid out before it can be drawn, so a layout pass
        // and a redraw are requested.
        requestLayout();
        postInvalidate();
    }
}
