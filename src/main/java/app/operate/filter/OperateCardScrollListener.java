/*
 * Shows or hides the card fragment's floating layout as its RecyclerView scrolls. It compares the
 * fragment's scroll offset with the heights of its search and content layouts.
 */
package app.operate.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilalio.mailianbao.operate.trafficcard.OperateCardFragment;

//规定一定的滚动距离，当标题栏向上滚动隐藏以及显示时，界面上需要显示我们提前写好的另外一个标题栏
//滚动监听
public class OperateCardScrollListener extends RecyclerView.OnScrollListener {
    private final OperateCardFragment fragment;

    public OperateCardScrollListener(OperateCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //RecyclerView每滑动状态改变一次就会调用该方法一次
        //滑动状态有3种：
        //static final int SCROLL_STATE_IDLE = 0;       停止
        //static final int SCROLL_STATE_DRAGGING = 1;   拖动
        //static final int SCROLL_STATE_SETTLING = 2;   惯性滑动
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //dy: Y轴滚动的距离
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) { //向下滑动
            // The layout is shown once the offset reaches the search layout's height, for example
            // a height of 120 with an offset of 130.
            if (fragment.getScrollOffset() >= OperateCardFragment.getSearchLayout(fragment).getHeight()) {
                OperateCardFragment.getFloatLayout(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            //向上滑动
            if ((fragment.getScrollOffset() - OperateCardFragment.getContentLayout(fragment).getHeight()) < OperateCardFragment.getSearchLayout(fragment).getHeight()) {
                // Reached when the offset minus the content height is below the search height:
                // search 120, content 300 and offset 400 give 100, so the layout hides. The else
                // branch also runs when dy is 0.
                OperateCardFragment.getFloatLayout(fragment).setVisibility(View.GONE);
            }
        }
    }
}
