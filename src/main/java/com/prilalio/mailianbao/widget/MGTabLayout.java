/*
 * Implements a row of text tabs with a colored underline indicator. The constructor reads text
 * size, text colors and indicator height and color from XML attributes, then adds a horizontal tab
 * container and a bottom-aligned indicator to this RelativeLayout. setTabTitle rebuilds the tabs
 * from a title list and sizes the indicator to one tab's share of the screen width. Each tab's
 * clicks go to a TabClickListener given this layout, and the static accessors expose the layout's
 * fields by instance.
 */
package com.prilalio.mailianbao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.widget.TabClickListener;

import com.prilalio.mailianbao.R;

import java.util.List;

public class MGTabLayout extends RelativeLayout{

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Each params object is shared by every tab added with it; weightLayoutParams has width 0 and
     * weight 1, so tabs split the container evenly, e.g. four tabs get a quarter each.
     */
    public LinearLayout.LayoutParams wrapLayoutParams;
    public LinearLayout.LayoutParams weightLayoutParams;
    public LinearLayout tabContainer;
    public View indicator;
    /**
     * Both fallbacks are pixels: the attributes are read with getDimensionPixelSize and text size
     * is applied with COMPLEX_UNIT_PX, so 14 means 14 px.
     */
    public int tabTextSize = 14;
    public int indicatorHeight = 2;
    public int indicatorColor = Color.RED;
    public boolean equalWidth = true;
    /**
     * Only read while a tab is added; setSelectedIndex alone does not change the selected state of
     * existing tabs.
     */
    public int selectedIndex = 0;
    public ColorStateList tabTextColors;
    public int tabWidth;
    public OnTabClickListener onTabClickListener;

    public MGTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before addTabContainer and addIndicator, because both use
        // indicatorHeight and the indicator uses indicatorColor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MGTabLayout);
        tabTextSize = typedArray.getDimensionPixelSize(R.styleable.MGTabLayout_mgTabTextSize, tabTextSize);
        tabTextColors = typedArray.getColorStateList(R.styleable.MGTabLayout_mgTabTextColor);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.MGTabLayout_mgIndicatorHeight, indicatorHeight);
        indicatorColor = typedArray.getColor(R.styleable.MGTabLayout_mgIndicatorColor, indicatorColor);
        typedArray.recycle();

        addTabContainer(context);
        addIndicator(context);

        wrapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weightLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

    }

    public final void addTabContainer(Context context) {

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin of indicatorHeight leaves a strip free for the indicator, which is
        // aligned to the parent's bottom.
        layoutParams.setMargins(0, 0, 0, indicatorHeight);
        tabContainer.setLayoutParams(layoutParams);

        addView(tabContainer);

    }

    public final void addIndicator(Context context) {

        indicator = new View(context);
        // Width starts at 0, so the indicator is invisible until setTabTitle sets it to tabWidth.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 0.0F), indicatorHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicator.setBackgroundColor(indicatorColor);
        indicator.setLayoutParams(layoutParams);

        addView(indicator);

    }

    public static int getSelectedIndex(MGTabLayout layout) {
        return layout.selectedIndex;
    }

    public static void setSelectedIndex(MGTabLayout layout, int selectedIndex) {
        layout.selectedIndex = selectedIndex;
    }

    public static View getIndicator(MGTabLayout layout) {
        return layout.indicator;
    }

    public static int getTabWidth(MGTabLayout layout) {
        return layout.tabWidth;
    }

    public static LinearLayout getTabContainer(MGTabLayout layout) {
        return layout.tabContainer;
    }

    public static OnTabClickListener getOnTabClickListener(MGTabLayout layout) {
        return layout.onTabClickListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setTabTitle(List<String> titles) {
        // Clearing first makes repeated calls replace tabs rather than append; titles must not be
        // empty, since the width below divides by titles.size().
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            addTab(i, titles.get(i));
        }
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        // Based on the whole screen, not this view: a 1080 px screen with 3 titles gives 360 px,
        // and integer division drops remainders, e.g. 1080/7 = 154.
        tabWidth = ScreenUtils.getScreenWidth(getContext()) / titles.size();
        layoutParams.width = tabWidth;
    }

    public final void addTab(int position, String title) {
        TextView textView = new TextView(getContext());
        textView.setTag(position);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        if (tabTextColors != null) {
            textView.setTextColor(tabTextColors);
        }
        addTabView(position, textView);
    }

    public final void addTabView(final int position, View view) {

        view.setFocusable(true);
        view.setOnClickListener(new TabClickListener(this));

        if (position == selectedIndex) {
            view.setSelected(true);
        }

        LinearLayout.LayoutParams params = equalWidth ? weightLayoutParams : wrapLayoutParams;
        // Inserts at index position, so it must not exceed the current child count; setTabTitle
        // keeps this by adding positions 0, 1, 2 in order.
        tabContainer.addView(view, position, params);

    }

}
