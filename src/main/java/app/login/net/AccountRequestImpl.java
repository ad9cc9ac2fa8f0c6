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
     * The agent login goes through ApiManager.login, while the car owner's login uses
     * memberLogin; both keep the subscription in the inherited field.
     */
    @Override
    public void requestAgentLogin(String userName, String password ,Subscriber<ResponseBody> subscriber) {
        subscription = ApiManager.getInstance().login(userName, password, subscriber);
    }
}
