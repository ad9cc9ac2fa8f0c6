/*
 * Turns the agent login reply into calls on the presenter's view. It reads the whole body as JSON,
 * and onApiError sends request failures to the presenter's error display.
 */
package app.login.presenter;

import android.content.Context;

import okhttp3.ResponseBody;

import java.io.IOException;

import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the agent login reply; transport failures show a network or generic request warning.
 */
public class AgentLoginCallback extends ApiSubscriber<ResponseBody> {
    private final AccountPresenterImpl presenter;

    public AgentLoginCallback(AccountPresenterImpl impl, Context context) {
        super(context);
        presenter = impl;
    }

    @Override
    public void onApiError(ApiError e) {
        AccountPresenterImpl.showError(presenter);
    }

    /**
     * Same reply shape as the car owner's login. Error 0 passes the result object as a string to
     * onAgentLoginSuccess; any other value shows reason as a warning. Failures are only printed.
     */
    @Override
    public void onNext(ResponseBody body) {
        try {
            // bytes() reads the entire body into memory, and an OkHttp body can be consumed only
            // once.
            JSONObject jsonObject = new JSONObject(new String(body.bytes()));
            // Both fields are read before the error check, so a reply missing either one ends in
            // the JSONException branch and reaches neither view method.
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            if (error == 0) {
                // Success is passed on only while the presenter still has a view, and the result
                // object is handed over as its JSON text.
                if (AccountPresenterImpl.getView(presenter) != null) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    AccountPresenterImpl.getView(presenter).onAgentLoginSuccess(result.toString());
                }
            } else {
                AccountPresenterImpl.getView(presenter).onWarning(reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
