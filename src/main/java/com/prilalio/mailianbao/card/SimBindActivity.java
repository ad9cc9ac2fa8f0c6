/*
 * Web page for binding a SIM card; when the page's script calls bind.bindSuccess(), it shows a
 * toast, sets result 100 (which CardListActivity reloads on) and closes.
 */
package com.prilalio.mailianbao.card;

import android.webkit.JavascriptInterface;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 需求：添加sim卡
 */

public class SimBindActivity extends BrowserActivity {

    @Override
    public void onWebViewReady(WebView webView) {
        // Page script reaches BindJsInterface under the name "bind".
        webView.addJavascriptInterface(new BindJsInterface(), "bind");
    }

    public class BindJsInterface {
        @JavascriptInterface
        public void bindSuccess() {
            ToastUtils.showShortResource(mContext, R.string.bind_sim_success);
            SimBindActivity.this.setResult(100);
            SimBindActivity.this.finish();
        }
    }
}
