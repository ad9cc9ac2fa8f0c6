/*
 * Shows the details of one SIM card and hosts one of three list fragments in R.id.flList below a
 * sticky header. onCreate reads the card id, type and API code from the intent and the token from
 * the session, and creates the presenter. onStart asks the presenter for the card info. When the
 * info arrives, onSimInfoDataGeted fills the header and picks a tab from simType and apiCode. For
 * simType 1 it first requests the month usage, whose callback then opens tab 1. switchTab keeps
 * currentTab, slides a 2-pixel indicator between the two tab buttons and builds each fragment once
 * from data held at that moment.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.session.UserSession;
import app.siminfo.SimInfoPresenter;
import app.siminfo.SimInfoView;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.operate.bean.MonthUsageBean;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 物联卡详情
 */

public class SimInfoActivity extends BaseActivity implements SimInfoView, View.OnClickListener, StickyLayout.HeaderHeightListener {

    public StickyLayout stickyLayout;//粘性的头部

    public TextView thisMonthButton;      //本月用量
    public TextView historyRecordButton;  //续费记录

    public TextView tripFullView;
    public TextView simStateView;//卡状态
    public TextView iccIdView;//iccid
    public TextView mobileView;
    public TextView packageNameView;//套餐名
    public TextView totalTrafficView;//流量总量
    public TextView remainingTrafficView;//剩余流量
    public TextView usedTrafficView;//已用流量
    public TextView remainingDaysView;//剩余天数
    public TextView expireDateView;//到期日期
    public TextView cardStateDescView;//流量状态描述
    public TextView tabIndicator;//当前显示
    public ScrollView stateScrollView;
    public LinearLayout unicomListLayout;

    /**
     * Filled by onMonthUsageListDataGeted and read only when thisMonthFragment is first created.
     */
    public List<MonthUsageBean.ResultBean> usageList; //本月用量列表数据

    public ThisMonthFragment thisMonthFragment;//当月用量
    public HistoryRecoryFragment historyRecordFragment;//续费记录
    public SimBillFragment simBillFragment;//账单
    public FragmentManager fragmentManager;
    public SimInfoBean simInfo;
    public SimInfoPresenter presenter;
    /**
     * Starts at 1, so the first switchTab(1) after loading does not animate the indicator, because
     * it is already under the this-month button.
     */
    public int currentTab = 1;

    public String simId;//物联卡唯一标示
    public String token;

    /**
     * Read from the "sim_type" extra, default 0; values other than 0 and 1 leave only the common
     * header fields filled.
     */
    public int simType;//sim卡类型:[0:移动,1:物联卡]
    /**
     * Read from the "api_code" extra, default 0. For simType 0, a value of 2 opens the renewal
     * tab, 3 opens no tab, and any other value opens the bill tab.
     */
    public int apiCode;//api卡类型

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. It also
     * registers the two tab clicks and the header height callback.
     */
    public final void initViews() {

        unicomListLayout = (LinearLayout) findViewById(R.id.llListUnicom);
        mobileView = (TextView) findViewById(R.id.tvMobile);

        stickyLayout = (StickyLayout) findViewById(R.id.stickyLayout);

        thisMonthButton = (TextView) findViewById(R.id.tvThisMonth);
        historyRecordButton = (TextView) findViewById(R.id.tvHistoryRecory);

        simStateView = (TextView) findViewById(R.id.tvSimState);
        iccIdView = (TextView) findViewById(R.id.tvIccID);
        packageNameView = (TextView) findViewById(R.id.tvPackageName);

        totalTrafficView = (TextView) findViewById(R.id.tvTotalTraffic);
        remainingTrafficView = (TextView) findViewById(R.id.tvShenYu);
        usedTrafficView = (TextView) findViewById(R.id.tvYiYong);

        remainingDaysView = (TextView) findViewById(R.id.tvShenYuTian);
        expireDateView = (TextView) findViewById(R.id.tvDaoQiRiQi);
        cardStateDescView = (TextView) findViewById(R.id.cardStateDes);

        tabIndicator=(TextView) findViewById(R.id.tvTrip);

        stateScrollView = (ScrollView) findViewById(R.id.rlState);

        tripFullView = (TextView) findViewById(R.id.tvTripFull);

        thisMonthButton.setOnClickListener(this);
        historyRecordButton.setOnClickListener(this);

        stickyLayout.setOnHeadViewHeightInterface(this);
    }



    /**
     * Resets the colour of the tab being left and highlights the chosen one; both buttons must be
     * non-null.
     */
    public final void setTabColors(TextView checked, TextView unCheck) {

        //之前状态
        unCheck.setTextColor(getResources().getColor(R.color.main_menu_text_color));
        //现在状态
        checked.setTextColor(getResources().getColor(R.color.common_text_select_color));

    }

