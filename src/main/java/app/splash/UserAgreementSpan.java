/*
 * A consent-text link whose target is the user agreement page, with its address passed through
 * AppConstants.host.
 */
package app.splash;

import android.app.Activity;

import app.config.AppConstants;

/**
 * 《用户隐私政策》: the user agreement page.
 */
public class UserAgreementSpan extends BrowserLinkSpan {

    public UserAgreementSpan(Activity activity) {
        super(activity, AppConstants.host("https://portal.example/Html/Terminal/UserAgreement.html"));
    }
}
