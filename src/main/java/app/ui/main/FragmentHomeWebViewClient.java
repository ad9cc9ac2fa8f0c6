/*
 * Decides, for each navigation in the home fragment's WebView, how the URL is handled: it resets
 * history at a search page, hands one bind link to an installed app, drops back-hops, records
 * history in the fragment, sends payment schemes to outside apps, and reloads other URLs itself
 * with a Referer header.
 */
package app.ui.main;

import android.content.Intent;
import android.net.Uri;

import app.util.AppInfo;
import app.util.Logger;
import app.util.ToastUtils;

import com.prilalio.mailianbao.main.FragmentHome;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * FragmentHome的WebViewClient实现类
 * 负责处理WebView的URL加载逻辑和第三方支付跳转
 */
public class FragmentHomeWebViewClient extends WebViewClient {
    public final FragmentHome fragment;
    public String referer;

    public FragmentHomeWebViewClient(FragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error(url);
        
        // 检查开放平台搜索URL
        if (url.toLowerCase().contains("https://open.sim-platform.example/Html/Terminal/searchsims.aspx".toLowerCase())) {
            // Reaching the search page wipes the fragment's recorded history and sets its
            // clear-history flag, so this URL becomes the first entry below.
            FragmentHome.getUrlHistory(fragment).clear();
            FragmentHome.setNeedClearHistory(fragment, true);
        }
        
        // 检查淘宝设备URL
        if (url.toLowerCase().contains("https://h5.m.taobao.com/app/iotclient/www/index.html#!/iotclient/bind?".toLowerCase())
                && AppInfo.isInstalled(FragmentHome.getFragmentContext(fragment), "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Replacing the first "https" with "taobao" makes a deep link for the installed app.
            // Returning early skips history recording.
            intent.setData(Uri.parse(url.replaceFirst("https", "taobao")));
            fragment.startActivity(intent);
            FragmentHome.getBackActionBar(fragment).setHomeButtonEnabled(true);
            return true;
        }
        
        // 检查URL历史记录，避免重复加载
        if (FragmentHome.getUrlHistory(fragment).size() > 1
                && url.equalsIgnoreCase(FragmentHome.getUrlHistory(fragment).get(FragmentHome.getUrlHistory(fragment).size() - 2))) {
            return true;
        }
        
        if (FragmentHome.getUrlHistory(fragment).size() > 0) {
            // Case is ignored, so reloading the current URL adds nothing, while a new C turns [A,
            // B] into [A, B, C].
            if (!url.toLowerCase().equals(
                    FragmentHome.getUrlHistory(fragment).get(FragmentHome.getUrlHistory(fragment).size() - 1).toLowerCase())) {
                FragmentHome.getUrlHistory(fragment).add(url);
            }
        } else {
            FragmentHome.getUrlHistory(fragment).add(url);
        }
        
        // 处理第三方支付跳转
        if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                if (url.startsWith("weixin://wap/pay?")) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            } catch (Exception e) {
                // In either catch, the toast shows and control reaches the final return true, so
                // the WebView still doesn't load the scheme.
                e.printStackTrace();
                ToastUtils.showShort(FragmentHome.getFragmentContext(fragment), "调用微信支付失败！");
            }
            
            try {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(FragmentHome.getFragmentContext(fragment), "调用支付宝支付失败！");
            }
        } else {
            // 处理普通URL加载
            Uri uri = Uri.parse(url);
            // The Referer becomes the scheme plus host, without the path. The payment host instead
            // gets an origin chosen by which known domain the URL contains, and a host-less URL
            // gets the fixed default.
            if (uri.getHost() != null) {
                if (!"wx.tenpay.com".equals(uri.getHost())) {
                    referer = uri.getScheme().concat("://").concat(uri.getHost());
                } else {
                    // 微信支付的特殊处理
                    if (url.contains("car-service.example")) {
                        referer = "https://h5.car-service.example";
                    } else if (url.contains("open.sim-platform.example")) {
                        referer = "https://open.sim-platform.example";
                    } else {
                        referer = "https://h5.car-service.example";
                    }
                }
            } else {
                referer = "https://h5.car-service.example";
            }
            
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            view.loadUrl(url, extraHeaders);
        }
        
        if (fragment.shouldInterceptUrl(url)) {
        }
        // Every path returns true, so the WebView never navigates on its own; pages load only
        // through the loadUrl call above.
        return true;
    }
}
