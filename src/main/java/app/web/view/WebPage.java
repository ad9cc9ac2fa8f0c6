/*
 * Builds an android.webkit WebView for a fragment in three steps. Builder gathers the container
 * and settings, create makes the view and wraps it in a Loader, and the Loader attaches the view
 * and starts loads. The Builder's values are copied into the Loader at create, so later changes to
 * the Builder do not reach it.
 */
package app.web.view;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page shown inside a container of a fragment's layout: with(fragment).setParent(..)
 * .useDefaults().create() builds the WebView, ready() puts it in the container, load(url) shows a page.
 */
public class WebPage {

    public final WebView webView;

    public WebPage(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        public final Fragment fragment;
        public ViewGroup parent;
        public ViewGroup.LayoutParams layoutParams;
        public boolean defaults;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** JavaScript and DOM storage on, links opened in the same view. */
        public Builder useDefaults() {
            defaults = true;
            return this;
        }

        public Loader create() {
            // The fragment must be attached, since the view uses getActivity() as its context.
            WebView webView = new WebView(fragment.getActivity());
            if (defaults) {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                // A plain WebViewClient makes links load in this view instead of being handed to
                // another app; wide viewport and overview mode fit the page to the screen width.
                webView.setWebViewClient(new WebViewClient());
            }
            return new Loader(new WebPage(webView), parent, layoutParams);
        }
    }

    public static class Loader {
        public final WebPage page;
        public final ViewGroup parent;
        public final ViewGroup.LayoutParams layoutParams;

        public Loader(WebPage page, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.page = page;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** Puts the page's view into its container (once). */
        public Loader ready() {
            // Skips when there is no container or the view already has a parent, so repeated calls
            // add the view only once.
            if (parent != null && page.webView.getParent() == null) {
                parent.addView(page.webView, layoutParams);
            }
            return this;
        }

        public WebPage load(String url) {
            // This does not call ready, so without ready the page loads in a view that is not on
            // screen.
            page.webView.loadUrl(url);
            return page;
        }
    }
}
