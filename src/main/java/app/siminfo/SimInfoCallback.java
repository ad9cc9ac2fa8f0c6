/*
 * Handles the SIM info reply for SimInfoPresenter. With error 0, Gson parses the result field into
 * a SimInfoBean for the view; otherwise the server's reason is passed on as the failure message.
 */
package app.siminfo;

import android.content.Context;

import com.google.gson.Gson;
import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SimInfoCallback extends ApiSubscriber<ResponseBody> {
    private final SimInfoPresenter presenter;

    public SimInfoCallback(SimInfoPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError e) {
        SimInfoPresenter.getView(presenter).onSimInfoDataGetFailue(e.getMessage());
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String json = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(json);
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            // result is read as a string before the error check, so a failure reply must also
            // carry reason and result, or it is treated as a parse error.
            String result = jsonObject.getString("result");
            if (error == 0) {
                if (SimInfoPresenter.getView(presenter) != null) {
                    // Only the result text is parsed here, whereas MonthUsageCallback parses the
                    // whole body.
                    SimInfoBean unicomResultBean = new Gson().fromJson(result, SimInfoBean.class);
                    SimInfoPresenter.getView(presenter).onSimInfoDataGeted(unicomResultBean);
                }
            } else {
                SimInfoPresenter.getView(presenter).onSimInfoDataGetFailue(reason);
            }
        } catch (JSONException e) {
            // Parse and read failures reach the view as failures.
            e.printStackTrace();
            // Unlike month usage, no prefix is added, so the view sees the raw exception message.
            onApiError(new ApiError(e, 0));
        } catch (IOException e) {
            e.printStackTrace();
            onApiError(new ApiError(e, 0));
        }
    }
}
