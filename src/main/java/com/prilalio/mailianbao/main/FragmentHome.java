/*
 * Loads the user's SIM card list through a presenter, picks one ICCID and shows a query page for
 * it in an embedded WebView. bindProgressDialog wires the views, the WebView settings and clients,
 * and the presenter. lazyLoad requests the list with the session token, and both the success
 * callback and the card-list screen's result refill simInfoList and call loadSimQueryPage.
 * urlHistory and needClearHistory are shared by the fragment, its chrome client and the static
 * accessors: a new ICCID resets them, the first finished load clears the WebView back stack, and
 * canGoBack trims the list as it steps back. A page's file-upload request waits in
 * filePathCallback until the image picker returns.
 */
package com.prilalio.mailianbao.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.card.presenter.CardListPresenter;
import app.card.presenter.CardListPresenterImpl;
import app.card.view.CardListView;
import app.session.UserSession;
import app.image.glide.GlideImageLoader;
import app.util.Logger;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.ui.main.BackPressHandler;
import app.ui.main.FragmentHomeWebViewClient;
import app.gallery.ImageStore;
import app.gallery.model.ImageItem;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.card.CardListActivity;
import com.prilalio.mailianbao.card.bean.SimInfo;
import com.prilalio.mailianbao.widget.CustomActionBar;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment implements CardListView, BackPressHandler {

    /**
     * The %s is filled with the ICCID in loadSimQueryPage, and the scheme and host of this URL are
     * the only origin that isSimQueryOrigin accepts for geolocation.
     */
    private static final String SIM_QUERY_URL = "https://open.cardportal.example/Html/Terminal/searchsims_h5.aspx?num" +
            "=%s&num_type=iccid&os_type=android";

    public RelativeLayout emptyLayout;
    public WebView webView;
    public RelativeLayout webLayout;
    public ProgressBar progressBar;

    public CardListPresenter cardListPresenter;
    public List<SimInfo> simInfoList;
    /**
     * Remembers the ICCID whose page is loaded, so refreshing the list with an unchanged selection
     * does not reload it.
     */
    public String currentIccid;
    /**
     * This class only clears and trims the list; nothing here adds entries, and getUrlHistory
     * hands out this same list object.
     */
    public List<String> urlHistory;
    /**
     * Set after each new ICCID load; the chrome client clears the WebView's back stack once that
     * page reaches 100 percent and then resets it.
     */
    public boolean needClearHistory;
    /**
     * Pending single-file answer for a page's upload request; handleImageResult or the fallback in
     * onActivityResult answers it and then sets it to null.
     */
    public ValueCallback<Uri> filePathCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        setTitleAndHomeEnabled(R.string.card_info, false);
        actionBar.addIconMenu(R.id.card_list, R.drawable.ic_fragment_home_card_list);
        actionBar.setStatusBarPadding(mContext);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        webLayout = (RelativeLayout) rootView.findViewById(R.id.rl_webview);
        emptyLayout.setOnClickListener(this);

        // Created before initWebSettings attaches HomeWebChromeClient, which reads this list on
        // every progress update.
        urlHistory = new ArrayList<String>();
        //webview
        webView = (WebView) rootView.findViewById(R.id.webview);
        initWebSettings();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // An empty hook here, called once after the WebView settings and clients are in place.
        onWebViewCreated(webView);

        simInfoList = new ArrayList<>();
        // lazyLoad uses this presenter, so it needs bindProgressDialog to have run first.
        cardListPresenter = new CardListPresenterImpl(mContext, this);

    }

    public void onWebViewCreated(WebView webView) {

    }

    public final void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The geolocation database goes into the app-private "database" directory.
        String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储

        webView.setWebViewClient(new FragmentHomeWebViewClient(this));
        webView.setWebChromeClient(new HomeWebChromeClient());

    }

    @Override
    public void lazyLoad() {
        showProgressDialog(R.string.request_ing);
        // The result arrives through the onGetCardList callbacks below, each of which dismisses
        // the progress dialog.
        cardListPresenter.loadCardList(UserSession.getInstance().getUserInfo().getToken());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the empty layout retries the whole load.
        if (v.getId() == R.id.rl_empty) {
            lazyLoad();
        }
    }

    @Override
    public void onGetCardListViewSuccess(List<SimInfo> list) {
        // Replaces the list rather than appending to it, so getSelectedIccid checks only against
        // the latest cards.
        simInfoList.clear();
        simInfoList.addAll(list);
        dismissProgressDialog();
        emptyLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        loadSimQueryPage();
    }

    @Override
    public void onGetCardListViewNoBind() {
        dismissProgressDialog();
    }

    @Override
    public void onGetCardListViewFailed(String errMsg) {
        ToastUtils.showShort(mContext, errMsg);
        dismissProgressDialog();
    }

    @Override
    public void onMenuClick(int itemId) {
        switch (itemId) {
            case R.id.card_list:
                // onActivityResult matches this screen's answer on resultCode 200, not on the
                // request code.
                startActivityForResult(new Intent(mContext, CardListActivity.class), 200);
                break;
            case R.id.iv_customactionbar_back:
                // The return value is ignored; when there is nothing to go back to, the tap does
                // nothing.
                canGoBack();
                break;
        }
    }

    public final void openImagePicker() {
        final ImageStore imageStore = ImageStore.getInstance();
        imageStore.setImageLoader(new GlideImageLoader());
        imageStore.setShowCamera(false);  //不显示拍照按钮
        imageStore.setCrop(true);        //允许裁剪
        imageStore.setMultiMode(true);   //是否多选
        // 280 dp converted to pixels; at density 2.0 the focus box is 560 by 560 pixels.
        imageStore.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics()));
        imageStore.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics()));
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // onActivityResult accepts the picker's result only with this request code 100 together
        // with RESULT_CODE_ITEMS.
        startActivityForResult(intent, 100);

    }

    /**
     * 获取sim卡信息列表里面的iccid
     */
    public final String getSelectedIccid() {
        // Keeps the stored ICCID if some card in the list has it, otherwise falls back to the
        // first card, and returns an empty string for an empty list. Example: stored "B" with
        // cards A and C gives A, while stored "C" gives C.
        String iccid = PrefsUtils.getString("preference_current_iccid", "");
        boolean notInList = true;
        for (SimInfo simInfo : simInfoList) {
            if (simInfo.getICCID().equals(iccid)) {
                notInList = false;
                break;
            }
        }
        if (notInList) {//iccid不在列表中
            if (simInfoList.size() > 0) {
                iccid = simInfoList.get(0).getICCID();//取列表第一个iccid
            } else {
                iccid = "";
            }
        }
        return iccid;
    }

    public final void loadSimQueryPage() {
        String iccid = getSelectedIccid();
        // An empty ICCID, or the one already shown, leaves the page and its history untouched.
        if (TextUtils.isEmpty(iccid) || iccid.equals(currentIccid))
            return;

        currentIccid = iccid;
        // History is reset before the load, and needClearHistory is set so the WebView's own back
        // stack is cleared once this page finishes, making it the first page.
        urlHistory.clear();
        webView.loadUrl(String.format(SIM_QUERY_URL, currentIccid));
        needClearHistory = true;
    }

    private boolean isSimQueryOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        // Only scheme and host are compared, ignoring case, port and path; an origin with no
        // scheme or host compares unequal.
        Uri base = Uri.parse(SIM_QUERY_URL);
        Uri uri = Uri.parse(origin);
        return base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public boolean canGoBack() {
        // Handles back only when the WebView has history and urlHistory holds more than two
        // entries; returning false reports that nothing was done.
        if (webView != null && webView.canGoBack()) { //存在历史记录
            if (urlHistory.size() > 2) {
                // Trimming depends on the last entry: the first fixed prefix cuts the list back to
                // two entries, the app-scheme prefix drops two, and anything else drops one, while
                // the WebView itself steps back one page. Example: five entries ending in the
                // first prefix leave two.
                if (urlHistory.get(urlHistory.size() - 1).toLowerCase().contains("https://huodong.m.taobao.com/hd/c4be.html?".toLowerCase())) {
                    while (urlHistory.size() > 2) {
                        urlHistory.remove(urlHistory.size() - 1);
                    }
                } else if (urlHistory.get(urlHistory.size() - 1).toLowerCase().contains("alipays://platformapi/startApp".toLowerCase())) {
                    urlHistory.remove(urlHistory.size() - 1);
                    urlHistory.remove(urlHistory.size() - 1);
                } else {
                    urlHistory.remove(urlHistory.size() - 1);
                }

                webView.goBack();
                Logger.debug("shouldOverrideUrlLoading1", "mUrlHistory:" + urlHistory.size());
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answer from the card-list screen: data must be non-null and carry a "sims" list, since
        // both are dereferenced.
        if (resultCode == 200) {
            ArrayList<SimInfo> tempList = data.getParcelableArrayListExtra("sims");

            simInfoList.clear();
            simInfoList.addAll(tempList);
            if (simInfoList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
                loadSimQueryPage();
            } else {
                // An empty list shows the empty layout, and currentIccid keeps its old value.
                emptyLayout.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
            }
        } else if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                handleImageResult(data);
            }
        } else {
            // Any other result, such as a cancelled picker, answers a pending upload with null so
            // the page's request is not left open.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public final void handleImageResult(Intent data) {
        if (filePathCallback == null) {
            return;
        }
        // Only the first selected image is passed back, even though the picker allows several.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
        if (images != null && images.size() > 0) {
            Uri result = Uri.parse(images.get(0).path);
            filePathCallback.onReceiveValue(result);
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared once answered so a later result cannot answer the same request again.
        filePathCallback = null;
    }

    /**
     * These static accessors give other classes the fragment's live history list, clear flag,
     * context and action bar.
     */
    public static List<String> getUrlHistory(FragmentHome fragment) {
        return fragment.urlHistory;
    }

    public static void setNeedClearHistory(FragmentHome fragment, boolean needClearHistory) {
        fragment.needClearHistory = needClearHistory;
    }

    public static Context getFragmentContext(FragmentHome fragment) {
        return fragment.mContext;
    }

    public static CustomActionBar getBackActionBar(FragmentHome fragment) {
        return fragment.actionBar;
    }

    /**
     * Returns false for every URL.
     */
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    public class HomeWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // At 100 percent the bar hides and the one-time history clear runs. The back button is
            // then enabled only under the same test canGoBack uses: WebView history plus more than
            // two urlHistory entries.
            if (newProgress == 100) {
                //加载完毕进度条消失
                progressBar.setVisibility(View.GONE);
                if (needClearHistory) {
                    webView.clearHistory();//首次加载完成后清除历史记录
                    needClearHistory = false;
                }
                if (webView.canGoBack() && urlHistory.size() > 2) {
                    actionBar.setHomeButtonEnabled(true);
                } else {
                    actionBar.setHomeButtonEnabled(false);
                }
            } else {
                // A new load after a finished one shows the bar again, starting from the current
                // progress.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles starting with a fixed payment URL prefix show the ali_pay string instead of
            // the raw URL.
            if (title.toLowerCase().startsWith("https://mclient.alipay.com/".toLowerCase())) {
                setActionBarTitle(getResources().getString(R.string.ali_pay));
            } else {
                setActionBarTitle(title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            //仅对卡信息页面允许定位，不保存授权
            callback.invoke(origin, isSimQueryOrigin(origin), false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Multi-file requests go to the default handling, so only openFileChooser leads to the
            // image picker.
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Holds the callback until handleImageResult or onActivityResult answers it.
            filePathCallback = uploadMsg;
            openImagePicker();
        }
    }
}
