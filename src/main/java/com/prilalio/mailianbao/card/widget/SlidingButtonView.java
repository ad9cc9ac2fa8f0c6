/*
 * Horizontal scroll container for a list row that slides left to reveal a delete button and snaps
 * fully open or shut when the finger lifts. The first measure finds the delete button. Layout then
 * takes its width as menuWidth and scrolls back to the closed offset leftWidth. Touch handling
 * ends in autoSlide, which picks a side by a half-width threshold. A SlidingListener gets every
 * press, drag and opening; it must be set before the first touch because it is called without a
 * check, and closing is handed to a SlidingHandler message.
 */
package com.prilalio.mailianbao.card.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ui.sliding.SlidingHandler;

import com.prilalio.mailianbao.R;

/*
 * 列表删除自定义View
 */
public class SlidingButtonView extends HorizontalScrollView {
    public Boolean isOpen; //是否打开菜单
    public Boolean menuInitialized; // 是否加载完成没页面
    public TextView deleteButton; //删除按钮
    /**
     * Scroll offset of the closed state; set to 0 in the constructor and not changed anywhere
     * here.
     */
    public int leftWidth; //菜单左侧跟屏幕的零距离
    public int menuWidth; //菜单宽度
    public boolean canTouch;//是否能滑动
    public Handler handler; //处理器

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        leftWidth = 0;
        isOpen = false;
        menuInitialized = false;
        canTouch = true;
        handler = new SlidingHandler(this);
        // Turns off the edge glow when scrolling past either end.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 访问自定义listener
     */
    public SlidingListener listener;

    /**
     * 设置自定义listener
     *
     * @param listener 监听事件，用于向上游传递
     */
    public void setSlidingButtonListener(SlidingListener listener) {
        this.listener = listener;
    }

    /**
     * 监听滑动事件
     *
     * @param event 监听滑动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: //在按下时监听
            case MotionEvent.ACTION_MOVE: //在滑动时监听
                // Fires for every press and drag reaching this row, even ones a child view
                // handles, before normal dispatch.
                listener.onSlideStart(this); //监听回调
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public int getLeftWidth() {
        return leftWidth;
    }

    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    /**
     * 菜单自动关闭
     */
    public void closeMenu() {
        //如果本身已经是关闭状态则不触发
        if (!isOpen) {
            return;
        }
        // The scroll back is left to the handler message with what 2; isOpen is cleared at once,
        // so a second call returns early.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
        isOpen = false;
    }

    /**
     * 自动滑动计算方法
     */
    public void autoSlide() {
        int scrollX = getScrollX();
        // Example with leftWidth 0 and menuWidth 200: scrollX 120 is at least 100, so the row
        // scrolls to 200 and opens; scrollX 80 scrolls back to 0 and closes.
        if (scrollX - leftWidth >= menuWidth / 2) { //打开的逻辑
            smoothScrollTo(menuWidth + leftWidth, 0);
            isOpen = true;
            listener.onMenuOpened(this);
        } else { //关闭的逻辑
            smoothScrollTo(leftWidth, 0);
            isOpen = false;
        }
    }

    /**
     * 负责校准位置
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Menu width is re-read and the row reset to closed only when the size changed; other
        // layout passes keep the current scroll.
        if (changed) {
            //菜单宽度即删除按钮的宽度
            menuWidth = deleteButton.getWidth();
            this.scrollTo(leftWidth, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Button is looked up on the first measure only, which comes before the first layout, so
        // onLayout finds it set.
        if (!menuInitialized) {
            this.deleteButton = (TextView) findViewById(R.id.tv_delete);
            menuInitialized = true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static int readLeftWidth(SlidingButtonView view) {
        return view.leftWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While touch is off, events are consumed without any scrolling.
        if (!canTouch) {
            //不能移动
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                listener.onSlideMove(this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onSlideMove(this);
                break;
            case MotionEvent.ACTION_UP:
                // Returning true without calling super keeps the base class from running its own
                // release fling, so autoSlide's snap is the only motion.
                autoSlide(); //计算、判断划开还是划回去
                return true;
            case MotionEvent.ACTION_CANCEL:
                autoSlide();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * 滑动listener ——> SlidingButtonView
     */
    public interface SlidingListener {
        void onSlideStart(SlidingButtonView view);

        void onSlideMove(SlidingButtonView view);

        void onMenuOpened(View view);
    }
}
