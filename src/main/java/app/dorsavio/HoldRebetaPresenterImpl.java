/*
 * Loads three kinds of rebate data, a summary, a records list and an operates list, each through
 * the shared RebetaRequest with its own inner subscriber. Each subscriber maps the body on the io
 * scheduler with a separate function class and hands the result to an action on the main thread.
 * Those classes reach back through the subscriber's presenter field and the static getters and
 * setters here, reading and writing this presenter's fields. A new load of one kind cancels the
 * previous subscriber of that kind, and release nulls the view, which every subscriber and action
 * checks before reporting.
 */
package app.dorsavio;

import android.content.Context;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import app.search.view.RebateView;
import app.util.NetworkUtils;
import okhttp3.ResponseBody;

import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

/**
 * 入网返利数据的 Presenter
 */
public class HoldRebetaPresenterImpl implements HoldRebetaPresenter {
    /**
     * Operate entries; RebetaParser replaces this with a new list on each successful parse and
     * attaches the same list to rebetaBean.
     */
    public List<HoldRebetaBean.HoldRebetaOperate> recordList;
    public List<HoldRebetaBean.HoldRebetaOperate> operateList;
    public int activateUserCount;
    public Context context;
    /**
     * Bean built by RebetaParser; it is replaced by an empty bean on every parse that gets past
     * reading the JSON object.
     */
    public HoldRebetaBean rebetaBean;
    public HoldRebetaBean summaryBean;
    public RebateView view;
    /**
     * One request holder serves all three loads, so its subscription refers to the latest request
     * of any kind.
     */
    public RebetaRequest rebetaRequest;
    public int activeUserCount;
    // Subscriber类
    public RebetaOperatesCallback operatesCallback;
    public RebetaSummaryCallback summaryCallback;
    public RebetaRecordsCallback recordsCallback;


    public HoldRebetaPresenterImpl(Context context, RebateView view) {
        this.context = context;
        this.view = view;
        this.rebetaRequest = new RebetaRequest();
    }

    /**
     * Cancelling only sets the old subscriber's flag; its request may still complete, but onNext,
     * onApiError and DorsaVioCalcAction all return early on that flag.
     */
    public void loadRebetaSummary(String holdId, String month, String token) {
        if (summaryCallback != null) {
            summaryCallback.cancel();
        }
        this.summaryCallback = new RebetaSummaryCallback(context);
        rebetaRequest.requestRebetaTotal(holdId, month, token, summaryCallback);
    }

    /**
     * 加载安装详情信息列表信息
     *
     * @param holdId   hold id
     * @param month    month, as yyyy-MM
     * @param page     page number
     * @param pageSize rows per page
     */
    public void loadRebetaRecords(String holdId, String month, String page, String pageSize) {

        // Same replace-and-flag pattern as the summary load, applied to the records subscriber.
        if (recordsCallback != null) {
            recordsCallback.cancel();
        }
        this.recordsCallback = new RebetaRecordsCallback(context);
        rebetaRequest.requestRebetaRecords(holdId, month, page, pageSize, recordsCallback);
    }


    /**
     * 加载入网详情信息
     */

    public void loadRebetaOperates(String holdId, String month, String page, String pageSize) {

        // The flag set here is checked in onNext and again in RebetaResultAction, so an older
        // reply is not shown even if its parse already ran.
        if (operatesCallback != null) {
            operatesCallback.cancel();
        }
        this.operatesCallback = new RebetaOperatesCallback(context);
        rebetaRequest.requestRebetaOperates(holdId, month, page, pageSize, operatesCallback);
    }

    @Override
    public void release() {
        // release does not set the subscribers' cancelled flags, so the null-view check is what
        // keeps late replies from reaching the UI.
        view = null;
        rebetaRequest.cancel();
    }

    /**
     * 安装详情列表请求的订阅者
     */
    class RebetaRecordsCallback extends ApiSubscriber<ResponseBody> {
        /**
         * Set by cancel and cleared nowhere here; once true, this subscriber ignores replies and
         * errors.
         */
        public boolean cancelled;
        /**
         * Exposes the outer presenter to the function and action classes that the body is passed
         * through.
         */
        final HoldRebetaPresenterImpl presenter = HoldRebetaPresenterImpl.this;

        public RebetaRecordsCallback(Context context) {
            super(context);
        }

