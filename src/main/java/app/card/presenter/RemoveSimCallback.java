/*
 * Turns the SIM-removal response into calls on SimRemovePresenterImpl's view, reached through that
 * class's static accessors. A transport error reports a network-unavailable or a generic
 * request-error message, chosen by a connectivity check, and only while the view is set. A body is
 * parsed as JSON, where error code 0 means the SIM was removed and any other code passes the
 * "reason" text to onRemoveSimFailed.
 */
package app.card.presenter;

import android.content.Context;

import app.util.NetworkUtils;

import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import com.prilalio.mailianbao.R;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveSimCallback extends ApiSubscriber<ResponseBody> {

    public final SimRemovePresenterImpl presenter;

    public RemoveSimCallback(SimRemovePresenterImpl presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError info) {
        if(SimRemovePresenterImpl.getView(presenter) != null){
            //网络不可用
            if(!NetworkUtils.isNetworkAvailable(SimRemovePresenterImpl.getContext(presenter))){
                SimRemovePresenterImpl.getView(presenter).onRemoveSimFailed(SimRemovePresenterImpl.getStringFromRes(presenter, R.string.network_unavailable));
            }else {
                SimRemovePresenterImpl.getView(presenter).onRemoveSimFailed(SimRemovePresenterImpl.getStringFromRes(presenter, R.string.request_error));
            }
        }
    }

    @Override
    public void onNext(ResponseBody value) {
        try {
            String result = new String(value.bytes());
            JSONObject json = new JSONObject(result);
            int code = json.getInt("error");
            // "reason" is read before the code is checked, so it must exist even on success; a
            // missing field throws JSONException, which is only printed.
            String reason = json.getString("reason");
            // Only 0 counts as success; unlike the card list, code 1 has no case of its own here.
            if (code == 0) {
                if (SimRemovePresenterImpl.getView(presenter) != null) {
                    SimRemovePresenterImpl.getView(presenter).onRemoveSimSuccess();
                }
            } else {
                SimRemovePresenterImpl.getView(presenter).onRemoveSimFailed(reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
