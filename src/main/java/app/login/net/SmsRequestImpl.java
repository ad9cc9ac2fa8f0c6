package app.login.net;

import app.net.api.ApiManager;
import app.net.api.BaseResponse;

import h.m;

public class SmsRequestImpl extends SmsRequest{
    @Override
    public void requestSmsCode(String mobile, m<BaseResponse<String>> subscriber) {
        // Keeps the subscription in the field inherited from RequestHolder.
        subscription = ApiManager.getInstance().sendLoginSms(mobile, subscriber);
    }
}
