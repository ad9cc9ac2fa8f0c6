/*
 * A consent-text link that opens a page bundled in the app's assets in BrowserActivity.
 */
package app.splash;

import android.app.Activity;

/**
 * 《第三方SDK信息》: the SDK notice shipped as an asset.
 */
public class SdkProtocolSpan extends BrowserLinkSpan {

    public SdkProtocolSpan(Activity activity) {
        super(activity, "file:///android_asset/SdkProtocol.html");
    }
}
