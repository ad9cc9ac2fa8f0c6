// Stand-in for baiiu DropDownMenu (com.baiiu.filter.DropDownMenu): the library is not on Maven Central; only the members the app uses.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

/**
 * A strip of tabs over the content view (the layout's only child); a tap on a tab opens that tab's
 * panel over the content, a tap on the same tab or on the shade closes it.
 */
public class DropDownMenu extends RelativeLayout implements View.OnClickListener {
    private LinearLayout tabStrip;
    private FrameLayout frameLayoutContainer;
    private View contentView;
    private MenuAdapter menuAdapter;
    private int currentPosition = -1;

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        verifyContainer();
    }

    private void verifyContainer() {
        if (tabStrip != null) return;
        Context context = getContext();
        contentView = getChildAt(0);
        removeAllViews();

        tabStrip = new LinearLayout(context);
        tabStrip.setId(View.generateViewId());
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabStrip.setBackgroundColor(Color.WHITE);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp(context, 44)));

        if (contentView != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(BELOW, tabStrip.getId());
            addView(contentView, params);
        }

        frameLayoutContainer = new FrameLayout(context);
        frameLayoutContainer.setBackgroundColor(0x88000000);
        frameLayoutContainer.setVisibility(GONE);
        frameLayoutContainer.setOnClickListener(this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, tabStrip.getId());
        addView(frameLayoutContainer, params);
    }

    /**
     * Drops the tabs and panels of the adapter set before, so a new adapter starts afresh.
     */
    public void resetMenus() {
        verifyContainer();
        close();
        tabStrip.removeAllViews();
        frameLayoutContainer.removeAllViews();
        menuAdapter = null;
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        verifyContainer();
        this.menuAdapter = adapter;
        tabStrip.removeAllViews();
        int count = adapter.getMenuCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(0xFF333333);
            tab.setSingleLine(true);
            tab.setText(adapter.getMenuTitle(i));
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        for (int i = 0; i < count; i++) {
            View view = frameLayoutContainer.getChildAt(i);
            if (view == null) {
                view = adapter.getView(i, frameLayoutContainer);
            }
            if (view == null) continue;
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = adapter.getBottomMargin(i);
                view.setClickable(true);
                frameLayoutContainer.addView(view, Math.min(i, frameLayoutContainer.getChildCount()), params);
            }
            view.setVisibility(GONE);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        if (tabStrip == null || position < 0 || position >= tabStrip.getChildCount()) return;
        ((TextView) tabStrip.getChildAt(position)).setText(text);
    }

    /** the tab views, in order */
    public TextView getTabAt(int position) {
        return (TextView) tabStrip.getChildAt(position);
    }

    /** the panel of the tab at position, or null */
    public View getPanelAt(int position) {
        return frameLayoutContainer == null ? null : frameLayoutContainer.getChildAt(position);
    }

    public boolean isShowing() {
        return frameLayoutContainer != null && frameLayoutContainer.getVisibility() == VISIBLE;
    }

    public boolean isClosed() {
        return !isShowing();
    }

    public void close() {
        if (frameLayoutContainer == null) return;
        for (int i = 0; i < frameLayoutContainer.getChildCount(); i++) {
            frameLayoutContainer.getChildAt(i).setVisibility(GONE);
        }
        frameLayoutContainer.setVisibility(GONE);
        if (currentPosition >= 0 && currentPosition < tabStrip.getChildCount()) {
            ((TextView) tabStrip.getChildAt(currentPosition)).setTextColor(0xFF333333);
        }
        currentPosition = -1;
    }

    public void switchMenu(int position) {
        if (position == currentPosition && isShowing()) {
            close();
            return;
        }
        close();
        View panel = getPanelAt(position);
        if (panel == null) return;
        // Panels and the shade show and hide at once in this stub, with no animation, unlike the
        // library's menu, which animates both when a panel opens or closes.
        panel.setVisibility(VISIBLE);
        frameLayoutContainer.setVisibility(VISIBLE);
        ((TextView) tabStrip.getChildAt(position)).setTextColor(0xFF1B82D2);
        currentPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (v == frameLayoutContainer) {
            close();
        } else if (v.getTag() instanceof Integer) {
            switchMenu((Integer) v.getTag());
        }
    }
}
