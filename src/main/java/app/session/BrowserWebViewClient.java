/*
 * Keeps link navigation inside BrowserActivity's WebView and tells the activity when a page has
 * finished loading.
 */
package app.session;

import com.prilalio.mailianbao.base.BrowserActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Loads links inside the browser unless the activity takes them, and marks the page loaded.
 */
public class BrowserWebViewClient extends WebViewClient {

    public final BrowserActivity activity;

    public BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both branches return true: a URL the activity claims is left to the activity, and any
        // other URL is loaded by this view itself.
        if (activity.shouldOverrideUrl(url)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This flag stays true for later pages; nothing here sets it back to false.
        activity.pageLoaded = true;
    }
}
