/*
 * Fragment version of BrowserActivity's web setup. It inflates fragment_browser, finds the WebView
 * and applies the same settings with fragment-specific clients, then passes the view to subclasses
 * through onWebViewReady.
 */
package com.prilalio.mailianbao.base;

import android.content.Context;
import android.os.Bundle;

import app.client.core.session.FragmentChromeClient;
import app.session.FragmentWebViewClient;

import com.prilalio.mailianbao.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class FragmentBrowser extends BaseFragment {

	public WebView webView;

	public final void configureWebView() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); //WebView加载使得JavaScript有效
		webSettings.setDatabaseEnabled(true);
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new FragmentWebViewClient(this));
		webView.setWebChromeClient(new FragmentChromeClient(this));
	}

	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void bindProgressDialog() {
		super.bindProgressDialog();
		webView = (WebView) rootView.findViewById(R.id.webview);
		configureWebView();
		onWebViewReady(webView);
	}

	public void onWebViewReady(WebView webView) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_browser;
	}
}
