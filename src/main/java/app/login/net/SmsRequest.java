package app.login.net;

import app.net.api.BaseResponse;
import app.session.RequestHolder;

import h.m;

public abstract class SmsRequest extends RequestHolder {
    /**
     * Requests a login SMS code for mobile; the reply arrives through subscriber.
     */
    public abstract void requestSmsCode(String mobile, m<BaseResponse<String>> subscriber);
}
