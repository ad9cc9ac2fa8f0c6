/*
 * Handles the password-change reply for a presenter. A reply with error 0 reports success to the
 * view, and any other error code passes the server's reason on. Transport errors, unreadable
 * bodies, or JSON without the error or reason keys fall back to the presenter's generic failure
 * message.
 */
package app.account.presenter;

import android.content.Context;

import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPasswordCallback extends ApiSubscriber<ResponseBody>{

    private final AlterPasswordPresenterImpl presenter;

    public AlterPasswordCallback(AlterPasswordPresenterImpl presenter, Context context) {
        super(context);
        this.presenter=presenter;
    }

    @Override
    public void onApiError(ApiError e) {
        AlterPasswordPresenterImpl.notifyFailure(presenter);
    }

    @Override
    public void onNext(ResponseBody response) {
        // All handling is skipped once release has cleared the view, so a late reply after the
        // screen is gone updates nothing.
        if (AlterPasswordPresenterImpl.getView(presenter) != null) {
            try {
                JSONObject jsonObject = new JSONObject(new String(response.bytes()));
                int error = jsonObject.getInt("error");
                // getString throws when reason is missing, so even a success reply must carry the
                // key.
                String reason = jsonObject.getString("reason");
                if (error == 0) {
                    AlterPasswordPresenterImpl.getView(presenter).onAlterPasswordSuccess();
                } else {
                    AlterPasswordPresenterImpl.getView(presenter).onAlterPasswordFailed(reason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AlterPasswordPresenterImpl.notifyFailure(presenter);
            } catch (IOException e) {
                e.printStackTrace();
                AlterPasswordPresenterImpl.notifyFailure(presenter);
            }
        }
    }
}
