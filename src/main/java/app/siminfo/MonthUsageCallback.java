/*
 * Handles the current-month usage reply for SimInfoPresenter. With error 0, Gson parses the whole
 * body into a MonthUsageBean for the view; otherwise the server's reason goes to the failure
 * callback.
 */
package app.siminfo;

import android.content.Context;

import com.google.gson.Gson;
import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import com.prilalio.mailianbao.operate.bean.MonthUsageBean;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthUsageCallback extends ApiSubscriber<ResponseBody> {
    private final SimInfoPresenter presenter;

    public MonthUsageCallback(SimInfoPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError e) {
        SimInfoPresenter.getView(presenter).onMonthUsageListDataFailue("getUnicomThisMonthUsage " + e.getMessage());
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String json = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(json);
            int error = jsonObject.getInt("error");
            // reason is required even on success; without it getString throws and the reply is
            // reported as a failure.
            String reason = jsonObject.getString("reason");
            if (error == 0) {
                if (SimInfoPresenter.getView(presenter) != null) {
                    // MonthUsageBean is built from the full body, not from the result field alone.
                    MonthUsageBean monthUsageBean = new Gson().fromJson(json, MonthUsageBean.class);
                    SimInfoPresenter.getView(presenter).onMonthUsageListDataGeted(monthUsageBean);
                }
            } else {
                SimInfoPresenter.getView(presenter).onMonthUsageListDataFailue("getUnicomThisMonthUsage " + reason);
            }
        } catch (JSONException e) {
            // Malformed or unreadable responses reach the view as failures.
            e.printStackTrace();
            // The wrapped error goes through onApiError, so its message gets the same
            // getUnicomThisMonthUsage prefix as server failures.
            onApiError(new ApiError(e, 0));
        } catch (IOException e) {
            e.printStackTrace();
            onApiError(new ApiError(e, 0));
        }
    }
}
