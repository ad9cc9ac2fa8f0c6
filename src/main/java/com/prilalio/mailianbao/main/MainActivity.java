/*
 * Hosts two pages in a ViewPager, home and me, with a bottom tab bar kept in step with the pager.
 * Tab taps and page swipes both go through selectTab, which clears every tab's selected state,
 * selects one tab, moves the pager and marks that page visible. onCreate builds the views, starts
 * crash reporting and requests storage, phone-state and camera permissions. The back key first
 * lets the home page take it when that page can go back, and otherwise needs two presses within 2
 * seconds to leave. An incoming intent whose "exit" extra is true opens the login screen and
 * finishes this activity.
 */
package com.prilalio.mailianbao.main;

import android.support.v4.app.FragmentPagerAdapter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.main.MainActivityPermissionCallback;
import app.ui.main.BackPressHandler;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.LoginActivity;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public RelativeLayout[] tabLayouts;//底部选项卡
    public MainPagerAdapter mAdapter;
    public long lastBackPressTime;//记录上次按返回键的时间

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * 初始化页面控件
     */
    public final void initViews() {
        // The array order must match the adapter's fragment order (home, then me), because each
        // tab's index is used as its page index.
        tabLayouts = new RelativeLayout[]{
                (RelativeLayout) findViewById(R.id.rl_main_tab_home),
                (RelativeLayout) findViewById(R.id.rl_main_tab_me)};
        for (int i = 0; i < tabLayouts.length; i++) {
            // The tag stores the tab's index, which onClick reads back and passes to selectTab.
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(this);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        // A limit of 4 is larger than the two pages, so both fragments stay attached while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(4);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        selectTab(0);
    }

    /**
     * Creates each fragment once in its constructor, and getItem returns those same instances.
     * This lets the activity call getItem to reach live pages, for example to ask the home page
     * about back handling. Valid positions are 0 and 1.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(new FragmentHome());
            fragments.add(new FragmentMe());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void checkVersion() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA};
        // The permission results are handled by a MainActivityPermissionCallback bound to this
        // activity.
        requestPermission(permissions, new MainActivityPermissionCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_tab_home:
            case R.id.rl_main_tab_me:
                // The tag set in initViews is a boxed Integer, which the cast unboxes to the page
                // index.
                selectTab((int) v.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initViews();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        checkVersion();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Page 0 must implement BackPressHandler. When the current page is home and canGoBack
            // returns true, the key is consumed here and the exit check is skipped.
            if (viewPager.getCurrentItem() == 0 && ((BackPressHandler) mAdapter.getItem(0)).canGoBack()) {
                return true;
            }

            long now = System.currentTimeMillis();
            // Worked example: lastBackPressTime is 0 and the first press comes at 10000 ms. The
            // gap is larger than 2000, so 10000 is stored, a toast is shown and the key is
            // consumed. A second press at 11500 ms gives a gap of 1500, so the method falls
            // through to the default back handling.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
                ToastUtils.showShortResource(mContext, R.string.quit_notify);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "exit" extra defaults to false, so intents that lack it leave this screen as it is.
        if (intent.getBooleanExtra("exit", false)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Routes swipes through selectTab, so the bottom tabs follow page changes made by
        // dragging.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置下方选项卡当前选中条目
     */
    public final void selectTab(int index) {
        // Every tab is cleared first so that exactly one tab looks selected afterwards. index must
        // be a valid position in both tabLayouts and the adapter.
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(false);
        }
        tabLayouts[index].setSelected(true);
        viewPager.setCurrentItem(index);
        // Only the chosen page receives setUserVisibleHint(true). Pages that were shown before are
        // not set back to false here.
        mAdapter.getItem(index).setUserVisibleHint(true);
    }
}
