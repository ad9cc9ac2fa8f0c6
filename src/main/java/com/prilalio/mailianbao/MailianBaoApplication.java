/*
 * Holds app-wide state shared by the screens: a stack of live activities, shared result lists and
 * a static-type value that screens read and reset. BaseActivity adds each activity to the stack in
 * onCreate and removes it in onDestroy. At process start the class prepares preferences. Only when
 * the stored consent flag is already false does it start the API, database, cache, logging and SDK
 * services; otherwise initServices waits until consent is given.
 */
package com.prilalio.mailianbao;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.net.api.ApiManager;
import app.session.UserSession;
import app.util.CacheManager;
import app.util.DatabaseHelper;
import app.util.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;
import com.prilalio.sdk.MGLogger;
import com.prilalio.sdk.SDKVersionOperateUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

public class MailianBaoApplication extends Application {

	/**
	 * Kept in creation order, so the last element is the newest activity that is still alive.
	 */
	public List<Activity> activityStack;
	public ArrayList<HoldNodeBean.ResultBean> resultBeans;
	public DorsaVioCalcBean.Result calcResult;

	public boolean isLoadWebView;
	public int currentStaticType = 0;

	/**
	 * Resets the type to 0 and empties both result holders. After this call calcResult is null, so
	 * getCalcResultBeans returns null until something sets it again.
	 */
	public void clearUserStatic() {
		currentStaticType = 0;
		resultBeans.clear();
		if (calcResult != null) {
			calcResult.getResultBeans().clear();
			calcResult = null;
		}
	}

	public DorsaVioCalcBean.Result getCalcResultBeans() {
		return calcResult;
	}

	public int getCurrentUserStaticType() {
		return currentStaticType;
	}

	/**
	 * Returns the activity just below the top: with three entries it returns index 1. Returns null
	 * when fewer than two activities exist.
	 */
	public Activity getLastActivity() {
		if (activityStack.size() > 1) {
			return activityStack.get(activityStack.size() - 2);
		}
		return null;
	}

	public ArrayList<HoldNodeBean.ResultBean> getResultBeans() {
		return resultBeans;
	}

	public Activity getTopActivity() {
		if (activityStack.size() > 0) {
			return activityStack.get(activityStack.size() - 1);
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityStack = new ArrayList<>();
		resultBeans = new ArrayList<>();
		calcResult = new DorsaVioCalcBean.Result();
		PrefsUtils.init(this);
		// The flag defaults to true, so on a fresh install the services stay off until the stored
		// value becomes false.
		if (!PrefsUtils.getBoolean("peference_first_use_tongyi", true)) {
			initServices();
		}
	}

	/**
	 * Runs at start once consent is stored, or when the consent dialog's "同意" stores it.
	 */
	public void initServices() {
		ApiManager.init(getApplicationContext());
		ApiManager.getInstance().initApi();
		DatabaseHelper.init(getApplicationContext());
		// CacheManager must be initialised before restoreOperatorUser, because that method reads
		// from its cache.
		CacheManager.init(MailianBaoApplication.this);
		restoreOperatorUser();
		MGLogger.init(MailianBaoApplication.this, true, "麦联宝升级日志");
		SDKVersionOperateUtil.initVersionSDK(this, "YOUR_APP_KEY", "0");
		QbSdk.initX5Environment(this, null);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	public void putActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void setCurrentUserStaticType(int currentStaticType) {
		this.currentStaticType = currentStaticType;
	}

	public final void restoreOperatorUser() {
		boolean isAgent = PrefsUtils.getBoolean("preference_is_agent", false);
		if (isAgent) {
			String agent = CacheManager.getCache().getAsString("operator_user_info");
			// TextUtils.isEmpty also treats a missing (null) entry as empty, so nothing is parsed
			// in that case.
			if (!TextUtils.isEmpty(agent))
				UserSession.getInstance().parseOperatorUserInfo(agent);
		} else {
			UserSession.getInstance().refreshUserInfo(true);
		}
	}
}
