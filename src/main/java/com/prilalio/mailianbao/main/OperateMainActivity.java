/*
 * Operator main screen: bottom tabs and a pager whose pages depend on the operator's permission
 * flags, a left drawer with a searchable tree of hold nodes, and an overlay container for the
 * active location fragment. initViews reads the flags once through getUserType and then builds the
 * tab list and the pager adapter under the same conditions, so tab index i and page i always
 * match. Tree data arrives in onTreeViewDataGeted, fills the treeData list shared with the
 * application and is rendered by loadTree through RxJava actions. A failed load reschedules
 * refreshRunnable on mHandler 5 seconds later. Choosing a node stores its id in UserSession and
 * pushes it to every page and to the overlay.
 */
package com.prilalio.mailianbao.main;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.search.view.TreeView;
import app.ui.main.OperateMainPermissionCallback;
import app.ui.main.NetworkRetryTask;
import app.ui.main.TreeViewRenderAction;
import app.ui.main.TreeDataLoadAction;
import app.ui.main.SearchTextWatcher;
import app.ui.main.OperateTreeItemClickHandler;
import app.util.ToastUtils;
import app.search.presenter.TreePresenter;
import app.search.presenter.TreePresenterImpl;
import app.search.adapter.NodeAdapter;
import app.operate.mvp.HoldNodeListener;
import app.session.UserSession;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.main.bean.HoldNodeBean.ResultBean;
import com.prilalio.mailianbao.operate.main.AddCardScanActivity;
import com.prilalio.mailianbao.operate.main.OperateHomeFragment;
import com.prilalio.mailianbao.operate.me.OperateMeFragment;
import com.prilalio.mailianbao.operate.trafficcard.OperateCardFragment;
import com.prilalio.mailianbao.operate.usercalc.ActiveLocationFragment;
import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;
import com.prilalio.mailianbao.utils.BarUtils;
import com.prilalio.mailianbao.widget.EditTextView;
import com.tencent.bugly.Bugly;

