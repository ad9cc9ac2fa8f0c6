/*
 * An X5 WebViewClient that asks the FragmentBrowser about every link.
 */
package app.session;

import com.prilalio.mailianbao.base.FragmentBrowser;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** FragmentBrowser's WebViewClient: lets the fragment decide which URLs it handles itself. */
public class FragmentWebViewClient extends WebViewClient {

    private final FragmentBrowser fragment;

    public FragmentWebViewClient(FragmentBrowser fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the fragment took the URL and the view loads nothing; false lets the WebView
        // load it as usual.
        return fragment.shouldOverrideUrl(url);
    }
}
