/*
 * Loads the filter menu data and pages of traffic cards through TrafficCardModel and hands the
 * outcome to a FilterView. Each kind of load has its own callback. Starting a new load marks the
 * previous callback of that kind cancelled, so only the newest reply reaches the view; release
 * does this for both kinds and cancels the model. Replies are a JSON envelope with error, reason
 * and result. Error 0 means result is parsed with Gson; any other value shows reason. An exception
 * while reading or parsing goes through the same error path as a failed request.
 */
package app.operate.filter;

import android.content.Context;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean;
import com.prilalio.mailianbao.operate.bean.TrafficCardListBean;

import okhttp3.ResponseBody;

import java.util.List;

import org.json.JSONObject;

import app.session.Releasable;
import app.util.NetworkUtils;
import com.google.gson.Gson;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class FilterPresenter implements Releasable {
    public Context context;
    public FilterView view;
    public TrafficCardModel model;
    public FilterInfoCallback filterCallback;
    public TrafficCardCallback trafficCallback;

    public FilterPresenter(Context context, FilterView view) {
        this.context = context;
        this.view = view;
        model = new TrafficCardModel();
    }

    /**
     * 获取筛选视图信息
     */
    public void loadFilterInfo(String holdId, String token) {
        // Only marks the older callback so its late reply is ignored; the earlier request itself
        // is not stopped here.
        if (filterCallback != null) {
            filterCallback.cancel();
        }

        // A fresh callback is made per request, because once its cancelled flag is set it is never
        // cleared.
        filterCallback = new FilterInfoCallback(context);
        model.requestFilterInfo(holdId, token, filterCallback);
    }

    /**
     * 加载流量卡数据
     */
    public void loadTrafficCards(String holdId, String token, String pageIndex, String simFromType, List<String> packageType, String simState, String sortField, String key) {
        // Uses the same replace-and-cancel pattern as the filter load; all paging and filter
        // values arrive already converted to strings.
        if (trafficCallback != null) {
            trafficCallback.cancel();
        }

        trafficCallback = new TrafficCardCallback(context);
        model.requestTrafficCards(holdId, token, pageIndex, simFromType, packageType, simState, sortField, key, trafficCallback);
    }

    @Override
    public void release() {
        if (filterCallback != null) {
            filterCallback.cancel();
        }
        if (trafficCallback != null) {
            trafficCallback.cancel();
        }
        // Also cancels whatever request the model still holds.
        model.cancel();
    }


    private class FilterInfoCallback extends ApiSubscriber<ResponseBody> {

        public boolean cancelled;

        public FilterInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onApiError(ApiError error) {
            if (cancelled) {
                return;
            }

            // The message depends on current connectivity: offline gives the network string,
            // otherwise the generic request error is shown.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.showFilterError(context.getResources().getString(R.string.network_unavailable));
            } else {
                view.showFilterError(context.getResources().getString(R.string.request_error));
            }
        }

        @Override
        public void onNext(ResponseBody response) {
            if (cancelled) {
                return;
            }

            try {
                // Reads the whole body as text in the platform default charset, then parses it as
                // a JSON object.
                String responseBody = new String(response.bytes());
                JSONObject res = new JSONObject(responseBody);
                // A missing error, reason or result key throws, and the catch below handles it.
                int error = res.getInt("error");
                String reason = res.getString("reason");
                String result = res.getString("result");

                // Only error 0 counts as success; for example, error 1 shows the server's reason
                // text instead.
                if (error == 0) {
                    if (view != null) {
                        Gson gson = new Gson();
                        FilterInfoBean filterInfo = gson.fromJson(result, FilterInfoBean.class);
                        view.showFilterInfo(filterInfo);
                    }
                } else {
                    // error
                    view.showFilterError(reason);
                }

            } catch (Exception e) {
                // Wraps any read or parse failure with code 0 and reuses the normal error path, so
                // the user sees the network or request message rather than the exception.
                onApiError(new ApiError(e, 0));
            }
        }

        /**
         * Only sets a flag. The checks in onApiError and onNext then drop any result that arrives
         * afterwards.
         */
        public void cancel() {
            cancelled = true;
        }
    }


    private class TrafficCardCallback extends ApiSubscriber<ResponseBody> {

        public boolean cancelled;

        public TrafficCardCallback(Context context) {
            super(context);
        }

        @Override
        public void onApiError(ApiError error) {
            if (cancelled) {
                return;
            }

            // Works the same as the filter callback, but reports through showTrafficError.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.showTrafficError(context.getResources().getString(R.string.network_unavailable));
            } else {
                view.showTrafficError(context.getResources().getString(R.string.request_error));
            }
        }

        @Override
        public void onNext(ResponseBody response) {
            if (cancelled) {
                return;
            }

            try {
                // Uses the same envelope as the filter info; here result is parsed into a
                // TrafficCardListBean.
                String responseBody = new String(response.bytes());
                JSONObject res = new JSONObject(responseBody);
                int error = res.getInt("error");
                String reason = res.getString("reason");
                String result = res.getString("result");

                if (error == 0) {
                    if (view != null) {
                        Gson gson = new Gson();
                        TrafficCardListBean tcl = gson.fromJson(result, TrafficCardListBean.class);
                        view.showTrafficCards(tcl);
                    }
                } else {
                    // error
                    view.showTrafficError(reason);
                }

            } catch (Exception e) {
                onApiError(new ApiError(e, 0));
            }
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
