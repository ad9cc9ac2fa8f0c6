/*
 * Shows the about screen. onCreate inflates the layout, sets the title with home navigation, fills
 * the version label, then wires the click handlers. Each of the two clickable items opens
 * BrowserActivity with a "url" extra: one points at the user agreement resolved through
 * AppConstants.host, and the other at a page bundled in the app's assets.
 */
package com.prilalio.mailianbao.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.AppConstants;
import app.util.AppInfo;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.base.BrowserActivity;

/**
 * 关于本应用页面
 */
public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

	public TextView version;
	public TextView protocolView;

	/**
	 * Must run after initViews, because protocolView is only assigned there; calling it first throws a
	 * NullPointerException.
	 */
	public final void setClickListeners() {
		protocolView.setOnClickListener(this);
		findViewById(R.id.sdkText).setOnClickListener(this);
	}

	public final void initViews() {
		protocolView = (TextView) findViewById(R.id.protrol);
		version = (TextView) findViewById(R.id.tv_version);
		// The version name gets a "V" prefix, so a version name of 2.1.0 is shown as V2.1.0.
		version.setText("V" + AppInfo.getAppVersionName(mContext));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		setTitleAndHomeEnabled(R.string.about_app, true);
		initViews();
		setClickListeners();
	}

	@Override
	public void onClick(View view) {
		// Any id not listed here falls through the switch and does nothing.
		switch (view.getId()) {
			case R.id.protrol:
				Intent protocolIntent = new Intent(this, BrowserActivity.class);
				// The agreement address goes through AppConstants.host before it is put under the
				// "url" key.
				protocolIntent.putExtra("url", AppConstants.host("https://portal.example/Html/Terminal/UserAgreement.html"));
				startActivity(protocolIntent);
				break;
			case R.id.sdkText:
				Intent sdkIntent = new Intent(this, BrowserActivity.class);
				// This is a local asset URL, so the page loads without the network.
				sdkIntent.putExtra("url", "file:///android_asset/SdkProtocol.html");
				startActivity(sdkIntent);
				break;
		}

	}

}
