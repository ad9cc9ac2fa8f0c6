/*
 * Handles the reply to one scan request and reports it to the presenter's view. The body is read
 * as JSON with error, reason and result keys; a zero error turns result into a scan bean for
 * onAddCardScanSuccess, and anything else goes to onAddCardFail. Read and parse failures are
 * rerouted to onApiError with code 0, which picks a network-unavailable or a generic request-error
 * string. The view is looked up at each use, so nothing is reported once it is null.
 */
package app.dorsavio;

import android.content.Context;
import android.text.TextUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import app.util.NetworkUtils;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class AddCardScanCallback extends ApiSubscriber<ResponseBody> {
    public final AddCardScanPresenter presenter;
    /**
     * The request that produced this reply; its result value is copied onto the parsed bean.
     */
    public final AddCardScanRequestBean requestBean;
    public AddCardScanCallback(AddCardScanPresenter addCardScanPresenter, Context mContext ,AddCardScanRequestBean requestBean) {
        super(mContext);
        this.presenter = addCardScanPresenter;
        this.requestBean = requestBean;
    }

    @Override
    public void onApiError(ApiError ex) {
        // A null view, as after the presenter's release, drops the error.
        if (AddCardScanPresenter.getView(presenter) != null) {
            // Only network availability picks the message; the ApiError itself is not read.
            if (!NetworkUtils.isNetworkAvailable(AddCardScanPresenter.getContext(presenter))) {
                AddCardScanPresenter.getView(presenter).onAddCardFail(AddCardScanPresenter.getContext(presenter).getResources().getString(R.string.network_unavailable));
            } else {
                AddCardScanPresenter.getView(presenter).onAddCardFail(AddCardScanPresenter.getContext(presenter).getResources().getString(R.string.request_error));
            }
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // Missing error, reason or result keys throw JSONException, which is reported through
            // onApiError like any other failure.
            String jsonString = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(jsonString);
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            String requestResult = jsonObject.getString("result");
            if (AddCardScanPresenter.getView(presenter) != null) {
                if (error == 0) {
                    Gson gson = new Gson();
                    StorageRecorderBean.AddCardScanBean resultBean = gson.fromJson(requestResult, StorageRecorderBean.AddCardScanBean.class);
                    // Overwrites the parsed result field with the one sent in the request, so the
                    // view sees the value this scan asked for.
                    resultBean.setResult(requestBean.getResult());
                    AddCardScanPresenter.getView(presenter).onAddCardScanSuccess(resultBean);
                } else {
                    // A non-zero error with an empty reason falls back to a fixed message.
                    if (!TextUtils.isEmpty(reason)) {
                        AddCardScanPresenter.getView(presenter).onAddCardFail(reason);
                    } else {
                        AddCardScanPresenter.getView(presenter).onAddCardFail("扫码请求失败");
                    }
                }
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
