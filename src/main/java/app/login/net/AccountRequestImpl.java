package app.login.net;

import app.net.api.ApiManager;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class AccountRequestImpl extends AccountRequest{
    @Override
    public void requestLogin(String mobile, String captcha, Subscriber<ResponseBody> subscriber) {
        subscription = ApiManager.getInstance().memberLogin(mobile, captcha, subscriber);
    }

    /**
     * Register goes through ApiManager.login, while login uses memberLogin; both keep the
     * subscription in the inherited field.
     */
    @Override
    public void requestRegister(String mobile, String captcha ,Subscriber<ResponseBody> subscriber) {
        subscription = ApiManager.getInstance().login(mobile, captcha, subscriber);
    }
}
