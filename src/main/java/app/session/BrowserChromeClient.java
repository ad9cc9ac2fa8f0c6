/*
 * Feeds BrowserActivity from the X5 WebView's page events. The load percentage drives its progress
 * bar, the page title drives its title, and geolocation prompts are answered without asking the
 * user.
 */
package app.session;

import android.view.View;

import com.prilalio.mailianbao.base.BrowserActivity;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the loading progress, hidden at 100, takes the page's title, and grants the page's
 * geolocation request for this visit only.
 */
public class BrowserChromeClient extends WebChromeClient {

    public final BrowserActivity activity;

    public BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar is hidden only at exactly 100 and shown for any other value, so a new load
        // brings it back.
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.updateTitle(title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Grants the origin's request with retain set to false, so the grant is not remembered and
        // the next request arrives here again.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
