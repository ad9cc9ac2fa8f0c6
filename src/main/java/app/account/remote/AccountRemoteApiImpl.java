/*
 * Starts the password change through ApiManager and stores the returned subscription in the field
 * inherited from RequestHolder.
 */
package app.account.remote;

import app.net.api.ApiManager;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class AccountRemoteApiImpl extends AccountRemoteApi {

    @Override
    public void postAlterPassword(String oldPassword, String newPassword, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().changePassword(oldPassword, newPassword, callback);
    }
}
