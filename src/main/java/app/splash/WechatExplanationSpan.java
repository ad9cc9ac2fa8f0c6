/*
 * A consent-text link built exactly like UserAgreementSpan, so both open the same agreement page.
 */
package app.splash;

import android.app.Activity;

import app.config.AppConstants;

/**
 * 《用户隐私协议》: the agreement page, the only one the app names.
 */
public class WechatExplanationSpan extends BrowserLinkSpan {

    public WechatExplanationSpan(Activity activity) {
        super(activity, AppConstants.host("https://portal.example/Html/Terminal/UserAgreement.html"));
    }
}
