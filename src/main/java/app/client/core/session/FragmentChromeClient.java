/*
 * A WebChromeClient whose constructor ignores its FragmentBrowser argument, so every callback
 * keeps the X5 WebChromeClient's own behaviour.
 */
package app.client.core.session;

import com.prilalio.mailianbao.base.FragmentBrowser;
import com.tencent.smtt.sdk.WebChromeClient;

/** FragmentBrowser's WebChromeClient (FragmentBrowser has no progress or title hooks, so X5's defaults apply). */
public class FragmentChromeClient extends WebChromeClient {

    public FragmentChromeClient(FragmentBrowser fragment) {
    }
}