    @Override
    public void onClick(View v) {
        // The this-month button maps to tab 1 and the renewal button to tab 0. The click is then
        // passed to BaseActivity as well.
        switch (v.getId()) {
            case R.id.tvThisMonth:
                switchTab(1);
                break;
            case R.id.tvHistoryRecory:
                switchTab(0);
                break;
        }
        super.onClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info);
        setTitleAndHomeEnabled(R.string.card_sim_info, true);
        initViews();
        // A missing "sim_id" extra gives null, which is then sent to loadSimInfo unchanged.
        simId = getIntent().getStringExtra("sim_id");
        simType = getIntent().getIntExtra("sim_type",0);
        apiCode = getIntent().getIntExtra("api_code",0);
        // The same operator token is used for both the card-info request and the month-usage
        // request.
        token = UserSession.getInstance().getOperatorUserInfo().getToken();
        presenter = new SimInfoPresenter(this,this);
        // Must be set before the first callback, because switchTab begins its transaction on it.
        fragmentManager = getSupportFragmentManager();

    }

    @Override
    public void onMenuClick(int viewId) {
        switch (viewId) {
            case R.id.iv_customactionbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onMonthUsageListDataGeted(MonthUsageBean usageBean) {
        // A null result is ignored, so no tab is opened.
        if (usageBean != null){
            usageList = usageBean.getResult();
            // Shows the list only if thisMonthFragment does not exist yet; an existing fragment
            // keeps the list it was built with.
            switchTab(1);
        }
    }

    @Override
    public void onMonthUsageListDataFailue(String anomalyDescribe) {

    }

    @Override
    public void onSimInfoDataGeted(SimInfoBean siminfo) {
        // A null bean changes nothing, and simInfo keeps its previous value.
        if (siminfo != null){
            simInfo = siminfo;
            thisMonthButton.setText(String.valueOf(siminfo.getSurplusUsage()));
            thisMonthButton.setText("本月用量("+siminfo.getMonthUsageData()+"MB)");
            // State codes: 1 means not activated, 2 means normal, 3 means suspended. Any other
            // code leaves the label and background as they were.
            if (siminfo.getSimState() == 1){
                simStateView.setText("未激活");
                simStateView.setBackgroundResource(R.drawable.sim_state_unknow);
            } else if (siminfo.getSimState() == 2){
                simStateView.setText("正常");
                simStateView.setBackgroundResource(R.drawable.sim_state_normal);
            } else  if (siminfo.getSimState() == 3){
                simStateView.setText("停机");
                simStateView.setBackgroundResource(R.drawable.sim_state_error);
            }
            packageNameView.setText(siminfo.getPackageName());

            // The total is used plus remaining. With numeric getters, 300 used and 700 left shows
            // 总流量1000MB.
            totalTrafficView.setText("总流量"+String.valueOf(siminfo.getDoneUsage()+ siminfo.getFlowLeftValue())+"MB");
            remainingTrafficView.setText("剩余流量"+siminfo.getFlowLeftValue()+"MB");
            usedTrafficView.setText("/已用流量"+siminfo.getDoneUsage()+"MB");

            historyRecordButton.setText("续费记录(￥"+siminfo.getRenewalAmount()+")");

            // An IoT card shows its state text, service days, expiry and ICCID, and reveals the
            // list area and the indicator. The tab is opened later, when the month usage arrives.
            if(simType==1){//物联卡
                showSimStateDesc(siminfo.getSimState());
                remainingDaysView.setText("剩余服务天数"+siminfo.getSurplusPeriod()+"天");
                expireDateView.setText("(到期日期"+siminfo.getExpireTime()+")");
                iccIdView.setText(siminfo.getIccid());
                stateScrollView.setVisibility(View.VISIBLE);
                unicomListLayout.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);
                // The card id from the response, turned into a string by the + "", is used here
                // rather than the id from the intent.
                presenter.loadMonthUsage(simInfo.getSimId()+"",token);
            } else if(simType ==0){
                if (apiCode == 2){
                    cardStateDescView.setText("移动卡数据详情");
                    remainingDaysView.setText("剩余服务天数"+siminfo.getSurplusPeriod()+"天");
                    expireDateView.setText("(到期日期"+siminfo.getExpireTime()+")");
                    iccIdView.setText(siminfo.getSim());
                    mobileView.setVisibility(View.VISIBLE);
                    tripFullView.setVisibility(View.VISIBLE);
                    mobileView.setText("续费记录(￥"+siminfo.getRenewalAmount()+")");
                    switchTab(0);
                } else if (apiCode != 3){
                    cardStateDescView.setText("移动卡数据详情");
                    remainingDaysView.setText("余额:");
                    expireDateView.setText("￥"+siminfo.getBalance());
                    iccIdView.setText(siminfo.getSim());
                    mobileView.setVisibility(View.VISIBLE);
                    tripFullView.setVisibility(View.VISIBLE);
                    mobileView.setText("账单");
                    switchTab(3);
                }



            }
        }
    }

    //外层layout高度变化
    @Override
    public void onHeaderHeightChange(int headerHeight) {

    }

    @Override
    public void onSimInfoDataGetFailue(String errorMessage) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showLong(this, errorMessage);
        }
    }

    /**
     * Runs on every start, including a return from another screen, so the header is refreshed each
     * time. The presenter from onCreate is always ready by this point.
     */
    @Override
    public void onStart() {
        presenter.loadSimInfo(simId,token);
        super.onStart();
    }

    /**
     * Type 0 is renewals, 1 is this month's usage and 3 is the bill; any other value commits
     * nothing. Whatever the type, currentTab ends up equal to it.
     */
    public final void switchTab(int type) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (type) {
            case 0: {// 续费记录
                setTabColors(historyRecordButton, thisMonthButton);
                if(currentTab != type){
                    // The indicator is as wide as the renewal button and 2 pixels high.
                    PercentRelativeLayout.LayoutParams params= new PercentRelativeLayout.LayoutParams(historyRecordButton.getWidth(), 2);
                    tabIndicator.setLayoutParams(params);
                    //平移动画
                    TranslateAnimation animation = new TranslateAnimation(tabIndicator.getPaddingLeft(), tabIndicator.getPaddingLeft()+historyRecordButton.getWidth(), 0, 0);
                    // The indicator moves from paddingLeft to paddingLeft plus the button width.
                    // With 0 padding and a 180-pixel button, it slides from 0 to 180 over 500 ms,
                    // and fillAfter keeps it there.
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    tabIndicator.startAnimation(animation);
                }
                // Built only once. The renewal list is read from simInfo at this moment, so
                // simInfo must already be loaded.
                if (historyRecordFragment == null){
                    historyRecordFragment = new HistoryRecoryFragment ();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_flage", (Serializable)simInfo.getRenewalsOrderList());
                    historyRecordFragment.setArguments(bundle);
                }
                transaction.replace(R.id.flList, historyRecordFragment);
                transaction.commit();
            }
            break;
            case 1: {// 本月用量
                setTabColors(thisMonthButton,historyRecordButton);
                if(currentTab != type){
                    PercentRelativeLayout.LayoutParams params= new PercentRelativeLayout.LayoutParams(historyRecordButton.getWidth(), 2);
                    tabIndicator.setLayoutParams(params);
                    //平移动画
                    TranslateAnimation animation = new TranslateAnimation(tabIndicator.getPaddingLeft()+historyRecordButton.getWidth(),tabIndicator.getPaddingLeft(), 0, 0);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    tabIndicator.startAnimation(animation);
                }
                if (thisMonthFragment == null){
                    thisMonthFragment = new ThisMonthFragment();
                    Bundle bundle = new Bundle();
                    // usageList is captured only here; a later reload does not reach an existing
                    // fragment.
                    bundle.putSerializable("data_flage", (Serializable)usageList);
                    thisMonthFragment.setArguments(bundle);
                }
                transaction.replace(R.id.flList, thisMonthFragment);
                transaction.commit();
            }
            break;
            case 3://账单
                // The bill fragment is created and committed only on the first call made after
                // simInfo has loaded; later calls with type 3 commit nothing.
                if (simBillFragment == null&&simInfo!=null)  {
                    simBillFragment = new SimBillFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_flage", (Serializable)simInfo.getYdSimBillList());
                    simBillFragment.setArguments(bundle);
                    transaction.replace(R.id.flList, simBillFragment);
                    transaction.commit();
                }
                break;
            default:
                break;
        }
        if (currentTab != type) {
            currentTab = type;
        }
    }

    /**
     * Codes 1 to 3 map to the three state strings; any other code leaves the description
     * unchanged.
     */
    public final void showSimStateDesc(int simState){
        switch (simState){
            case 1:
                cardStateDescView.setText(getResources().getString(R.string.siminfo_state1));
                break;
            case 2:
                cardStateDescView.setText(getResources().getString(R.string.siminfo_state2));
                break;
            case 3:
                cardStateDescView.setText(getResources().getString(R.string.siminfo_state3));
                break;
        }
    }
}
