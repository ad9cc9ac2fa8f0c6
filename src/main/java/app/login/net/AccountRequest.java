/*
 * Declares the two login calls, car owner by mobile and captcha and agent by user name and
 * password, each passing the raw response body to its subscriber.
 */
package app.login.net;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

public abstract class AccountRequest extends RequestHolder {
    public abstract void requestLogin(String mobile, String captcha, Subscriber<ResponseBody> subscriber);
    public abstract void requestAgentLogin(String userName, String password, Subscriber<ResponseBody> subscriber);
}
