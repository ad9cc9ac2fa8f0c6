package app.login.presenter;

import android.content.Context;

import com.google.gson.Gson;

import com.prilalio.mailianbao.login.bean.UserInfo;

import okhttp3.ResponseBody;

import java.io.IOException;

import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply for AccountPresenterImpl; transport failures show a network or generic
 * request warning.
 */
public class AccountLoginCallback extends ApiSubscriber<ResponseBody> {
    private final AccountPresenterImpl presenter;

    public AccountLoginCallback(AccountPresenterImpl impl, Context context) {
        super(context);
        presenter = impl;
    }

    @Override
    public void onApiError(ApiError e) {
        AccountPresenterImpl.showError(presenter);
    }

    /**
     * The body is JSON with error, reason and result. Error 0 parses result into UserInfo; any
     * other value passes reason to the view as a warning. Parse and read failures show the
     * request warning, as transport failures do.
     */
    @Override
    public void onNext(ResponseBody body) {
        try {
            JSONObject jsonObject = new JSONObject(new String(body.bytes()));
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            if (error == 0) {
                // On success nothing is delivered while the view is null.
                if (AccountPresenterImpl.getView(presenter) != null) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    UserInfo userInfo = new Gson().fromJson(result.toString(), UserInfo.class);
                    AccountPresenterImpl.getView(presenter).onUserInfoReceived(userInfo);
                }
            } else {
                AccountPresenterImpl.getView(presenter).onWarning(reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AccountPresenterImpl.showError(presenter);
        } catch (IOException e) {
            e.printStackTrace();
            AccountPresenterImpl.showError(presenter);
        }
    }
}
