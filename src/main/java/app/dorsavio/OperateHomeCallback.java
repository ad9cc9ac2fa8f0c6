/*
 * Handles the home statistics reply. The body is parsed as JSON with error, reason and result
 * keys; a zero error turns result into an OperateHomeBean for onOperateHomeLoaded, and a non-zero
 * error shows the reason through showError. Read and JSON failures are passed to onApiError with
 * code 0, which picks a network-unavailable or a generic request-error message.
 */
package app.dorsavio;

import android.content.Context;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.OperateHomeBean;

import app.util.NetworkUtils;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class OperateHomeCallback extends ApiSubscriber<ResponseBody> {
    public final OperateHomePresenter presenter;

    public OperateHomeCallback(OperateHomePresenter operateHomePresenter, Context mContext) {
        super(mContext);
        this.presenter = operateHomePresenter;
    }

    @Override
    public void onApiError(ApiError ex) {
        // The ApiError is not examined; only network availability chooses the message.
        if (!NetworkUtils.isNetworkAvailable(OperateHomePresenter.getContext(presenter))) {
            OperateHomePresenter.getView(presenter).showError(OperateHomePresenter.getContext(presenter).getResources().getString(R.string.network_unavailable));
        } else {
            OperateHomePresenter.getView(presenter).showError(OperateHomePresenter.getContext(presenter).getResources().getString(R.string.request_error));
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // new String decodes the body bytes with the platform default charset.
            String jsonString = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(jsonString);
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            String requestResult = jsonObject.getString("result");
            // On success the result is parsed and delivered only while the view is still set.
            if (error == 0) {
                if (OperateHomePresenter.getView(presenter) != null) {
                    Gson gson = new Gson();
                    OperateHomeBean result = gson.fromJson(requestResult, OperateHomeBean.class);
                    OperateHomePresenter.getView(presenter).onOperateHomeLoaded(result);
                }
            } else {
                // The reason is shown as received, even if it is empty.
                OperateHomePresenter.getView(presenter).showError(reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onApiError(new ApiError(e, 0));
        } catch (IOException e) {
            e.printStackTrace();
            onApiError(new ApiError(e, 0));
        }
    }

}
