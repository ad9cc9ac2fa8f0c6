/*
 * Abstract holder for account requests; implementations store the started request in the inherited
 * subscription field.
 */
package app.account.remote;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

public abstract class AccountRemoteApi extends RequestHolder {

    public abstract void postAlterPassword(String oldPassword, String newPassword, Subscriber<ResponseBody> callback);
}
