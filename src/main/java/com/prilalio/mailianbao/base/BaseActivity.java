/*
 * Common base for the app's screens. onCreate styles the status bar (except on the splash screen),
 * creates one loading dialog per activity and registers the activity in the application's stack;
 * onDestroy takes it out again. onPause and onResume report to the analytics agent. The class also
 * wires the custom action bar, whose back icon finishes the activity, and creates a permission
 * helper on first use.
 */
package com.prilalio.mailianbao.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.SplashActivity;
import com.prilalio.mailianbao.widget.CustomActionBar;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, CustomActionBar.OnMenuClickListener {

	/**
	 * Set only by initActionBar, so setTitle needs setTitleAndHomeEnabled or initActionBar to have
	 * been called first.
	 */
	public CustomActionBar actionBar;
	/**
	 * Created in onCreate and shared with BaseFragment subclasses through bindProgressDialog.
	 */
	public LoadingDialog mProgressDialog;
	public Context mContext;
	public PermissionHelper permissionRequester;

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void initActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.customactionbar);
		actionBar.setOnMenuClickListener(this);
	}

	/**
	 * Does nothing below API 23. Subclasses that return true from translucentStatusBar get a
	 * transparent bar over full-screen content; the rest get the bar in getStatusBarColor. In the
	 * translucent branch the second setSystemUiVisibility call replaces the flags set by the
	 * first.
	 */
	public void applyStatusBarStyle() {
		Window window = getWindow();
		if (translucentStatusBar()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getStatusBarColor());
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	public int getColorPrimary() {
		TypedValue typedValue = new TypedValue();
		// Resolves the theme attribute with references followed, so data holds the final colour
		// value.
		getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
		return typedValue.data;
	}

	public int getDarkColorPrimary() {
		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
		return typedValue.data;
	}

	public int getStatusBarColor() {
		return getColorPrimary();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exact class comparison, so subclasses of SplashActivity would still get the style.
		if (getClass() != SplashActivity.class) {
			applyStatusBarStyle();
		}
		mProgressDialog = new LoadingDialog(this);
		// Application context, set here so that startActivity(Class) and subclasses can use it
		// after onCreate.
		mContext = getApplicationContext();
		((MailianBaoApplication) getApplication()).putActivity(this);
	}

	@Override
	public void onDestroy() {
		((MailianBaoApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onMenuClick(int viewId) {
		if (viewId == R.id.iv_customactionbar_back) {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Hook for subclasses: returning true selects the transparent branch of applyStatusBarStyle.
	 */
	public boolean translucentStatusBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	public void setTitleAndHomeEnabled(int strId, boolean isHomeAsUpEnabled) {
		initActionBar();
		actionBar.setTitle(strId);
		actionBar.setHomeButtonEnabled(isHomeAsUpEnabled);
	}

	public void setTitleAndHomeEnabled(String title, boolean isHomeAsUpEnabled) {
		initActionBar();
		actionBar.setTitle(title);
		actionBar.setHomeButtonEnabled(isHomeAsUpEnabled);
	}

	public void showProgressDialog(int resId) {
		if (mProgressDialog != null) {
			mProgressDialog.setMessage(resId);
			mProgressDialog.show();
		}
	}

	public void requestPermission(String[] permissions, PermissionCallback callback) {
		// Created on the first request and reused by later ones.
		if (permissionRequester == null) {
			permissionRequester = new PermissionHelper(this);
		}
		permissionRequester.requestPermissions(permissions, callback);
	}

	public void setTitle(String title) {
		actionBar.setTitle(title);
	}

	public void startActivity(Class cls) {
		final Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}
}
