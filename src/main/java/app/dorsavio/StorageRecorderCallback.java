/*
 * Handles a page of scan history. The body is parsed as JSON, and with a zero error the first
 * element of the result array is turned by Gson into a list of scan beans for
 * onGetStrogeRecoderDataSuccess. A non-zero error reports the reason or a fixed fallback. Read or
 * JSON failures go to onApiError with code 0, which picks a network-unavailable or request-error
 * string, and nothing reaches the view once it is null.
 */
package app.dorsavio;

import android.content.Context;
import android.text.TextUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import app.util.NetworkUtils;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class StorageRecorderCallback extends ApiSubscriber<ResponseBody> {
    public final StorageRecorderPresenter presenter;

    public StorageRecorderCallback(StorageRecorderPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError ex) {
        if (StorageRecorderPresenter.getView(presenter) != null) {
            if (!NetworkUtils.isNetworkAvailable(StorageRecorderPresenter.getContext(presenter))) {
                StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataFail(StorageRecorderPresenter.getContext(presenter).getResources().getString(R.string.network_unavailable));
            } else {
                StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataFail(StorageRecorderPresenter.getContext(presenter).getResources().getString(R.string.request_error));
            }
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String jsonString = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(jsonString);
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            if (StorageRecorderPresenter.getView(presenter) != null) {
                if (error == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // The cast requires element 0 to be an array itself; for a result of [[...]]
                    // it yields that inner list.
                    JSONArray jsonArray1 = (JSONArray) jsonArray.get(0);
                    // An empty inner array still prints as "[]", so it passes this check and gives
                    // an empty list.
                    if (jsonArray1 == null || TextUtils.isEmpty(jsonArray1.toString())) {
                        StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataFail("服务器数据本地解析异常");
                    } else {
                        Gson gson = new Gson();
                        // The TypeToken subclass supplies the generic list type that Gson needs to
                        // build scan beans rather than maps.
                        List<StorageRecorderBean.AddCardScanBean> list = gson.fromJson(jsonArray1.toString(), new StorageRecordTypeToken(this).getType());
                        StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataSuccess(list);
                    }
                }else {
                    // A reason that is present but empty falls back to a fixed message; a missing
                    // reason key has already thrown JSONException.
                    if (!TextUtils.isEmpty(reason)) {
                        StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataFail(reason);
                    } else {
                        StorageRecorderPresenter.getView(presenter).onGetStrogeRecoderDataFail("请求失败");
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