import com.unnamed.b.atv.model.TreeNode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OperateMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TreeView, View.OnClickListener {
    public ViewPager viewPager;
    public OperateMainPagerAdapter mAdapter;
    public DrawerLayout drawerLayout;
    /**
     * Holds only the visible page tabs, in display order, so a tab's position in this list is also
     * its page index. The card and scan tabs are kept separately.
     */
    public ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();
    public long lastBackPressTime;
    public EditTextView searchView;
    public RecyclerView treeRecyclerView;
    public NodeAdapter treeAdapter;
    public ActiveLocationFragment activeLocationFragment;
    public int userType;
    public RelativeLayout cardTab;
    public RelativeLayout scanTab;
    public boolean canDistribute = false;
    public RelativeLayout treeRoot;
    public TreeNode selectedNode;
    public TreePresenter presenter;
    public List<ResultBean> treeData;
    /**
     * Permission flags copied from the operator info by getUserType. The code treats the value 1
     * as granted and any other value as not granted.
     */
    public int isCanDistribute, isHomeAuth, isStatisticsAuth;
    public int isStaFstAcceAuth, isStaRenewAuth, isStaCloseAuth, isStaRegUserAuth, isStaActUserAuth;
    /**
     * Set by getUserType before initViews, arrangeLayout or the adapter constructor read it.
     * Because it is a boxed Boolean, reading it in a condition before getUserType has run would
     * throw.
     */
    public Boolean hasStatisticsAuth;
    public Subscription subscription;
    public Handler mHandler;
    /**
     * The retry task, the search watcher and the tree click handler are built during field
     * initialisation, each with a reference to this activity.
     */
    public Runnable refreshRunnable = new NetworkRetryTask(this);
    public TextWatcher searchWatcher = new SearchTextWatcher(this);
    public NodeAdapter.OnNodeClickListener treeListener = new OperateTreeItemClickHandler(this);

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * 初始化页面控件
     */
    public final void initViews() {
        // Must run first, because the tab setup, the adapter constructor and arrangeLayout all
        // read the flags it sets.
        getUserType();
        //判断是否显示首页选项卡
        if (isHomeAuth == 1) {
            // Worked example: with isHomeAuth 0 and hasStatisticsAuth true, the list becomes tabs
            // 2, 3 and 4 with tags 0, 1 and 2, and the adapter builds the card, statistics and me
            // pages in the same order.
            tabLayouts.add((RelativeLayout) findViewById(R.id.rl_main_tab_1));
        } else {
            findViewById(R.id.rl_main_tab_1).setVisibility(View.GONE);
        }
        tabLayouts.add((RelativeLayout) findViewById(R.id.rl_main_tab_2));
        if (hasStatisticsAuth) {
            tabLayouts.add((RelativeLayout) findViewById(R.id.rl_main_tab_3));
        } else {
            findViewById(R.id.rl_main_tab_3).setVisibility(View.GONE);
        }
        tabLayouts.add((RelativeLayout) findViewById(R.id.rl_main_tab_4));
        for (int i = 0; i < tabLayouts.size(); i++) {
            // The tag is the tab's position in the list, not a fixed number for each id, so the
            // same id can map to different pages for different operators.
            tabLayouts.get(i).setTag(i);
            tabLayouts.get(i).setOnClickListener(this);
        }

        treeRoot = (RelativeLayout) findViewById(R.id.treeRoot);

        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        // The card tab and the scan tab are not pages. They open the card scanning screen, and
        // arrangeLayout decides which of them is shown.
        cardTab = (RelativeLayout) findViewById(R.id.rl_main_tab_c);
        cardTab.setOnClickListener(this);

        scanTab = (RelativeLayout) findViewById(R.id.rl_main_tab_scan_normal);
        scanTab.setOnClickListener(this);

        // The offscreen limit equals the page count, so every page stays attached and can receive
        // the onHoldNodeSelected calls made in selectNode.
        viewPager.setOffscreenPageLimit(tabLayouts.size());
        mAdapter = new OperateMainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

        //用户列表
        treeRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_user);
        treeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        treeAdapter = new NodeAdapter(mContext);
        treeRecyclerView.setAdapter(treeAdapter);
        // Taps on tree items go to the OperateTreeItemClickHandler created with this activity.
        treeAdapter.setOnItemClickListener(treeListener);

        //搜索框
        searchView = (EditTextView) findViewById(R.id.et_user_search);
        searchView.setTextWatcher(searchWatcher);

        // Runs after cardTab and scanTab are found, because arrangeLayout returns without doing
        // anything while either is still null.
        arrangeLayout();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 onward, the drawer's top area is padded by the status bar height, which
            // goes with the translucent status bar this activity requests.
            findViewById(R.id.rl_left_top).setPadding(0, BarUtils.getStatusBarHeight(mContext), 0, 0);
        }
        // The first tab in the list is selected at start, whichever page that turns out to be for
        // this operator.
        selectTab(0);
    }

    public final void loadTree() {
        if (null != subscription && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // TreeDataLoadAction runs on an IO thread, and its result is delivered on the main thread
        // to TreeViewRenderAction. The new subscription is stored so the next call can check it.
        subscription = Observable.create(new TreeDataLoadAction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TreeViewRenderAction(this));
    }

    public void arrangeLayout() {
        if (null == cardTab || null == scanTab) {
            return;
        }

        // Worked example: with userType 2, isCanDistribute 1, isHomeAuth 1 and hasStatisticsAuth
        // true, the card tab is shown and the scan tab hidden. If either the home or the
        // statistics permission is missing, the scan tab is shown instead. A userType of 3 or an
        // isCanDistribute other than 1 hides both tabs and clears canDistribute.
        if (3 != userType && isCanDistribute == 1) {
            cardTab.setVisibility(isHomeAuth == 1 && hasStatisticsAuth ? View.VISIBLE : View.GONE);
            scanTab.setVisibility(isHomeAuth == 1 && hasStatisticsAuth ? View.GONE : View.VISIBLE);
            canDistribute = true;
            return;
        }
        cardTab.setVisibility(View.GONE);
        scanTab.setVisibility(View.GONE);
        canDistribute = false;
    }

    public void checkVersion() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA};
        requestPermission(permissions, new OperateMainPermissionCallback(this));
    }

    public void closeDrawerView() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void getUserType() {
        userType = UserSession.getInstance().getOperatorUserInfo().getUserType();
        isCanDistribute = UserSession.getInstance().getOperatorUserInfo().getIsCanDistribute();
        isHomeAuth = UserSession.getInstance().getOperatorUserInfo().getIsHomeAuth();
        isStatisticsAuth = UserSession.getInstance().getOperatorUserInfo().getIsStatisticsAuth();
        isStaFstAcceAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaFstAcceAuth();
        isStaRenewAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaRenewAuth();
        isStaCloseAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaCloseAuth();
        isStaRegUserAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaRegUserAuth();
        isStaActUserAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaActUserAuth();

        // Worked example: isStatisticsAuth 1 with only isStaRenewAuth 1 gives true.
        // isStatisticsAuth 0 gives false whatever the five sub-flags are.
        hasStatisticsAuth = ((isStatisticsAuth == 1) &&
                ((isStaFstAcceAuth == 1) || (isStaRenewAuth == 1) || (isStaCloseAuth == 1)
                        || (isStaRegUserAuth == 1) || (isStaActUserAuth == 1)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling pops the back stack entry added by showActiveLocationFragment. The
        // container is then hidden so it no longer covers the pager.
        findViewById(R.id.fragment_container_main).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_tab_1:
            case R.id.rl_main_tab_2:
            case R.id.rl_main_tab_3:
            case R.id.rl_main_tab_4:
                selectTab((int) v.getTag());
                break;
            case R.id.rl_main_tab_c:
                // The card scanning screen opens only when arrangeLayout has set canDistribute.
                if (canDistribute)
                    startActivity(new Intent(mContext, AddCardScanActivity.class));
                break;
            case R.id.rl_main_tab_scan_normal:
                if (canDistribute)
                    startActivity(new Intent(mContext, AddCardScanActivity.class));
                //选中页卡
                for (int i = 0; i < tabLayouts.size(); i++) {
                    tabLayouts.get(i).setSelected(false);
                }
                scanTab.setSelected(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operate_main);
        // The Handler is created before anything posts to it, and it is bound to the thread
        // running onCreate, which is the main thread.
        mHandler = new Handler();
        // treeData refers to the application's own list, so the clear and addAll calls in
        // onTreeViewDataGeted change data held by the application.
        treeData = ((MailianBaoApplication) getApplicationContext()).getResultBeans();
        // The presenter receives this activity both as the context and as the TreeView that
        // receives its callbacks.
        presenter = new TreePresenterImpl(this, this);
        initViews();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //启用树数据刷新
        mHandler.post(refreshRunnable);
        checkVersion();

    }

    @Override
    public void onDestroy() {
        // Removes any pending retry so that refreshRunnable does not run after the activity is
        // destroyed.
        mHandler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public void onGetError(String err) {
        // Removing the callback first keeps at most one retry pending. Each new error moves the
        // next attempt to 5000 ms later.
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 5000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //左侧条目抽屉被打开
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawerView();
                return true;
            }
            //激活设备界面被打开
            if (activeLocationFragment != null && activeLocationFragment.isAdded()) {
                onBackPressed();
                return true;
            }

            //其他情况，二次按返回退出应用
            long now = System.currentTimeMillis();
            // Same two-press rule as the home screen, with a 2000 ms window. On the second press,
            // the application's user state is cleared before the default back handling runs.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
                ToastUtils.showShortResource(mContext, R.string.quit_notify);
                return true;
            } else {
                MailianBaoApplication app = (MailianBaoApplication) getApplicationContext();
                app.clearUserStatic();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent whose "exit" extra is true clears the application's user state, opens the
        // login screen and finishes this activity.
        if (intent.getBooleanExtra("exit", false)) {
            ((MailianBaoApplication) getApplicationContext()).clearUserStatic();
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTreeViewDataGeted(HoldNodeBean resultBean) {
        // The shared list is emptied first. When the result is null the list stays empty, and
        // loadTree still runs to render it.
        treeData.clear();
        if (resultBean.getResult() != null) {
            treeData.addAll(resultBean.getResult());
        }
        loadTree();
    }

    /**
     * Marks the clicked node as selected, which clears the mark on the previous node, shows the
     * clicked node's right-side image and then sends the node to every page.
     */
    public void onTreeViewItemClick(TreeNode node, ResultBean holdNode) {
        //选中节点
        setSelectedNode(node);
        ((TreeViewHolder) node.getViewHolder()).setRightImVisibility(View.VISIBLE);
        selectNode(holdNode);
    }

    public void openDrawerView() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * 设置下方选项卡当前选中条目
     */
    public void selectTab(int index) {
        // Every page tab is cleared, and so is the scan tab, so it loses the selected look it got
        // in onClick.
        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setSelected(false);
        }
        scanTab.setSelected(false);
        // index must be a valid position in tabLayouts. Because the tabs and pages are built under
        // the same conditions, it is then also a valid page index.
        tabLayouts.get(index).setSelected(true);
        viewPager.setCurrentItem(index);

        mAdapter.getItem(index).setUserVisibleHint(true);
    }

    /**
     * 显示激活设备和激活定位界面
     */
    public void showActiveLocationFragment(Bundle bundle) {
        // Each call creates a new fragment, replaces the container's content with it and adds the
        // change to the back stack so that back removes it. commitAllowingStateLoss also commits
        // after the state has been saved, in which case the change may be lost if the activity is
        // restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        activeLocationFragment = new ActiveLocationFragment();
        activeLocationFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container_main, activeLocationFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // 显示片段
        findViewById(R.id.fragment_container_main).setVisibility(View.VISIBLE);
    }

    /**
     * 将选中的节点通知给各页面
     */
    public final void selectNode(ResultBean holdNode) {
        // Stores the selected node's id in the session before any page is notified, so pages can
        // read it while handling the call.
        UserSession.getInstance().setHoldId(holdNode.getId());
        // Every page in the adapter must implement HoldNodeListener, because the cast is applied
        // to each page without a check.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ((HoldNodeListener) mAdapter.getItem(i)).onHoldNodeSelected(holdNode);
        }
        if (activeLocationFragment != null && activeLocationFragment.isAdded()) {
            activeLocationFragment.onHoldNodeSelected(holdNode);
        }
        //关闭左侧的侧滑栏
        closeDrawerView();
        // After the drawer closes, the current page is flagged visible again so it can act on the
        // new selection.
        mAdapter.getItem(viewPager.getCurrentItem()).setUserVisibleHint(true);
    }

    /**
     * Reads isHomeAuth and hasStatisticsAuth from the outer activity, so it must be built after
     * getUserType has run. Its page order matches the tab list built in initViews.
     */
    private class OperateMainPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public OperateMainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            if (isHomeAuth == 1) {
                fragments.add(new OperateHomeFragment());
            }
            fragments.add(new OperateCardFragment());
            if (hasStatisticsAuth) {
                fragments.add(new OperateCalcFragment());
            }
            fragments.add(new OperateMeFragment());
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

    /**
     * The static methods below each return one field of the given activity, or pass a call through
     * to selectNode or addChildNodes.
     */
    public static Context getHostContext(OperateMainActivity activity) {
        return activity;
    }

    public static List<ResultBean> getTreeData(OperateMainActivity activity) {
        return activity.treeData;
    }

    public static TreePresenter getPresenter(OperateMainActivity activity) {
        return activity.presenter;
    }

    public static Handler getHandler(OperateMainActivity activity) {
        return activity.mHandler;
    }

    public static Runnable getRefreshRunnable(OperateMainActivity activity) {
        return activity.refreshRunnable;
    }

    public static RecyclerView getTreeRecyclerView(OperateMainActivity activity) {
        return activity.treeRecyclerView;
    }

    public static RelativeLayout getTreeRoot(OperateMainActivity activity) {
        return activity.treeRoot;
    }

    public static NodeAdapter getTreeAdapter(OperateMainActivity activity) {
        return activity.treeAdapter;
    }

    public static void dispatchNodeSelected(OperateMainActivity activity, ResultBean holdNode) {
        activity.selectNode(holdNode);
    }

    public static void dispatchAddChildNodes(OperateMainActivity activity, TreeNode parent, List<ResultBean> childList) {
        activity.addChildNodes(parent, childList);
    }

    /**
     * 为条目设置子条目
     */
    public final void addChildNodes(TreeNode parent, List<ResultBean> childList) {
        for (int i = 0; i < childList.size(); i++) {
            ResultBean holdNode = childList.get(i);
            TreeNode child = new TreeNode(holdNode);
            child.setViewHolder(new TreeViewHolder(this));
            parent.addChild(child);
            addChildNodes(child, holdNode.getSons());
        }
    }

    /**
     * 选择条目
     */
    public final void setSelectedNode(TreeNode node) {
        // Hides the right-side image on the previously selected node before replacing it. If the
        // same node is tapped again, its image is hidden here and then shown again by
        // onTreeViewItemClick.
        if (selectedNode == null) {
            selectedNode = node;
        } else {
            //原条目取消选中
            ((TreeViewHolder) selectedNode.getViewHolder()).setRightImVisibility(View.GONE);
            selectedNode = node;
        }
    }
}
