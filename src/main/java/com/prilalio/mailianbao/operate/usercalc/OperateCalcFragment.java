/*
 * Shows per-hold statistics as a looping strip of option cards, a tree of result nodes for the
 * chosen card, and two paged lists of activation rebates and active devices. bindProgressDialog
 * reads the permission flags from UserSession, builds the option lists, binds the views, adapters
 * and presenter, and opens the pager. A lazy load or a pull gesture calls requestData, and the
 * presenter answers through onUserCalcLoaded, onRebateLoaded and onRebateUpdated. onUserCalcLoaded
 * fills the card values, sorts a copy of the beans for each option and rebuilds the tree off the
 * main thread. optionTypes, optionNames, optionValues and optionViews share positions, so they
 * must be built in step.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import app.config.AppConstants;
import app.session.UserSession;
import app.dorsavio.HoldRebetaPresenterImpl;
import app.adapter.HoldRebetaActivateAdapter;
import app.adapter.HoldRebetaAdapter;
import app.widget.ScaleTransformer;
import app.widget.TabStripView;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import app.search.view.RebateView;
import app.operate.mvp.HoldNodeListener;
import operate.usercalc.listener.DorsaVioSortComparator;
import operate.usercalc.listener.OperateCalcLoadRunnable;
import operate.usercalc.listener.OperateCalcPageChangeListener;
import operate.usercalc.listener.OperateCalcPagerAdapter;
import operate.usercalc.listener.OperateCalcRefreshAction;
import operate.usercalc.listener.OperateCalcRefreshRunnable;
import operate.usercalc.listener.OperateCalcTreeSubscribe;
import operate.usercalc.listener.PickerResultListener;
import operate.usercalc.listener.TabClickListener;
import operate.usercalc.listener.TouchConsumeListener;
import operate.usercalc.listener.TreeNodeItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.main.bean.HoldRebetaBean;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;
import com.prilalio.mailianbao.operate.holder.UserStaticTreePbItemHolder;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import com.unnamed.b.atv.model.TreeNode;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OperateCalcFragment extends BaseFragment implements RebateView, HoldNodeListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public PrilaLioSwipeRefreshLayout refreshLayout;

    public ViewPager viewpager;
    public TabStripView tabStripView;

    public int holdId;
    public int userType;
    public DorsaVioCalcBean.Result calcResult;

    public TextView citySortView;
    public TextView levelSortView;

    /**
     * 首次出让数
     */
    public int firstActivationValue;

    /**
     * 续费金额
     */
    public int renewAmountValue;

    /**
     * 已停用
     */
    public int stoppedValue;

    /**
     * 注册人数
     */
    public int registerUserValue;

    /**
     * 激活人数
     */
    public int activeUserValue;

    /**
     * 已激活
     */
    public int activateUserValue;

    public int activeDevicesValue;

    /**
     * Permission flags from the session, where 1 permits one option type: the flags in declaration
     * order match types 1 to 7.
     */
    public int isStaFstAcceAuth, isStaRenewAuth, isStaCloseAuth, isStaRegUserAuth, isStaActUserAuth, isActivateRebateAuth, activeDevicesAuth;

    /**
     * Parallel lists: position i of each describes pager card i, including the padded copies at
     * both ends.
     */
    public ArrayList<Integer> optionNames = new ArrayList<>();
    public ArrayList<Integer> optionTypes = new ArrayList<>();
    public ArrayList<Integer> optionValues = new ArrayList<>();


    /**
     * 首次激活
     */
    public ArrayList<DorsaVioCalcBean.ResultBean> firstActivationList = new ArrayList<>();

    public ArrayList<DorsaVioCalcBean.ResultBean> renewDescendingList = new ArrayList<>();

    public ArrayList<DorsaVioCalcBean.ResultBean> renewAscendingList = new ArrayList<>();

    public ArrayList<DorsaVioCalcBean.ResultBean> rebateDescendingList = new ArrayList<>();

    public ArrayList<DorsaVioCalcBean.ResultBean> rebateAscendingList = new ArrayList<>();
    /**
     * 已停用
     */
    public ArrayList<DorsaVioCalcBean.ResultBean> stoppedList = new ArrayList<>();
    /**
     * 注册人数
     */
    public ArrayList<DorsaVioCalcBean.ResultBean> registerUserList = new ArrayList<>();
    /**
     * 激活人数
     */
    public ArrayList<DorsaVioCalcBean.ResultBean> activeUserList = new ArrayList<>();

    public View renewalTabView;
    public View trendView;
    public RelativeLayout activationRebateView;
    public RelativeLayout activationDevicesView;
    public View rebateTab;
    public ImageView rebateTabIcon;
    public View renewalTab;
    public ImageView renewalTabIcon;

    public HoldRebetaPresenterImpl presenter;
    public HoldRebetaActivateAdapter rebateAdapter;

    public HoldRebetaAdapter deviceAdapter;

    public List<HoldRebetaBean.HoldRebetaOperate> holdRebetaOperateList;
    public List<HoldRebetaBean.HoldRebetaOperate> deviceOperateList;

    public RecyclerView rebateRecycler;

    public RecyclerView deviceRecycler;

    public int lastHoldId;

    /**
     * -1 means no card has been chosen yet; the value is an index into the padded optionTypes, not
     * an option type.
     */
    public int selectedIndex = -1;

    /**
     * Static, so the value is shared by every instance; set only when the option list is padded.
     */
    public static int lastOptionType;

    public static int firstOptionType;

    /**
     * Holds 0, 1 or 2, used both as the sortIcons index and, in applyResultForOption, to choose
     * the rebate order.
     */
    public int rebateSortState = 0;

    public int renewalSortState = 0;

    /**
     * Indexed by the sort states, so its length of three sets the cycle in switchTab.
     */
    public int[] sortIcons = {R.drawable.sort_unselected, R.drawable.sort_decrease, R.drawable.sort_increment};

    public String month = "";

    /**
     * Stays 0 until a pick is stored; showDatePicker treats 0 as unset.
     */
    public int selectedYear = 0;
    public int selectedMonth = 0;

    /**
     * One listener instance shared by every clickable top-level tree node.
     */
    public TreeNode.TreeNodeClickListener treeCallback = new TreeNodeItemClickListener(this);

    public ViewGroup container;
    /**
     * Set through setTouchView and null until then; setRefreshTouchListener does nothing while it
     * is null.
     */
    public View touchView;

    /**
     * Card views in pager order, the same length as optionNames.
     */
    public ArrayList<View> optionViews = new ArrayList<>();

    public PrilaLioSwipeRefreshLayout rebateRefreshLayout;


    /**
     * One page number shared by both paged lists; requestData resets it to 1.
     */
    public int pageNumber = 1;
    public int pageCount;

    /**
     * Static totals written by sortResults from findOtherHoldBean, shared by all instances.
     */
    public static int firstActivationTotal;

    public static int stoppedTotal;

    public static int registerUserTotal;

    public static int activeUserTotal;

    /**
     * Active user count of the first city entry, set by sortResults.
     */
    public static int cityActiveUserCount;

    //月激活数
    public TextView rebateMonthText;

    //月活跃设备数
    public TextView deviceMonthText;


    /**
     * Setup order matters: the auth flags must be read before buildOptionList. When no option is
     * permitted the method returns before any view, adapter or presenter is bound, so lazyLoad and
     * onDestroy must guard against that state.
     */
    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        loadAuthFlags();
        buildOptionList();
        setTitleAndHomeEnabled(R.string.user_static, true);
        actionBar.setStatusBarPadding(mContext);
        actionBar.setTitleMaxEms(7);
        actionBar.setHomeButtonResource(R.drawable.ic_operate_main_titile_left);
        if (optionNames.size() == 0) return;
        actionBar.addTextMenu(R.id.filter, getString(R.string.filter));

        container = (ViewGroup) rootView.findViewById(R.id.container);
        refreshLayout = (PrilaLioSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        renewalTabView = rootView.findViewById(R.id.ll_renewal_tab_view);
        trendView = rootView.findViewById(R.id.ll_activation_trend);
        activationRebateView = (RelativeLayout) rootView.findViewById(R.id.rl_activation_rebate);
        activationDevicesView = (RelativeLayout) rootView.findViewById(R.id.rl_activation_devices);
        rootView.findViewById(R.id.tv_activation_trend).setOnClickListener(this);
        rootView.findViewById(R.id.iv_activation_trend_more).setOnClickListener(this);
        rebateRecycler = (RecyclerView) rootView.findViewById(R.id.rv_rebate_recyclerview);
        deviceRecycler = (RecyclerView) rootView.findViewById(R.id.rv_devices_recyclerview);
        rebateRefreshLayout = (PrilaLioSwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        rebateTab = rootView.findViewById(R.id.ll_tab_rebate);
        rebateTab.setOnClickListener(this);
        rebateTabIcon = (ImageView) rootView.findViewById(R.id.iv_rebate);
        renewalTab = rootView.findViewById(R.id.ll_tab_renewal);
        renewalTab.setOnClickListener(this);
        renewalTabIcon = (ImageView) rootView.findViewById(R.id.iv_renewal);
        citySortView = (TextView) rootView.findViewById(R.id.tvCitySort);
        levelSortView = (TextView) rootView.findViewById(R.id.tvLevelSort);
        rebateMonthText = (TextView) rootView.findViewById(R.id.tv_rebate_monthnumber);
        deviceMonthText = (TextView) rootView.findViewById(R.id.tv_devices_monthnumber);
        // City sort starts selected and level sort does not, so exactly one is selected;
        // toggleSortOrder flips both and buildCalcTree reads which one is set.
        citySortView.setSelected(true);
        levelSortView.setSelected(false);
        citySortView.setOnClickListener(this);
        levelSortView.setOnClickListener(this);
        // Uses the userType set by loadAuthFlags and must follow the findViewById calls for both
        // sort views.
        updateCitySortVisibility();

        // The current month as a year-month string, sent with every request.
        month = new SimpleDateFormat("yyyy-MM").format(new Date());
        viewpager = (ViewPager) rootView.findViewById(R.id.calcViewpager);
        // Needs optionNames already built and the tab and list containers already found, because
        // it ends by calling updateTabVisibility.
        setupViewPager();
        mContext = getActivity();

        // The presenter reports back through the RebateView callbacks of this fragment.
        presenter = new HoldRebetaPresenterImpl(mContext, this);

        holdId = UserSession.getInstance().getHoldId();

        setTitle(UserSession.getInstance().getOperatorUserInfo().getHoldName());

        // May be null when the application holds no earlier result; onUserCalcLoaded then creates
        // one, and onOptionSelected skips the tree until then.
        calcResult = ((MailianBaoApplication) getActivity().getApplicationContext()).getCalcResultBeans();

        // Both lists start empty; the adapters get their rows later from onRebateLoaded and
        // onRebateUpdated.
        holdRebetaOperateList = new ArrayList<>();

        deviceOperateList = new ArrayList<>();

        rebateRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        deviceRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        rebateAdapter = new HoldRebetaActivateAdapter(R.layout.rebetaoperatelist_item_layout, holdRebetaOperateList);

        deviceAdapter = new HoldRebetaAdapter(R.layout.rebetaoperatelist_item_layout, deviceOperateList);

        rebateRecycler.setAdapter(rebateAdapter);

        deviceRecycler.setAdapter(deviceAdapter);

    }
    /*
    加载标签栏的功能
     */

    public final void loadAuthFlags() {
        // Each flag is only ever compared with 1, so any other value leaves that option out.
        // userType also decides, in updateCitySortVisibility, whether the level sort control
        // shows.
        userType = UserSession.getInstance().getOperatorUserInfo().getUserType();
        isStaFstAcceAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaFstAcceAuth();
        isStaRenewAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaRenewAuth();
        isStaCloseAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaCloseAuth();
        isStaRegUserAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaRegUserAuth();
        isStaActUserAuth = UserSession.getInstance().getOperatorUserInfo().getIsStaActUserAuth();
        isActivateRebateAuth = UserSession.getInstance().getOperatorUserInfo().getIsActivateRebateAuth();
        activeDevicesAuth = UserSession.getInstance().getOperatorUserInfo().getIsActiveRebateAuth();

    }

    /**
     * Appends one name resource and one type code per permitted option, in the fixed order 1 to 7,
     * so optionNames and optionTypes keep the same length and stay index-aligned.
     */
    public final void buildOptionList() {
        if (isStaFstAcceAuth == 1) {
            optionNames.add(R.string.calc_options_firstactivation);
            optionTypes.add(1);
        }

        if (isStaRenewAuth == 1) {
            optionNames.add(R.string.calc_options_renewal);
            optionTypes.add(2);
        }
        if (isStaCloseAuth == 1) {
            optionNames.add(R.string.calc_options_stopped);
            optionTypes.add(3);
        }
        if (isStaRegUserAuth == 1) {
            optionNames.add(R.string.calc_options_registeruser);
            optionTypes.add(4);
        }
        if (isStaActUserAuth == 1) {

            optionNames.add(R.string.calc_options_activeruser);
            optionTypes.add(5);
        }
        if (isActivateRebateAuth == 1) {
            optionNames.add(R.string.calc_options_activaterebate);
            optionTypes.add(6);
        }
        if (activeDevicesAuth == 1) {
            optionNames.add(R.string.calc_options_activatedevices);
            optionTypes.add(7);
        }
        // 头部插入最后一项，尾部追加原第一项
        if (optionNames.size() >= 3) {
            // For permitted types 1, 2 and 3 the list becomes 3, 1, 2, 3, 1, so each end holds a
            // copy of the opposite end's entry. With fewer than three options nothing is padded.
            // lastOptionType and firstOptionType keep the copied codes in static fields.
            optionNames.add(0, optionNames.get(optionNames.size() - 1));
            optionNames.add(optionNames.get(1));
            lastOptionType = optionTypes.get(optionTypes.size() - 1);
            optionTypes.add(0, lastOptionType);
            firstOptionType = optionTypes.get(1);
            optionTypes.add(firstOptionType);
        }

    }

    /**
     * Inflates one card per option name and hooks each card's click to its index. The pager then
     * opens on the renewal card (type 2) if permitted, else on index 0.
     */
    public final void setupViewPager() {
        // Same guard as bindProgressDialog; with no options, optionTypes.get(pos) below would
        // throw.
        if (optionNames.size() == 0) return;

        // Keeps up to seven pages on each side of the current one attached, so the cards in
        // optionViews stay in place while scrolling.
        viewpager.setOffscreenPageLimit(7);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pos = 0;
        for (int i = 0; i < optionNames.size(); i++) {
            View view = inflater.inflate(R.layout.calc_pager_item, null);
            TextView name = (TextView) view.findViewById(R.id.options_name);
            name.setText(getString(optionNames.get(i)));
            // Each listener gets the position in the padded list, not the option type.
            view.setOnClickListener(new TabClickListener(this, i));
            optionViews.add(view);
        }

        viewpager.setPageTransformer(true, new ScaleTransformer(0, 0.7f));
        viewpager.setAdapter(new OperateCalcPagerAdapter(this));

        viewpager.addOnPageChangeListener(new OperateCalcPageChangeListener(this));

        // indexOf returns the first match, so with padding it picks the real renewal entry: types
        // 2, 3, 4 become 4, 2, 3, 4, 2 and pos is 1, not 4.
        if (optionTypes.contains(2))
            pos = optionTypes.indexOf(2);

        highlightOption(pos);
        // selectedIndex is set here before any data arrives, which buildCalcTree and switchTab
        // rely on when they index optionTypes.
        selectedIndex = pos;
        viewpager.setCurrentItem(pos);

        // The tree item holder learns the option type through a static tag, so every holder
        // renders for the same selected type.
        UserStaticTreePbItemHolder.setTag(optionTypes.get(pos));

        updateTabVisibility(optionTypes.get(pos));
    }

    /**
     * Resets paging to page one, then asks for the summary and the first 50 rows of both lists.
     * The page size 50 matches the divisor used for pageCount in the two rebate callbacks.
     */
    public final void requestData() {

        pageNumber = 1;
        pageCount = 0;

        // Only the summary call passes the session token; the list calls pass the page number and
        // size as strings.
        presenter.loadRebetaSummary(holdId + "", month, UserSession.getInstance().getOperatorUserInfo().getToken());
        presenter.loadRebetaOperates(holdId + "", month, "1", "50");
        presenter.loadRebetaRecords(holdId + "", month, "1", "50");

    }

    /**
     * Restyles every card in optionViews: the card at pos gets the selected background and white
     * text, all others the unselected background and orange text. pos is an index into the padded
     * list, so a padded copy of the same type stays unselected.
     */
    public final void highlightOption(int pos) {
        View selectedView = optionViews.get(pos);
        selectedView.findViewById(R.id.optionsContainer).setBackground(getResources().getDrawable(R.drawable.operate_calc_viewpager_item_selected_bg));

        TextView name = (TextView) selectedView.findViewById(R.id.options_name);
        name.setTextColor(getResources().getColor(R.color.white));
        TextView value = (TextView) selectedView.findViewById(R.id.options_value);
        value.setTextColor(getResources().getColor(R.color.white));

        for (int j = 0; j < optionViews.size(); j++) {
            if (j != pos) {
                View unselectedView = optionViews.get(j);
                unselectedView.findViewById(R.id.optionsContainer).setBackground(getResources().getDrawable(R.drawable.operate_calc_viewpager_item_unselected_bg));
                TextView name1 = (TextView) unselectedView.findViewById(R.id.options_name);
                name1.setTextColor(getResources().getColor(R.color.common_orange_color));
                TextView value1 = (TextView) unselectedView.findViewById(R.id.options_value);
                value1.setTextColor(getResources().getColor(R.color.common_orange_color));
            }
        }
    }

    /**
     * Takes an option type code, not a pager index. Type 2 shows the renewal sort tabs, type 1 the
     * trend link, type 6 the activation rebate list and type 7 the active device list. Every other
     * container is hidden, so at most one of them is visible.
     */
    public final void updateTabVisibility(int index) {
        renewalTabView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        trendView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        if (index == 6) {
            activationRebateView.setVisibility(View.VISIBLE);
        } else {
            activationRebateView.setVisibility(View.GONE);
        }
        if (index == 7) {
            activationDevicesView.setVisibility(View.VISIBLE);
        } else {
            activationDevicesView.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the type of a newly selected card. Without loaded data only the tag and the
     * visible containers change; the tree is built later by onUserCalcLoaded.
     */
    public final void onOptionSelected(int optionType) {
        UserStaticTreePbItemHolder.setTag(optionType);
        if (calcResult != null) {
            applyResultForOption(optionType);
            refreshTree();
        }

        updateTabVisibility(optionType);
    }

    /**
     * The work in OperateCalcTreeSubscribe is scheduled on the io scheduler, and its output is
     * delivered to OperateCalcRefreshAction on the Android main thread.
     */
    public final void refreshTree() {
        Observable.create(new OperateCalcTreeSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OperateCalcRefreshAction(this));
    }

    /**
     * 按选项类型切换要显示的数据
     *
     * @param optionType
     */
    public final void applyResultForOption(int optionType) {
        // Points calcResult at one of the lists prepared by sortResults. Types 6 and 7 have no
        // case, so calcResult keeps whatever list it already held.
        switch (optionType) {
            case 1:
                calcResult.setResultBeans(firstActivationList);
                break;
            case 2:
                // At most one of the two sort states is non-zero, since switchTab resets the other
                // to 0. Rebate 0 or 1 with renewal 0 gives rebate amounts descending, rebate 2
                // rebate amounts ascending, renewal 1 renewal amounts descending and renewal 2
                // renewal amounts ascending.
                if ((rebateSortState == 0 || rebateSortState == 1) && renewalSortState == 0) {
                    calcResult.setResultBeans(rebateDescendingList);
                }
                if (rebateSortState == 2 && renewalSortState == 0) {
                    calcResult.setResultBeans(rebateAscendingList);
                }
                if (rebateSortState == 0 && renewalSortState == 1) {
                    calcResult.setResultBeans(renewDescendingList);

                }

                if (rebateSortState == 0 && renewalSortState == 2) {
                    calcResult.setResultBeans(renewAscendingList);
                }
                break;
            case 3:
                calcResult.setResultBeans(stoppedList);
                break;
            case 4:
                calcResult.setResultBeans(registerUserList);
                break;
            case 5:
                calcResult.setResultBeans(activeUserList);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_calc;
    }

    /**
     * Loads only when the fragment is visible, its view exists and holdId differs from the last
     * loaded one. lastHoldId starts at 0, so the first visible pass loads for any non-zero hold.
     */
    @Override
    public void tryLazyLoad() {
        if (visibleToUser && viewCreated) {
            if (holdId != lastHoldId) {
                lastHoldId = holdId;
                lazyLoad();
            }
        }
    }

    /**
     * Shows the refresh spinner and starts the same load a pull gesture would. It is skipped when
     * no option is permitted, because no views were bound.
     */
    @Override
    public void lazyLoad() {
        if (optionNames.size() == 0) return;
        refreshLayout.postRefresh();
        onRefresh();
    }

    /**
     * The filter entry is only added when options are permitted. The back button opens the drawer
     * only when the host is OperateMainActivity.
     */
    @Override
    public void onMenuClick(int resId) {
        switch (resId) {
            case R.id.filter:
                showDatePicker();
                break;
            case R.id.iv_customactionbar_back:
                if (mContext instanceof OperateMainActivity) {
                    ((OperateMainActivity) mContext).openDrawerView();
                }
                break;

        }
    }

    //日期选择器
    public final void showDatePicker() {
        // Year-and-month picker shown at the bottom across the full screen width; the chosen value
        // goes to PickerResultListener.
        DatePicker popupWindow = new DatePicker(getActivity(), DatePicker.YEAR_MONTH);
        popupWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        popupWindow.setWidth(popupWindow.getScreenWidthPixels());
        popupWindow.setTopLineColor(getResources().getColor(R.color.common_tv_color));
        popupWindow.setCancelTextColor(getResources().getColor(R.color.common_text_select_color));
        popupWindow.setDividerColor(getResources().getColor(R.color.common_text_select_color));
        popupWindow.setSubmitTextColor(getResources().getColor(R.color.common_text_select_color));
        popupWindow.setTextColor(getResources().getColor(R.color.common_text_select_color));
        popupWindow.setRangeStart(1970, 1, 14);
        // Calendar.MONTH is zero-based, so 1 is added to make the current month the last
        // selectable one.
        popupWindow.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, 11);

        // Both values must be non-zero to reuse an earlier pick; otherwise the current year and
        // month are preselected.
        if (selectedYear != 0 && selectedMonth != 0) {
            popupWindow.setSelectedItem(selectedYear, selectedMonth);
        } else {
            popupWindow.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), (Calendar.getInstance().get(Calendar.MONTH)) + 1);
        }
        popupWindow.setOnDatePickListener(new PickerResultListener(this));
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        popupWindow.show();
    }


    /**
     * Switches hold without fetching: it updates holdId, userType and the title. tryLazyLoad later
     * sees holdId differ from lastHoldId and reloads.
     */
    @Override
    public void onHoldNodeSelected(HoldNodeBean.ResultBean bean) {
        holdId = bean.getId();
        userType = bean.getUserType();
        setTitle(bean.getName());

        updateCitySortVisibility();
    }


    /**
     * For userType 3 only the city sort shows; otherwise both show, with city selected. Either way
     * city sort ends up selected, and toggleSortOrder does nothing while level sort is hidden.
     */
    public final void updateCitySortVisibility() {
        if (userType == 3) {
            citySortView.setVisibility(View.VISIBLE);
            levelSortView.setVisibility(View.GONE);
            citySortView.setSelected(true);
        } else {
            citySortView.setVisibility(View.VISIBLE);
            levelSortView.setVisibility(View.VISIBLE);
            citySortView.setSelected(true);
            levelSortView.setSelected(false);
        }
    }


    /**
     * Copies the response into calcResult, creating it if absent. It then fills the card values,
     * builds the sorted copy for each option, chooses the list for the current option and rebuilds
     * the tree.
     */
    @Override
    public void onUserCalcLoaded(DorsaVioCalcBean dorsaVioCalcBean) {
        if (calcResult == null) {
            calcResult = new DorsaVioCalcBean.Result();
        }

        Log.d("refreshTreeView", System.currentTimeMillis() + "");
        DorsaVioCalcBean.Result result = dorsaVioCalcBean.getResult();
        // Clears and refills in place instead of replacing, so calcResult keeps the same list
        // objects.
        calcResult.getResultBeans().clear();
        calcResult.getResultBeans().addAll(result.getResultBeans());
        calcResult.getCitySortResultBeans().clear();
        calcResult.getCitySortResultBeans().addAll(result.getCitySortResultBeans());
        Log.d("refreshTreeView", System.currentTimeMillis() + "");
        // computeTotals reads calcResult's beans, so it must run after the copy above.
        computeTotals();

        sortResults(result);

        // selectedIndex is normally set by setupViewPager. The fallback sets it to 0 and applies
        // type 2 when permitted, else the first type in the padded list.
        if (selectedIndex != -1) {
            applyResultForOption(optionTypes.get(selectedIndex));
        } else {
            selectedIndex = 0;
            applyResultForOption(optionTypes.contains(2) ? 2 : optionTypes.get(0));
        }

        refreshTree();
    }


    /**
     * Returns the first bean whose holdID differs from the current holdId. If the list is empty or
     * every bean matches, it returns a new empty bean, so callers never get null.
     */
    public final DorsaVioCalcBean.ResultBean findOtherHoldBean(ArrayList<DorsaVioCalcBean.ResultBean> list) {
        DorsaVioCalcBean.ResultBean cityActiveUserCountBean = new DorsaVioCalcBean.ResultBean();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            if (list.get(i).getHoldID() != holdId) {
                cityActiveUserCountBean = list.get(i);
                break;
            }
        }
        return cityActiveUserCountBean;
    }

    /**
     * Builds a detached tree for the selected option. Nodes are first hung under rootNode, which
     * wraps the whole result, and each top-level child is then re-added under TreeNode.root(). The
     * result node itself is therefore not part of the returned tree.
     */
    public final TreeNode buildCalcTree(DorsaVioCalcBean.Result result) {
        TreeNode dummyRoot = TreeNode.root();
        TreeNode rootNode = new TreeNode(result);
        // For option type 1 with city sort selected, the tree comes from the city entries and
        // every top-level node gets treeCallback. Otherwise it comes from the result beans, and
        // top-level nodes are clickable only for type 1 with level sort selected. Requires a
        // selectedIndex of 0 or more.
        if (optionTypes.get(selectedIndex) == 1 && citySortView.isSelected()) {
            addCityChildren(rootNode, result.getCitySortResultBeans());
            List<TreeNode> children = rootNode.getChildren();
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setClickListener(treeCallback);
                dummyRoot.addChild(children.get(i));
            }
        } else {
            addResultChildren(rootNode, result.getResultBeans());
            List<TreeNode> children = rootNode.getChildren();
            for (int i = 0; i < children.size(); i++) {
                if (optionTypes.get(selectedIndex) == 1 && levelSortView.isSelected()) {
                    children.get(i).setClickListener(treeCallback);
                }
                dummyRoot.addChild(children.get(i));
            }
        }


        return dummyRoot;
    }

    /**
     * Depth-first: each bean becomes a node under the given parent, and its sons are added beneath
     * that node, so the tree mirrors the nesting of the beans. An empty list adds nothing and ends
     * the recursion.
     */
    public final void addResultChildren(TreeNode dummyRoot, List<DorsaVioCalcBean.ResultBean> resultBeans) {
        for (int i = 0; i < resultBeans.size(); i++) {
            DorsaVioCalcBean.ResultBean resultBean = resultBeans.get(i);
            TreeNode node = new TreeNode(resultBean);
            dummyRoot.addChild(node);

            addResultChildren(node, resultBean.getSons());
        }
    }

    /**
     * Same depth-first copy for city entries, using each entry's sons.
     */
    public final void addCityChildren(TreeNode dummyRoot, List<DorsaVioCalcBean.RptAcitveLocationEntity> cityBeans) {
        for (int i = 0; i < cityBeans.size(); i++) {
            DorsaVioCalcBean.RptAcitveLocationEntity city = cityBeans.get(i);
            TreeNode node = new TreeNode(city);
            dummyRoot.addChild(node);
            addCityChildren(node, city.getSons());
        }
    }

    /**
     * Only acts when both sort controls show. Flipping both keeps exactly one selected, and the
     * tree is rebuilt so buildCalcTree sees the new choice.
     */
    public final void toggleSortOrder() {
        if (citySortView.getVisibility() == View.VISIBLE && levelSortView.getVisibility() == View.VISIBLE) {
            citySortView.setSelected(!citySortView.isSelected());
            levelSortView.setSelected(!levelSortView.isSelected());
            refreshTree();
        }
    }


    /**
     * Does nothing until a touch view has been set through setTouchView; onRefresh passes true.
     */
    public final void setRefreshTouchListener(boolean start) {
        if (touchView != null) {
            touchView.setOnTouchListener(new TouchConsumeListener(this, start));
        }
    }

    /**
     * 更新各选项显示的数值
     */
    public final void computeTotals() {
        // Without a result the card values are left as they were.
        if (calcResult == null) {
            return;
        }
        optionValues.clear();
        firstActivationValue = 0;
        renewAmountValue = 0;
        stoppedValue = 0;
        registerUserValue = 0;
        activeUserValue = 0;
        activateUserValue = 0;
        activeDevicesValue = 0;

        // Each pass overwrites the fields, so after the loop they hold the last bean's figures,
        // and all stay 0 when there are no beans. The renew amount is cast to int, which drops any
        // fraction.
        int length = calcResult.getResultBeans().size();
        for (int i = 0; i < length; i++) {
            DorsaVioCalcBean.ResultBean resultBean = calcResult.getResultBeans().get(i);
            firstActivationValue = resultBean.getFirstActivation();
            renewAmountValue = (int) resultBean.getRenewAmount();
            stoppedValue = resultBean.getStopped();
            registerUserValue = resultBean.getRegisterUser();
            activeUserValue = resultBean.getActiveUser();
            activateUserValue = resultBean.getActivateuser();
            activeDevicesValue = resultBean.getActiveuser();

        }

        // Values are added under the same flags and in the same order as buildOptionList, so
        // optionValues lines up with optionTypes. The padding below repeats the same rotation,
        // e.g. values a, b, c become c, a, b, c, a.
        if (isStaFstAcceAuth == 1)
            optionValues.add(firstActivationValue);

        if (isStaRenewAuth == 1)
            optionValues.add(renewAmountValue);

        if (isStaCloseAuth == 1)
            optionValues.add(stoppedValue);

        if (isStaRegUserAuth == 1)
            optionValues.add(registerUserValue);

        if (isStaActUserAuth == 1)
            optionValues.add(activeUserValue);

        if (isActivateRebateAuth == 1)
            optionValues.add(activateUserValue);

        if (activeDevicesAuth == 1)
            optionValues.add(activeDevicesValue);
        if (optionValues.size() >= 3) {
            optionValues.add(0, optionValues.get(optionValues.size() - 1));
            optionValues.add(optionValues.get(1));
        }

        // Indexes optionTypes and optionValues by card position k, so all three lists must have
        // the same length. Type 2 uses the rmb_value format, types 6 and 7 replace the formatted
        // text with the prefix and the raw number, and the rest show the formatted integer.
        for (int k = 0; k < optionViews.size(); k++) {
            TextView v = (TextView) optionViews.get(k).findViewById(R.id.options_value);
            v.setText(optionTypes.get(k) == 2 ? getString(R.string.rmb_value, NumberFormatUtils.formatInteger(optionValues.get(k))) : NumberFormatUtils.formatInteger(optionValues.get(k)));
            if (optionTypes.get(k) == 6) {
                v.setText("累计" + optionValues.get(k));
            } else if (optionTypes.get(k) == 7) {
                v.setText("累计" + optionValues.get(k));
            }
        }
    }


    /**
     * Builds one sorted copy of the beans for each permitted option. Every list is cleared first,
     * so options without permission end up empty. clone gives a new ArrayList holding the same
     * bean objects, so sorting one copy does not reorder another or the response list. The static
     * totals come from the first bean of another hold in each sorted copy.
     */
    public final void sortResults(DorsaVioCalcBean.Result result) {
        ArrayList<DorsaVioCalcBean.ResultBean> listBeans = result.getResultBeans();
        ArrayList<DorsaVioCalcBean.RptAcitveLocationEntity> listCity = result.getCitySortResultBeans();
        firstActivationList.clear();
        rebateDescendingList.clear();
        rebateAscendingList.clear();
        renewDescendingList.clear();
        renewAscendingList.clear();
        stoppedList.clear();
        registerUserList.clear();
        activeUserList.clear();
        if (isStaFstAcceAuth == 1) {
            firstActivationList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            Collections.sort(firstActivationList, new DorsaVioSortComparator(1));
            firstActivationTotal = findOtherHoldBean(firstActivationList).getFirstActivation();
        }
        if (isStaRenewAuth == 1) {
            // Renewal keeps four orders, one for each combination of sort states handled in
            // applyResultForOption.
            rebateDescendingList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            rebateAscendingList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();

            renewDescendingList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            renewAscendingList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();

            Collections.sort(rebateDescendingList, new DorsaVioSortComparator(7));
            Collections.sort(rebateAscendingList, new DorsaVioSortComparator(8));

            Collections.sort(renewDescendingList, new DorsaVioSortComparator(9));
            Collections.sort(renewAscendingList, new DorsaVioSortComparator(10));

        }

        if (isStaCloseAuth == 1) {
            stoppedList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            Collections.sort(stoppedList, new DorsaVioSortComparator(3));
            stoppedTotal = findOtherHoldBean(stoppedList).getStopped();
        }

        if (isStaRegUserAuth == 1) {
            registerUserList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            Collections.sort(registerUserList, new DorsaVioSortComparator(4));
            registerUserTotal = findOtherHoldBean(registerUserList).getRegisterUser();
        }

        if (isStaActUserAuth == 1) {
            activeUserList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            Collections.sort(activeUserList, new DorsaVioSortComparator(5));
            activeUserTotal = findOtherHoldBean(activeUserList).getActiveUser();

        }

        if (isActivateRebateAuth == 1) {
            activeUserList = (ArrayList<DorsaVioCalcBean.ResultBean>) listBeans.clone();
            Collections.sort(activeUserList, new DorsaVioSortComparator(5));
            activeUserTotal = findOtherHoldBean(activeUserList).getActiveUser();

        }

        // Only the first city entry is read, and the static count keeps its old value when no city
        // entries arrive.
        if ((listCity != null) && (listCity.size() > 0)) {
            cityActiveUserCount = listCity.get(0).getActiveUserCount();
        }

    }


    /**
     * Routes the clicks registered in bindProgressDialog after the base class has handled them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_activation_trend:
            case R.id.iv_activation_trend_more:
                // The trend page address is filled with holdId, month and the session token
                // through AppConstants.host. It is opened in BrowserActivity under the url extra.
                String token = UserSession.getInstance().getOperatorUserInfo().getToken();
                Intent intent = new Intent(mContext, BrowserActivity.class);
                String url = String.format(AppConstants.host("https://portal.example/demo/Html/Operator/useUser.html?holdid=%s&starMonth=%s&token=%s"), holdId, month, token);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;

            case R.id.ll_tab_rebate:
            case R.id.ll_tab_renewal:
                switchTab(v.getId());
                break;


            case R.id.tvCitySort:
            case R.id.tvLevelSort:
                toggleSortOrder();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // No presenter is made when no option is permitted.
        if (presenter != null) presenter.release();
    }

    /**
     * Shows the error and stops the spinner; paging state and list data are left unchanged.
     */
    @Override
    public void onGetError(String error) {
        ToastUtils.showShort(mContext, error);
        refreshLayout.postHideRefresh();

    }

    /**
     * Each tap on a sort tab advances its state 0, 1, 2 and back to 0, modulo the three icons. The
     * other tab is reset to 0 along with its icon, so each icon matches its state.
     */
    public final void switchTab(int id) {
        switch (id) {
            case R.id.ll_tab_renewal:
                renewalSortState = (renewalSortState + 1) % sortIcons.length;
                renewalTabIcon.setImageResource(sortIcons[renewalSortState]);
                rebateSortState = 0;
                rebateTabIcon.setImageResource(sortIcons[rebateSortState]);
                break;
            case R.id.ll_tab_rebate:
                rebateSortState = (rebateSortState + 1) % sortIcons.length;
                rebateTabIcon.setImageResource(sortIcons[rebateSortState]);
                renewalSortState = 0;
                renewalTabIcon.setImageResource(sortIcons[renewalSortState]);
                break;
        }
        // Needs selectedIndex of 0 or more; setupViewPager sets it to the opening page.
        applyResultForOption(optionTypes.get(selectedIndex));
        refreshTree();
    }


    /**
     * Fills the device list: page 1 replaces the rows, and later pages either append them or, when
     * the list is null, just end the load-more state.
     */
    @Override
    public void onRebateUpdated(HoldRebetaBean rebeta) {

        if (pageNumber ==1){
            deviceAdapter.setNewData(rebeta.getHoldRebetaOperateList());
        }else{
            if (rebeta.getHoldRebetaOperateList()==null){
                deviceAdapter.loadMoreComplete();
            }else {
                deviceAdapter.addData(rebeta.getHoldRebetaOperateList());
                deviceAdapter.loadMoreComplete();
            }

        }
        // Zero records leave the previous month text in place.
        if (rebeta.getRecords() != 0) {
            deviceMonthText.setText("月活跃数：" + rebeta.getRecords());
        }
        //计算一共页
        pageCount = Math.max(pageCount, (rebeta.getRecords() + 49) / 50);
        // pageCount is the ceiling of records over 50, e.g. 101 records give (101 + 49) / 50 = 3.
        // Math.max keeps the larger count, since this callback and onRebateLoaded share one
        // pageCount that requestData resets to 0.
        deviceAdapter.setOnLoadMoreListener(this, deviceRecycler);

        refreshLayout.postHideRefresh();

    }

    /**
     * Same handling as onRebateUpdated, applied to the activation rebate list and its month count.
     */
    @Override
    public void onRebateLoaded(HoldRebetaBean rebeta) {
        if (pageNumber ==1){
            rebateAdapter.setNewData(rebeta.getHoldRebetaOperateList());
        }else{
            if (rebeta.getHoldRebetaOperateList()==null){
                rebateAdapter.loadMoreComplete();
            }else {
                rebateAdapter.addData(rebeta.getHoldRebetaOperateList());
                rebateAdapter.loadMoreComplete();
            }


        }

        if (rebeta.getRecords() != 0) {

            rebateMonthText.setText("月激活数：" + rebeta.getRecords());

        }
        //计算一共页
        pageCount = Math.max(pageCount, (rebeta.getRecords() + 49) / 50);
        // Re-registered after every response, like the device list.
        rebateAdapter.setOnLoadMoreListener(this, rebateRecycler);

        refreshLayout.postHideRefresh();

    }


    /**
     * One pageNumber serves both lists, so a single request advances both. Each follow-up load is
     * posted to its recycler's queue and runs later on the main thread.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        rebateRecycler.post(new OperateCalcRefreshRunnable(this));

        deviceRecycler.post(new OperateCalcLoadRunnable(this));
    }

    /**
     * Turns on the touch listener, if one is set, then reloads from page one.
     */
    @Override
    public void onRefresh() {

        setRefreshTouchListener(true);

        requestData();

    }

    /**
     * Static accessors give read and write access to the fragment's fields and methods through the
     * passed instance.
     */
    public static ViewPager getViewPager(OperateCalcFragment f) {
        return f.viewpager;
    }

    public static ArrayList<Integer> getOptionTypes(OperateCalcFragment f) {
        return f.optionTypes;
    }

    public static int getSelectedIndex(OperateCalcFragment f) {
        return f.selectedIndex;
    }

    public static void setSelectedIndex(OperateCalcFragment f, int index) {
        f.selectedIndex = index;
    }

    public static void highlightOptionStatic(OperateCalcFragment f, int pos) {
        f.highlightOption(pos);
    }

    public static void selectOption(OperateCalcFragment f, int optionType) {
        f.onOptionSelected(optionType);
    }

    public static PrilaLioSwipeRefreshLayout getRefreshLayout(OperateCalcFragment f) {
        return f.refreshLayout;
    }

    public static ViewGroup getContainer(OperateCalcFragment f) {
        return f.container;
    }

    public static View getTouchView(OperateCalcFragment f) {
        return f.touchView;
    }

    public static void setTouchView(OperateCalcFragment f, View view) {
        f.touchView = view;
    }

    public static TabStripView getTabStripView(OperateCalcFragment f) {
        return f.tabStripView;
    }

    public static void setTabStripView(OperateCalcFragment f, TabStripView view) {
        f.tabStripView = view;
    }

    public static DorsaVioCalcBean.Result getCalcResult(OperateCalcFragment f) {
        return f.calcResult;
    }

    public static TextView getCitySortView(OperateCalcFragment f) {
        return f.citySortView;
    }

    public static TreeNode buildCalcTree(OperateCalcFragment f, DorsaVioCalcBean.Result result) {
        return f.buildCalcTree(result);
    }

    public static int getHoldId(OperateCalcFragment f) {
        return f.holdId;
    }

    public static String getMonth(OperateCalcFragment f) {
        return f.month;
    }

    public static void setMonth(OperateCalcFragment f, String month) {
        f.month = month;
    }

    public static void setSelectedYear(OperateCalcFragment f, int year) {
        f.selectedYear = year;
    }

    public static void setSelectedMonth(OperateCalcFragment f, int month) {
        f.selectedMonth = month;
    }

    public static int getPageNumber(OperateCalcFragment f) {
        return f.pageNumber;
    }

    public static int getPageCount(OperateCalcFragment f) {
        return f.pageCount;
    }

    public static HoldRebetaActivateAdapter getRebateAdapter(OperateCalcFragment f) {
        return f.rebateAdapter;
    }

    public static HoldRebetaAdapter getDeviceAdapter(OperateCalcFragment f) {
        return f.deviceAdapter;
    }

    public static HoldRebetaPresenterImpl getPresenter(OperateCalcFragment f) {
        return f.presenter;
    }

    /**
     * Both context accessors return the same mContext.
     */
    public static android.content.Context getHostContext(OperateCalcFragment f) {
        return f.mContext;
    }

    public static android.content.Context getActivityContext(OperateCalcFragment f) {
        return f.mContext;
    }

}
