/*
 * Implements a title bar whose child views come from the XML content placed inside it.
 * onFinishInflate looks up the back button, title, right-side menu container and content area by
 * id, so every other method works only after inflation has finished. Menu items are inflated into
 * the right container with their menu id stored as a tag. Clicks on them or on the back button all
 * return through onClick, which forwards an id to the single OnMenuClickListener. The back button
 * starts hidden and only reports clicks once setHomeButtonEnabled(true) is called.
 */
package com.prilalio.mailianbao.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.utils.BarUtils;

/**
 * 自定义ActionBar
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener{

    /**
     * Set in onFinishInflate; addIconMenu and addTextMenu fail with a null inflater if called
     * before that.
     */
    public LayoutInflater mLayoutInflater;
    public TextView titleView;
    public ImageView homeButton;
    public FrameLayout rightGroup;
    public RelativeLayout contentLayout;

    public interface OnMenuClickListener {
        /**
         * Receives the back button's own view id for the back button, or the menuId given to
         * addIconMenu or addTextMenu for a menu item.
         */
        void onMenuClick(int menuId);
    }

    public OnMenuClickListener onMenuClickListener;

    public CustomActionBar(Context context) {
        super(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 在外部给包括setTitle()，addTextMenu,addIconMenu等对titleView,rightGroup在内的子组件赋值改变样式

    /**
     * 添加iconMenu
     *
     * @param menuId
     * @param iconId
     */
    public void addIconMenu(int menuId, int iconId) {

        // Inflated with attachToRoot false so the item gets layout params from rightGroup, then
        // added explicitly once its icon is set.
        View itemIconMenu = mLayoutInflater.inflate(R.layout.customactionbar_icon_menu, rightGroup, false);
        // The tag carries menuId to onClick, but the click is only forwarded if the inflated root
        // view's id is customactionbar_icon_menu_id, because onClick switches on getId().
        itemIconMenu.setTag(menuId);
        itemIconMenu.setOnClickListener(this);
        ImageView iv_menu = (ImageView) itemIconMenu.findViewById(R.id.iv_menu);
        iv_menu.setImageResource(iconId);
        rightGroup.addView(itemIconMenu);

    }

    /**
     * 添加textMenu
     *
     * @param menuId
     * @param menuText
     */
    public void addTextMenu(int menuId, String menuText) {
        View itemIconMenu = mLayoutInflater.inflate(R.layout.customactionbar_text_menu, rightGroup, false);
        itemIconMenu.setTag(menuId);
        itemIconMenu.setOnClickListener(this);
        TextView tv_menu = (TextView) itemIconMenu.findViewById(R.id.tv_menu);
        tv_menu.setText(menuText);
        rightGroup.addView(itemIconMenu);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: the back button reports its id itself, while menu items share
        // one id per layout kind and are told apart by their Integer tag; any other id is ignored,
        // and nothing is reported while no listener is set.
        switch (v.getId()) {
            case R.id.iv_customactionbar_back:
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick(v.getId());
                }
                break;
            case R.id.customactionbar_text_menu_id:
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick((int) v.getTag());
                }
                break;
            case R.id.customactionbar_icon_menu_id:
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick((int) v.getTag());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLayoutInflater = LayoutInflater.from(getContext());

        // 初始化控件变量
        homeButton = (ImageView) findViewById(R.id.iv_customactionbar_back);
        titleView = (TextView) findViewById(R.id.tv_customactionbar_title);
        rightGroup = (FrameLayout) findViewById(R.id.fl_customactionbar_right_group);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // Hides the back button and clears its listener by default, so a screen has to opt in with
        // setHomeButtonEnabled(true).
        setHomeButtonEnabled(false);
    }

    /**
     * 设置home button的状态
     *
     * @param state 是否可点击
     */
    public void setHomeButtonEnabled(boolean state) {
        // Showing attaches this bar as the click listener and hiding detaches it, so a hidden
        // button never forwards a click.
        if (state) {
            homeButton.setOnClickListener(this);
            homeButton.setVisibility(VISIBLE);
        } else {
            homeButton.setOnClickListener(null);
            homeButton.setVisibility(GONE);
        }
    }

    /**
     * 设置home图标
     *
     * @param resid 图标资源id
     */
    public void setHomeButtonResource(int resid) {
        homeButton.setImageResource(resid);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * 预留状态栏高度
     *
     * @param context
     */
    public void setStatusBarPadding(Context context) {
        // Android 6.0以下版本不设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((LayoutParams) contentLayout.getLayoutParams()).setMargins(0, BarUtils.getStatusBarHeight(context), 0, 0);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 设置标题长度
     *
     * @param em
     */
    public void setTitleMaxEms(int em) {
        // Limits the title's width to em ems; whether longer text wraps or is cut depends on the
        // title view's own XML attributes.
        titleView.setMaxEms(em);
    }
}
