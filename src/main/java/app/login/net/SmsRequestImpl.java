/*
 * Sends the login SMS through ApiManager and keeps the returned subscription in the field
 * inherited from RequestHolder.
 */
package app.login.net;

import app.net.api.ApiManager;
import app.net.api.BaseResponse;

import rx.Subscriber;

public class SmsRequestImpl extends SmsRequest{
    @Override
    public void requestSmsCode(String mobile, Subscriber<BaseResponse<String>> subscriber) {
        subscription = ApiManager.getInstance().sendLoginSms(mobile, subscriber);
    }
}
