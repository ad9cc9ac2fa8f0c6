/*
 * Declares sending a login SMS code to a mobile number, with the parsed reply delivered to the
 * subscriber.
 */
package app.login.net;

import app.net.api.BaseResponse;
import app.session.RequestHolder;

import rx.Subscriber;

public abstract class SmsRequest extends RequestHolder {
    public abstract void requestSmsCode(String mobile, Subscriber<BaseResponse<String>> subscriber);
}