        public static boolean isCancelled(RebetaRecordsCallback callback) {
            return callback.cancelled;
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            // After a newer load, a reply to the old request is dropped before any parsing.
            if (cancelled) return;
            // HoldRebetaFunc runs on the io scheduler and ConnectStateAction on the main thread,
            // and each is given this subscriber.
            Observable.just(responseBody)
                    .map(new HoldRebetaFunc(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConnectStateAction(this)
                    );
        }

        public void cancel() {
            cancelled = true;

        }

        @Override
        public void onApiError(ApiError ex) {

            if (cancelled) return; // if cancelled, not to update UI
            if (getView(HoldRebetaPresenterImpl.this) != null) {
                // Only two messages exist, no network or a generic request error; the ApiError is
                // not examined.
                if (!NetworkUtils.isNetworkAvailable(getContext(HoldRebetaPresenterImpl.this))) {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.network_unavailable));
                } else {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.request_error));
                }
            }
        }

    }

    /**
     * 入网详情请求的订阅者
     */
    class RebetaOperatesCallback extends ApiSubscriber<ResponseBody> {
        /**
         * Same cancel flag as the records subscriber, also checked by RebetaResultAction on the
         * main thread.
         */
        public boolean cancelled;
        final HoldRebetaPresenterImpl presenter = HoldRebetaPresenterImpl.this;

        public RebetaOperatesCallback(Context context) {
            super(context);
        }

        public static boolean isCancelled(RebetaOperatesCallback callback) {
            return callback.cancelled;
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            if (cancelled) return;
            // RebetaParser fills rebetaBean and operateList off the main thread and emits an error
            // code; RebetaResultAction then decides what the view receives.
            Observable.just(responseBody)
                    .map(new RebetaParser(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RebetaResultAction(this));
        }

        public void cancel() {
            cancelled = true;

        }

        @Override
        public void onApiError(ApiError ex) {
            if (cancelled) return; // if cancelled, not to update UI
            if (getView(HoldRebetaPresenterImpl.this) != null) {
                if (!NetworkUtils.isNetworkAvailable(getContext(HoldRebetaPresenterImpl.this))) {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.network_unavailable));
                } else {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.request_error));
                }
            }

        }
    }

    /**
     * 入网统计请求的订阅者
     */
    class RebetaSummaryCallback extends ApiSubscriber<ResponseBody> {
        /**
         * Checked in onNext, in onApiError and by DorsaVioCalcAction.
         */
        public boolean cancelled;
        /**
         * DorsaVioCalcAction reads the view and context of the outer presenter through this field.
         */
        final HoldRebetaPresenterImpl presenter = HoldRebetaPresenterImpl.this;

        public RebetaSummaryCallback(Context context) {
            super(context);
        }

        public static boolean isCancelled(RebetaSummaryCallback callback) {
            return callback.cancelled;
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            // The body goes through DorsaVioCalcFunc; DorsaVioCalcAction then reports the
            // resulting bean.
            if (cancelled) return;
            Observable.just(responseBody)
                    .map(new DorsaVioCalcFunc(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DorsaVioCalcAction(this)
                    );
        }

        public void cancel() {
            cancelled = true;

        }

        @Override
        public void onApiError(ApiError ex) {
            if (cancelled) return; // if cancelled, not to update UI
            if (getView(HoldRebetaPresenterImpl.this) != null) {
                if (!NetworkUtils.isNetworkAvailable(getContext(HoldRebetaPresenterImpl.this))) {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.network_unavailable));
                } else {
                    getView(HoldRebetaPresenterImpl.this).onGetError(getContext(HoldRebetaPresenterImpl.this).getResources().getString(R.string.request_error));
                }

            }
        }


    }

    /**
     * Static accessors let the top-level function and action classes in this package reach
     * presenter state; getView returns null after release.
     */
    public static RebateView getView(HoldRebetaPresenterImpl presenter) {
        return presenter.view;
    }

    public static List getRecordList(HoldRebetaPresenterImpl presenter) {
        return presenter.recordList;
    }

    public static Context getContext(HoldRebetaPresenterImpl presenter) {
        return presenter.context;
    }

    public static int getActivateUserCount(HoldRebetaPresenterImpl presenter) {
        return presenter.activateUserCount;
    }

    public static int getActiveUserCount(HoldRebetaPresenterImpl presenter) {
        return presenter.activeUserCount;
    }

    public static HoldRebetaBean getRebetaBean(HoldRebetaPresenterImpl presenter) {
        return presenter.rebetaBean;
    }

    public static List getOperateList(HoldRebetaPresenterImpl presenter) {
        return presenter.operateList;
    }

    public static HoldRebetaBean getSummaryBean(HoldRebetaPresenterImpl presenter) {
        return presenter.summaryBean;
    }


    /**
     * Setters return the stored value, so callers can assign it and use it in one expression.
     */
    public static HoldRebetaBean setRebetaBean(HoldRebetaPresenterImpl presenter, HoldRebetaBean bean) {
        return presenter.rebetaBean  = bean;
    }

    public static List setRecordList(HoldRebetaPresenterImpl presenter, List recordList) {
        presenter.recordList = recordList;
        return recordList;
    }

    public static int setActiveUserCount(HoldRebetaPresenterImpl presenter, int activeUserCount) {
        presenter.activeUserCount = activeUserCount;
        return activeUserCount;
    }

    public static int setActivateUserCount(HoldRebetaPresenterImpl presenter, int activateUserCount) {
        presenter.activateUserCount = activateUserCount;
        return activateUserCount;
    }

    public static List setOperateList(HoldRebetaPresenterImpl presenter, List operateList) {
        presenter.operateList = operateList;
        return operateList;
    }

    public static HoldRebetaBean setSummaryBean(HoldRebetaPresenterImpl presenter, HoldRebetaBean summaryBean) {
        return presenter.summaryBean = summaryBean;
    }
}
