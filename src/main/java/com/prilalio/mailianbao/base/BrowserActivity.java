/*
 * Shows a web page in the com.tencent.smtt WebView, driven by intent extras. The extras are url to
 * load, title to show, uselocaltitle to keep that title fixed and isHome to send analytics. The
 * back key and the home arrow step back through web history before leaving. Subclasses can adjust
 * the view in onWebViewReady, which runs before the URL is loaded.
 */
package com.prilalio.mailianbao.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ProgressBar;

import app.session.BrowserChromeClient;
import app.session.BrowserWebViewClient;
import app.util.Analytics;

import com.prilalio.mailianbao.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class BrowserActivity extends BaseActivity {

	public ProgressBar progressBar;
	public boolean pageLoaded;
	public boolean useLocalTitle;
	public WebView webView;

	public final void initWebView() {
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			// The action bar is already set up by setTitleAndHomeEnabled in onCreate, which must
			// run before this.
			setTitle(title);
		}
		useLocalTitle = getIntent().getBooleanExtra("uselocaltitle", false); //所有的需要使用静态标题的页面
		webView = (WebView) findViewById(R.id.webview);
		configureWebView();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		onWebViewReady(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public final void configureWebView() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); //WebView加载使得JavaScript有效
		webSettings.setDatabaseEnabled(true);
		// Geolocation data is kept in the app-private database directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
	}

	/**
	 * Default false; subclasses override it to claim a URL.
	 */
	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		boolean isHome = getIntent().getBooleanExtra("isHome", false);
		if (isHome) {
			Analytics.track("KKK-Activity", this);
			Analytics.report("KKK");
		}
		setTitleAndHomeEnabled("", true);
		initWebView();
	}

	@Override
	public void onDestroy() {
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//返回键
		if (item.getItemId() == android.R.id.home) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void updateTitle(String title) {
		// Keeps the intent's static title when uselocaltitle was passed as true.
		if (!useLocalTitle) {
			setTitle(title);
		}
	}

	public void onWebViewReady(WebView webView) {
	}
}
