/*
 * Base fragment that inflates the subclass's layout, borrows its host activity's loading dialog
 * and offers action-bar wiring like BaseActivity. It runs lazyLoad at most once per instance, and
 * only after both of two events. One is the view being ready (onActivityCreated); the other is the
 * fragment being marked visible through setUserVisibleHint. Whichever of the two comes last
 * triggers the load.
 */
package com.prilalio.mailianbao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.widget.LoadingDialog;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.widget.CustomActionBar;

public class BaseFragment extends Fragment implements View.OnClickListener, CustomActionBar.OnMenuClickListener {

	public CustomActionBar actionBar;
	public LayoutInflater mLayoutInflater;
	public LoadingDialog mProgressDialog;
	public boolean visibleToUser;
	public boolean lazyLoaded = false;
	public boolean viewCreated = false;
	public Context mContext;
	public View rootView;

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void initActionBar() {
		actionBar = (CustomActionBar) rootView.findViewById(R.id.customactionbar);
		actionBar.setOnMenuClickListener(this);
	}

	public void bindProgressDialog() {
		// Requires the host to be a BaseActivity, or the cast fails. Because onCreateView calls
		// this right after rootView is inflated, subclasses can override it as a view-ready hook.
		mProgressDialog = ((BaseActivity) getActivity()).mProgressDialog;
	}

	public void lazyLoad() {
	}

	// Runs lazyLoad once, when the fragment is visible and its view exists
	public void tryLazyLoad() {
		// Example: if visibility arrives first, viewCreated is still false and nothing runs;
		// onActivityCreated later sets it and the load happens. lazyLoaded is never reset, so a
		// later visibility change does not load again.
		if (visibleToUser && !lazyLoaded && viewCreated) {
			lazyLoaded = true;
			lazyLoad();
		}
	}

	/**
	 * Subclasses must return a real layout id, because onCreateView inflates whatever this
	 * returns.
	 */
	public int getLayoutId() {
		return 0;
	}

	public void onViewReady() {
		viewCreated = true;
		tryLazyLoad();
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onViewReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		rootView = mLayoutInflater.inflate(getLayoutId(), container, false);
		bindProgressDialog();
		return rootView;
	}

	@Override
	public void onMenuClick(int viewId) {
		if (viewId == R.id.iv_customactionbar_back) {
			getActivity().finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
	}

	public void showProgressDialog(int resId) {
		if (mProgressDialog != null) {
			mProgressDialog.setMessage(resId);
			mProgressDialog.show();
		}
	}

	public void setTitle(String title) {
		actionBar.setTitle(title);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.visibleToUser = isVisibleToUser;
		tryLazyLoad();
	}
}
