/*
 * Shows the launch screen, records analytics events, then after a short delay runs a
 * SplashLauncher task. showConsentDialog builds the consent notice and turns its three bracketed
 * document titles into clickable spans. It wires the agree and disagree buttons to their listeners
 * in a dialog pinned to the bottom of the screen. restoreOperatorUser rebuilds the session the
 * same way as the application class: from cached operator info for agents, otherwise by refreshing
 * the user.
 */
package com.prilalio.mailianbao;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.splash.AgreeClickListener;
import app.splash.DisagreeClickListener;
import app.splash.SdkProtocolSpan;
import app.splash.SplashLauncher;
import app.splash.UserAgreementSpan;
import app.splash.WechatExplanationSpan;
import app.session.UserSession;
import app.util.Analytics;
import app.util.CacheManager;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	public Dialog consentDialog;
	/**
	 * Created once per activity and only appended to by showConsentDialog, so each call builds on
	 * top of whatever an earlier call left in it.
	 */
	public StringBuilder consentText;

	public SplashActivity() {
		consentText = new StringBuilder();
	}

	public final void showConsentDialog() {
		consentDialog = new Dialog(SplashActivity.this, R.style.custom_dialog);
		final View dialogView = View.inflate(SplashActivity.this, R.layout.tongyi_dialog, null);
		consentDialog.setContentView(dialogView);

		TextView tv_neirong = (TextView) dialogView.findViewById(R.id.tv_tongyidialog_neirong);
		consentText.append("欢迎来到" + getResources().getString(R.string.app_name) + ",请你在使用前务必阅读");
		consentText.append("《用户隐私政策》");
		consentText.append("、");
		consentText.append("《用户隐私协议》");
		consentText.append("与");
		consentText.append("《第三方SDK信息》");
		consentText.append(",点击同意按钮代表你已熟知并同意前述政策及以下约定:\n");
		consentText.append("1.为向您提供基本服务,我们会遵守正当、合法、必要的原则收集和使用必要的信息。\n");
		consentText.append("2.为保障你的账号安全、数据统计和向你推送商品、服务及广告信息,我们可能会收集和使用你的设备信息。\n");
		consentText.append("3.我们已使用符合业界标准的安全防护措施保护你的个人信息。\n");
		applyClickableSpans(consentText.toString(), tv_neirong);
		TextView view = (TextView) dialogView.findViewById(R.id.tv_tongyi);
		view.setOnClickListener(new AgreeClickListener(this));
		TextView tv_butongyi = (TextView) dialogView.findViewById(R.id.tv_butongyi);
		tv_butongyi.setOnClickListener(new DisagreeClickListener(this));

		Window dialogWindow = consentDialog.getWindow();
		// Bottom gravity plus a full-width, content-height layout turns the dialog into a sheet
		// along the bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		consentDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Analytics.track("KKK-Application", getApplicationContext());
		Analytics.track("KKK-Activity", this);
		Analytics.report("KKK");
		// Waits 2000 ms when the application's isLoadWebView flag is set, otherwise 100 ms, before
		// running SplashLauncher on this thread's Handler.
		long delay = ((MailianBaoApplication) getApplicationContext()).isLoadWebView ? 2000 : 100;
		new Handler().postDelayed(new SplashLauncher(this), delay);
	}

	public final void restoreOperatorUser() {
		boolean isAgent = PrefsUtils.getBoolean("preference_is_agent", false);
		if (isAgent) {
			String operatorUser = CacheManager.getCache().getAsString("operator_user_info");
			if (!TextUtils.isEmpty(operatorUser))
				UserSession.getInstance().parseOperatorUserInfo(operatorUser);
		} else {
			UserSession.getInstance().refreshUserInfo(true);
		}
	}

	// Makes the three bracketed document titles in the notice clickable
	public final void applyClickableSpans(String notice, TextView tv_neirong) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(notice);
		// Span lengths are fixed: each of the first two titles is 8 characters including its
		// brackets, and the last is 10. The second search starts 9 past the first bracket,
		// skipping the 8-character first title and the single separator, so it lands on the second
		// title.
		int privacyPolicyIndex = notice.indexOf("《");
		builder.setSpan(new UserAgreementSpan(this), privacyPolicyIndex, privacyPolicyIndex + 8, 0);
		int protocolIndex = notice.indexOf("《", privacyPolicyIndex + 9);
		builder.setSpan(new WechatExplanationSpan(this), protocolIndex, protocolIndex + 8, 0);
		int sdkInfoIndex = notice.lastIndexOf("《");
		builder.setSpan(new SdkProtocolSpan(this), sdkInfoIndex, sdkInfoIndex + 10, 0);
		// LinkMovementMethod is needed for the TextView to pass taps to the clickable spans.
		tv_neirong.setMovementMethod(LinkMovementMethod.getInstance());
		tv_neirong.setText(builder, TextView.BufferType.SPANNABLE);
	}

}
