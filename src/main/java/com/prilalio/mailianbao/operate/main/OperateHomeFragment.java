/*
 * Shows an operator's home dashboard of rebate, renewal, card-count and fee figures for one hold
 * node, and opens detail pages in BrowserActivity when its rows are tapped. bindProgressDialog
 * looks up the views and reads the operator's flags from UserSession to choose labels, visibility
 * and which views take clicks. tryLazyLoad or a swipe calls onRefresh, which asks
 * OperateHomePresenter for data; the presenter replies through onOperateHomeLoaded or showError,
 * and both hide the refresh spinner. The current holdId and token are kept in fields and used both
 * for the data request and for every detail page address.
 */
package com.prilalio.mailianbao.operate.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.web.view.WebPage;
import app.session.UserSession;
import app.dorsavio.OperateHomeDismissListener;
import app.dorsavio.OperateHomePresenter;
import app.dorsavio.OperateHomeView;
import app.operate.mvp.HoldNodeListener;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.operate.bean.OperateHomeBean;
import com.prilalio.mailianbao.widget.PrilaLioSwipeRefreshLayout;

/**
 * Acts as its own click listener, swipe-refresh listener, presenter view and hold-node listener,
 * so all callbacks share the same fields.
 */
public class OperateHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OperateHomeView,
		HoldNodeListener {

	public TextView trificCardText;
	public TextView activeText;
	public TextView xuFeiText;
	public TextView xuFeiRateText;
	public TextView kaArpuText;
	public TextView biArpuText;
	public TextView realXuFeiRateText;
	public RelativeLayout recentlyActivatedLayout;
	public RelativeLayout rebateSummaryLayout;

	public TextView monthRebateText;
	public TextView monthDealText;
	public TextView lastMonthRebateText;
	public TextView lastMonthDealText;
	public TextView monthSocolBackText;
	public TextView totalSocolBackText;
	public TextView monthFeeText;
	public TextView lastMonthFeeText;

	public LinearLayout webContainer;
	public ImageView stateMoreButton;
	public ImageView feeMoreButton;
	public TextView sumAuthText;
	public TextView trafficCardText;
	public TextView devicesText;
	public OperateHomePresenter presenter;
	public PrilaLioSwipeRefreshLayout swipeRefresh;
	public LinearLayout prlRefresh;
	public LinearLayout devicesRefreshLayout;
	public TextView dialogText;
	public TextView dialogConfirmText;
	public ImageView onlineButton;
	public ImageView offlineButton;
	public Dialog dialog;
	public LinearLayout tabLayout;
	public TextView devicesCountText;
	public TextView offlineCountText;
	public TextView onlineCountText;
	public TextView currentMonthBackPriceText;
	public TextView lastMonthBackPriceText;
	public TextView currentMonthCountText;
	public TextView lastMonthCountText;
	public RecyclerView recentlyActivatedList;

	/**
	 * Static accessor for the dialog built by showActivateDialog; before that runs it returns
	 * null.
	 */
	public static Dialog getDialog(OperateHomeFragment operateHomeFragment) {
		return operateHomeFragment.dialog;
	}

	public WebPage histogramView;
	/**
	 * Hold id of the last lazy load; starts at 0, so a holdId of 0 is treated as already loaded.
	 */
	public int lastHoldId;
	/**
	 * Built by string concatenation, so a null session token becomes the text null here.
	 */
	public String token;
	public int userType;
	public int mode = 1;
	public int holdId;

	/**
	 * Called from bindProgressDialog before arrangeLayout; it has no body.
	 */
	public final void initExtras() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_operate_home;
	}

	/**
	 * Runs all view lookups and session-flag checks; fields used by later callbacks stay null
	 * until this finishes.
	 */
	@Override
	public void bindProgressDialog() {
		super.bindProgressDialog();
		setTitleAndHomeEnabled(R.string.main_menu_home, true);
		actionBar.setStatusBarPadding(mContext);
		actionBar.setHomeButtonResource(R.drawable.ic_operate_main_titile_left);
		actionBar.setTitleMaxEms(7);

		monthRebateText = (TextView) rootView.findViewById(R.id.tvMonthRebate);
		monthDealText = (TextView) rootView.findViewById(R.id.tvMonthDeal);
		lastMonthRebateText = (TextView) rootView
				.findViewById(R.id.tvLastMonthRebate);
		lastMonthDealText = (TextView) rootView
				.findViewById(R.id.tvLastMonthDeal);
		monthSocolBackText = (TextView) rootView
				.findViewById(R.id.tvMonthSocolBackAmount);
		totalSocolBackText = (TextView) rootView
				.findViewById(R.id.tvTotalSocolBackAmount);
		monthFeeText = (TextView) rootView.findViewById(R.id.tvMonthFeeAmount);
		lastMonthFeeText = (TextView) rootView
				.findViewById(R.id.tvLastMonthFeeAmount);

		// The swipe layout is later driven through postRefresh and postHideRefresh by lazyLoad,
		// showError and onOperateHomeLoaded.
		swipeRefresh = (PrilaLioSwipeRefreshLayout) rootView
				.findViewById(R.id.swipRefresh);
		prlRefresh = (LinearLayout) rootView.findViewById(R.id.prl_Refresh);
		devicesRefreshLayout = (LinearLayout) rootView.findViewById(R.id.ll_devices_Refresh);
		webContainer = (LinearLayout) rootView.findViewById(R.id.webView);
		stateMoreButton = (ImageView) rootView.findViewById(R.id.iv_more_state);
		feeMoreButton = (ImageView) rootView.findViewById(R.id.iv_more_fee);
		xuFeiRateLayout = (LinearLayout) rootView.findViewById(R.id.llXuFeiLv);
		trificCardText = (TextView) rootView.findViewById(R.id.tvTrificCard);
		activeText = (TextView) rootView.findViewById(R.id.tvActive);
		xuFeiText = (TextView) rootView.findViewById(R.id.tvXuFei);
		xuFeiRateText = (TextView) rootView.findViewById(R.id.tvXuFeiLv);
		kaArpuText = (TextView) rootView.findViewById(R.id.tvKaARPU);
		biArpuText = (TextView) rootView.findViewById(R.id.tvBiARPU);
		realXuFeiRateText = (TextView) rootView
				.findViewById(R.id.tvRealXuFeiLv); // 链接1
		sumAuthText = (TextView) rootView.findViewById(R.id.tvIsSumAuth); // 链接2
		trafficCardText = (TextView) rootView
				.findViewById(R.id.tv_operate_home_traffic_card);
		devicesText = (TextView) rootView.findViewById(R.id.tv_operate_home_devices);
		tabLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_operatehome_tab);
		devicesCountText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_devicescount);
		offlineCountText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_offlinecount);
		onlineCountText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_onlinecount);
		currentMonthBackPriceText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_currentmonthbackprice);
		lastMonthBackPriceText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_lastmonthbackprice);
		currentMonthCountText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_currentmonthcount);
		lastMonthCountText = (TextView) rootView
				.findViewById(R.id.tv_operatehome_lastmonthcount);

		rebateSummaryLayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_operatehome_rebatesummary);
		rebateSummaryLayout.setOnClickListener(this);
		recentlyActivatedLayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_operatehome_recentlyactivated);
		recentlyActivatedLayout.setOnClickListener(this);
		recentlyActivatedList = (RecyclerView) rootView
				.findViewById(R.id.rv_operatehome_recentlyactivated);

		onlineButton = (ImageView) rootView
				.findViewById(R.id.iv_operatehome_online);
		onlineButton.setOnClickListener(this);
		offlineButton = (ImageView) rootView
				.findViewById(R.id.iv_operatehome_offline);
		offlineButton.setOnClickListener(this);

		LinearLayout ll_lastMonthSocolBackAmount = (LinearLayout) rootView
				.findViewById(R.id.ll_fragment_lastMonthSocolBackAmount);
		ll_lastMonthSocolBackAmount.setOnClickListener(this);
		LinearLayout ll_MonthSocolBackAmount = (LinearLayout) rootView
				.findViewById(R.id.ll_fragment_MonthSocolBackAmount);
		ll_MonthSocolBackAmount.setOnClickListener(this);

		LinearLayout ll_MonthFeeAmount = (LinearLayout) rootView
				.findViewById(R.id.ll_fragment_MonthFeeAmount);
		ll_MonthFeeAmount.setOnClickListener(this);
		LinearLayout ll_lastMonthFeeAmount = (LinearLayout) rootView
				.findViewById(R.id.ll_fragment_lastMonthFeeAmount);
		ll_lastMonthFeeAmount.setOnClickListener(this);

		// arrangeLayout must come after stateMoreButton and xuFeiRateLayout are found, because
		// updateStateReportLayout does nothing while either is null.
		initExtras();
		arrangeLayout();
		swipeRefresh.setOnRefreshListener(this);

		// holdId and token are read here; a hold picked later in onHoldNodeSelected replaces
		// holdId but not token.
		holdId = UserSession.getInstance().getOperatorUserInfo()
				.getHoldId();
		setTitle(UserSession.getInstance().getOperatorUserInfo()
				.getHoldName());

		token = (UserSession.getInstance().getOperatorUserInfo().getToken() + "");

		// mContext is reset to the host activity before the presenter is built with it.
		mContext = getActivity();

		presenter = new OperateHomePresenter(mContext, this);
		// With the sum flag at 1 both link views open the monthly activation page; otherwise their
		// listeners are cleared and the label switches to the renewal-rate title, matching what
		// onOperateHomeLoaded writes into realXuFeiRateText.
		if (UserSession.getInstance().getOperatorUserInfo()
				.getIsH5SumAuth() == 1) {
			realXuFeiRateText.setOnClickListener(this);
			sumAuthText.setText("本月激活数");
			sumAuthText.setOnClickListener(this);
		} else {
			realXuFeiRateText.setOnClickListener(null);
			sumAuthText.setText("有效续费率");
			sumAuthText.setOnClickListener(null);
		}
		// The distribute flag decides whether the two ARPU slots show stock counts with tab-switch
		// clicks, or per-card and per-payment ARPU with no clicks; onOperateHomeLoaded checks the
		// same flag to fill them.
		if(UserSession.getInstance().getOperatorUserInfo()
				.getIsH5DistributeAuth()==1) {
			((TextView) rootView.findViewById(R.id.tvKaARPUTitle)).setText("库存卡");
			((TextView) rootView.findViewById(R.id.tvKaARPUTitle)).setOnClickListener(this);
			kaArpuText.setOnClickListener(this);
			((TextView) rootView.findViewById(R.id.tvBiARPUTitle)).setText("出库卡");
			((TextView) rootView.findViewById(R.id.tvBiARPUTitle)).setOnClickListener(this);
			biArpuText.setOnClickListener(this);
		} else {
			((TextView) rootView.findViewById(R.id.tvKaARPUTitle)).setText("单卡ARPU");
			((TextView) rootView.findViewById(R.id.tvKaARPUTitle)).setOnClickListener(null);
			kaArpuText.setOnClickListener(null);
			((TextView) rootView.findViewById(R.id.tvBiARPUTitle)).setText("单笔ARPU");
			((TextView) rootView.findViewById(R.id.tvBiARPUTitle)).setOnClickListener(null);
			biArpuText.setOnClickListener(null);
		}
		// The socol and OMS flags only change visibility; the click listeners set earlier stay on
		// the hidden rows.
		if(UserSession.getInstance().getOperatorUserInfo()
				.getIsSocolRebateAuth()==1){
			ll_MonthSocolBackAmount.setVisibility(View.VISIBLE);
			ll_lastMonthSocolBackAmount.setVisibility(View.VISIBLE);
		} else {
			ll_MonthSocolBackAmount.setVisibility(View.GONE);
			ll_lastMonthSocolBackAmount.setVisibility(View.GONE);
		}
		if(UserSession.getInstance().getOperatorUserInfo()
				.getIsOmsRebateAuth()==1){
			ll_MonthFeeAmount.setVisibility(View.VISIBLE);
			ll_lastMonthFeeAmount.setVisibility(View.VISIBLE);
		}else {
			ll_MonthFeeAmount.setVisibility(View.GONE);
			ll_lastMonthFeeAmount.setVisibility(View.GONE);
		}
		// Runs after the flag branches and adds listeners that hold for all operators.
		setClickListeners(rootView);
		tabLayout.setVisibility(View.GONE);
		devicesRefreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void tryLazyLoad() {
		// Loads only when the page is both visible and created, and only when holdId differs from
		// the last loaded id, so returning to the same hold does not fetch again.
		if (!visibleToUser || !viewCreated) {
			return;
		}
		if (holdId != lastHoldId) {
			lastHoldId = holdId;
			lazyLoad();
		}
	}

	@Override
	public void lazyLoad() {
		// Shows the spinner first; it is hidden again in onOperateHomeLoaded or showError.
		swipeRefresh.postRefresh();
		onRefresh();
	}

	/**
	 * State-report fields set by updateStateReportLayout; useUser is overwritten on each
	 * successful load.
	 */
	public boolean stateReportEnabled = false;
	public int isStateReport;
	public LinearLayout xuFeiRateLayout;
	public int useUser = 0;

	/**
	 * User type 3 hides the more button with INVISIBLE, keeping its space, and unhooks the state
	 * rows without touching xuFeiRateLayout; other types show that layout and enable the state
	 * rows only when isStateReport is 1.
	 */
	public final void updateStateReportLayout() {
		if (stateMoreButton != null && xuFeiRateLayout != null) {
			if (userType == 3) {
				stateReportEnabled = false;
				stateMoreButton.setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.llstate).setOnClickListener(null);
				rootView.findViewById(R.id.rl_state).setOnClickListener(null);
			} else {
				xuFeiRateLayout.setVisibility(View.VISIBLE);
				if (isStateReport == 1) {
					stateReportEnabled = true;
					stateMoreButton.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.llstate).setOnClickListener(this);
					rootView.findViewById(R.id.rl_state).setOnClickListener(this);
				} else {
					stateReportEnabled = false;
					stateMoreButton.setVisibility(View.GONE);
					rootView.findViewById(R.id.llstate).setOnClickListener(null);
					rootView.findViewById(R.id.rl_state).setOnClickListener(null);
				}
			}
		}
	}

	/**
	 * Reads user type and state-report flag from the session, so a userType set by
	 * onHoldNodeSelected is replaced whenever this runs.
	 */
	public void arrangeLayout() {
		userType = UserSession.getInstance().getOperatorUserInfo().getUserType();
		isStateReport = UserSession.getInstance().getOperatorUserInfo().getIsStateReport();
		updateStateReportLayout();
	}

	/**
	 * Rate is renewed over renewed plus lt-out; for example 40 renewed and 60 lt-out gives 40 of
	 * 100.
	 */
	public final String getLtOutRate(OperateHomeBean bean) {
		int renewedCount = bean.getRenewalsActiveCount();
		int fullCount = bean.getLtOutCount() + renewedCount;
		return NumberFormatUtils.formatPercent(renewedCount, fullCount);
	}

	/**
	 * The rootView parameter is not read; lookups go through the field.
	 */
	public final void setClickListeners(View rootView) {
		stateMoreButton.setOnClickListener(this);
		feeMoreButton.setOnClickListener(this);
		trafficCardText.setOnClickListener(this);
		devicesText.setOnClickListener(this);
		xuFeiRateText.setOnClickListener(this);
		this.rootView.findViewById(R.id.tvXuFeiLvTitle).setOnClickListener(this);
		this.rootView.findViewById(R.id.ll_lcard1).setOnClickListener(this);
		this.rootView.findViewById(R.id.ll_lcard2).setOnClickListener(this);
		this.rootView.findViewById(R.id.tvLeftTitle).setOnClickListener(this);
		this.rootView.findViewById(R.id.ll_rcard1).setOnClickListener(this);
		this.rootView.findViewById(R.id.ll_rcard2).setOnClickListener(this);
		this.rootView.findViewById(R.id.tvRightTitle).setOnClickListener(this);
		this.rootView.findViewById(R.id.rl_fee).setOnClickListener(this);
	}

	/**
	 * Denominator is activated plus stopped unless the loaded useUser is non-zero; with 30
	 * renewed, 100 activated and 20 stopped it formats 30 of 120, but with useUser 150 it formats
	 * 30 of 150. useUser must be set before this call.
	 */
	public final String getUseUserRate(OperateHomeBean bean) {
		int renewedCount = bean.getRenewalsActiveCount();
		int fullCount = bean.getActivatedCount() + bean.getStopCount();
		if (useUser != 0) {
			fullCount = useUser;
		}
		return NumberFormatUtils.formatPercent(renewedCount, fullCount);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// url stays empty for cases that start their own activity, which skips the shared launch
		// at the end.
		String url = "";
		// The token is read fresh from the session here and shadows the field.
		String token = UserSession.getInstance().getOperatorUserInfo()
				.getToken();
		Intent intent = new Intent(mContext, BrowserActivity.class);
		switch (v.getId()) {
		case R.id.tvBiARPU:
		case R.id.tvBiARPUTitle:
		case R.id.tvKaARPU:
		case R.id.tvKaARPUTitle:
			((OperateMainActivity) getActivity()).selectTab(1);
			break;
		case R.id.tvIsSumAuth:  // 点链接2
		case R.id.tvRealXuFeiLv: // 点 链接1
			// Direct-launch cases build their own intent from getContext and pass only the url
			// extra, with no title.
			Intent intent1 = new Intent(getContext(), BrowserActivity.class);
			String cardURL = "https://open.operator.example/Html/Operator/activeMonth.html?isShow=1&holdid=" + holdId;
			intent1.putExtra("url", cardURL);
			getContext().startActivity(intent1);
			break;
		case R.id.ll_operatehome_rebatesummary:
		case R.id.ll_operatehome_recentlyactivated:
			Intent intent2 = new Intent(getContext(), BrowserActivity.class);
			String ETCUrl = "https://open.operator.example/demo/Html/Operator/ETCDetail.aspx?holdId=" + holdId;
			intent2.putExtra("url", ETCUrl);
			getContext().startActivity(intent2);
			break;
		case R.id.ll_fragment_MonthSocolBackAmount:
			Intent intentSocolBackDetail = new Intent(getContext(), BrowserActivity.class);
			String detailUrl = "https://open.operator.example/Html/Operator/increase-detail.html?holdid=" + holdId;
			intentSocolBackDetail.putExtra("url", detailUrl);
			getContext().startActivity(intentSocolBackDetail);
			break;
		case R.id.ll_fragment_lastMonthSocolBackAmount:
			Intent intentLastMonthSocolBackDetail = new Intent(getContext(), BrowserActivity.class);
			String detailLastMonthUrl = "https://open.operator.example/Html/Operator/increase-detail.html?holdid=" + holdId +"&type=lastMonth";
			intentLastMonthSocolBackDetail.putExtra("url", detailLastMonthUrl);
			getContext().startActivity(intentLastMonthSocolBackDetail);
			break;
		case R.id.ll_fragment_MonthFeeAmount:
			Intent intentFeeDetail = new Intent(getContext(),
					BrowserActivity.class);

			String urlFeeDetail = String.format("https://open.operator.example/Html/Operator/monthFee-detail.aspx?type=%s&holdid=%s",
					"month", holdId);
			intentFeeDetail.putExtra("url", urlFeeDetail);
			getContext().startActivity(intentFeeDetail);
			break;
		case R.id.ll_fragment_lastMonthFeeAmount:
			Intent intentLastFeeDetail = new Intent(getContext(),
					BrowserActivity.class);

			String urlLastFeeDetail = String.format("https://open.operator.example/Html/Operator/monthFee-detail.aspx?type=%s&holdid=%s",
					"lastMonth", holdId
					);
			intentLastFeeDetail.putExtra("url",urlLastFeeDetail);
			getContext().startActivity(intentLastFeeDetail);
			break;
		// The offline button passes true and the online button false, picking which activation
		// text the dialog shows.
		case R.id.iv_operatehome_offline:
			showActivateDialog(true);
			break;
		case R.id.iv_operatehome_online:
			showActivateDialog(false);
			break;
		case R.id.tvXuFeiLvTitle:
		case R.id.tvXuFeiLv:
		case R.id.llstate:
		case R.id.rl_state:
		case R.id.iv_more_state:
			// Only holdId fills a placeholder in this address.
			url = String
					.format("https://open.operator.example/Html/Operator/status.html?holdid=%s",
							holdId, token);
			break;
		case R.id.ll_lcard1:
		case R.id.ll_lcard2:
		case R.id.tvLeftTitle:
			url = String
					.format("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=%s&token=%s&type=%s",
							holdId, token, "month");
			break;
		case R.id.ll_rcard1:
		case R.id.ll_rcard2:
		case R.id.tvRightTitle:
			url = String
					.format("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=%s&token=%s&type=%s",
							holdId, token, "lastMonth");
			break;
		case R.id.iv_more_fee:
		case R.id.rl_fee:
			url = String
					.format("https://open.operator.example/Html/Operator/renewals-statistics.aspx?holdid=%s&token=%s",
							holdId, token);
			// Only the renewal-statistics page gets a title extra.
			intent.putExtra("title", "续费统计");
			break;
		}
		// Launches the shared intent only for cases that assigned a url.
		if (!TextUtils.isEmpty(url)) {
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@Override
	public void onMenuClick(int menuId) {
		switch (menuId) {
		case R.id.iv_customactionbar_back:
			// The back icon opens the drawer only when the host is OperateMainActivity; otherwise
			// it does nothing.
			if (mContext instanceof OperateMainActivity) {
				((OperateMainActivity) mContext).openDrawerView();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// holdId is sent as text, with a fixed 0 as the third argument.
		presenter.loadOperateHome("" + holdId, token, String.valueOf(0));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override 
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Places the web loader inside webContainer, so that field has to be looked up already;
		// onOperateHomeLoaded later loads the histogram through webLoader.
		webLoader = WebPage.with(this)
				.setParent(webContainer, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT)).useDefaults()
				.create();
		webLoader.ready();
	}

	public WebPage.Loader webLoader;

	public final void showActivateDialog(boolean isOffline) {
		// A new dialog is built on every tap and stored in the field, replacing any earlier one.
		dialog = new Dialog(getContext(), R.style.MyDialog);
		dialog.setContentView(R.layout.dialog);//把Dialog的XML拿来用
		dialogText = (TextView) dialog.findViewById(R.id.tv_dialog);
		dialogConfirmText = (TextView) dialog
				.findViewById(R.id.tv_dialog_determine);
		if (isOffline) {
			dialogText.setText("线下激活：辅助车主安装的");
		} else {
			dialogText.setText("线上激活：仅推广未辅助安装的");
		}
		// The confirm text gets a listener that is handed this fragment.
		dialogConfirmText.setOnClickListener(new OperateHomeDismissListener(this));
		dialog.show();
	}

	@Override
	public void showError(String message) {
		// Hides the spinner before showing the message, so a failed load does not leave it
		// spinning.
		swipeRefresh.postHideRefresh();
		ToastUtils.showShort(mContext, message);
	}

	@Override
	public void onOperateHomeLoaded(OperateHomeBean result) {
		// Figures and the device request happen only for a non-null result; the histogram load and
		// spinner hide below run in either case.
		if (result != null) {
			// Starts the second request for activated devices as soon as home data arrives.
			presenter.loadActivatedDevices("" + holdId);
			monthRebateText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils.formatInteger(result.getMonthRenewalsAmount()))); // 本月续费返利
			monthDealText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils.formatInteger(result.getMonthBackAmount())));  // 本月交易返利
			lastMonthRebateText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils.formatInteger(result.getLastMonthRenewalsAmount())));// 上月续费返利
			lastMonthDealText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils.formatInteger(result.getLastMonthBackAmount())));//上月交易返利
			monthSocolBackText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils
							.formatInteger(result.getMonthSocolBackAmount())));
			// Although named for a total, this view is fed the last-month socol amount.
			totalSocolBackText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils
							.formatInteger(result.getLastMonthSocolBackAmount())));
			monthFeeText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils
							.formatInteger(result.getOmsCurrentMonthFee())));
			lastMonthFeeText.setText(getString(
					R.string.rmb_value,
					NumberFormatUtils
							.formatInteger(result.getOmsLastMonthFee())));
			trificCardText.setText(String.valueOf(NumberFormatUtils
					.formatInteger(result.getSimCount())));
			// Saved before getUseUserRate runs, because that method reads the field.
			useUser = result.getUseUser();
			// Uses the same denominator as getUseUserRate, so the count and the rate agree:
			// useUser if non-zero, else activated plus stopped.
			activeText.setText(String.valueOf(NumberFormatUtils
					.formatInteger(useUser == 0 ? result.getActivatedCount()
							+ result.getStopCount() : useUser)));
			xuFeiText.setText(String.valueOf(NumberFormatUtils
					.formatInteger(result.getRenewalsActiveCount())));
			xuFeiRateText.setText(getUseUserRate(result));
			if (UserSession.getInstance().getOperatorUserInfo()
					.getIsH5SumAuth() == 1) {
				realXuFeiRateText.setText(String.valueOf(NumberFormatUtils
						.formatInteger(result.getMonthH5LimitSum())));
			} else {
				realXuFeiRateText.setText(getLtOutRate(result));
			}
			if(UserSession.getInstance().getOperatorUserInfo()
					.getIsH5DistributeAuth()==1) {
				kaArpuText.setText(String.valueOf(NumberFormatUtils
						.formatInteger(result.getStock())));
				biArpuText.setText(String.valueOf(NumberFormatUtils
						.formatInteger(result.getOutStock())));
			} else {
				// Only zero amount over zero count gives NaN, which is shown as 0; for example 300
				// over 20 cards gives 15.
				Double kaArpuD = result.getRenewalsAmount() / (result.getRenewalsActiveCount() * 1d); //移动 单卡ARPU
				if (kaArpuD.isNaN()) {
					kaArpuD = 0d;
				}
				kaArpuText.setText(getString(R.string.rmb_value,
						NumberFormatUtils.formatDecimal(kaArpuD)));
				// Same rule per payment: 300 over 30 payments gives 10, and zero over zero shows
				// 0.
				Double biARPUD = result.getRenewalsAmount() / (result.getRenewalsTimes() * 1d); // 移动 单笔ARPU
				if (biARPUD.isNaN()) {
					biARPUD = 0d;
				}
				biArpuText.setText(getString(R.string.rmb_value,
						NumberFormatUtils.formatDecimal(biARPUD)));
			}
		}
		String url = "https://open.operator.example/html/Operator/Histogram.aspx?holdId="
				+ holdId + "&token=" + token;
		// The histogram page is reloaded after every load, using the current holdId and token.
		histogramView = webLoader.load(url);
		swipeRefresh.postHideRefresh();
	}

	@Override
	public void onHoldNodeSelected(HoldNodeBean.ResultBean data) {
		holdId = data.getId();
		userType = data.getUserType();
		setTitle(data.getName());
	}
}
