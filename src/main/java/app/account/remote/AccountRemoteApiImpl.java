package app.account.remote;

import app.net.api.ApiManager;

import f.Z;

import h.m;

public class AccountRemoteApiImpl extends AccountRemoteApi {

    @Override
    public void postAlterPassword(String oldPassword, String newPassword, m<Z> callback) {
        // Replaces any earlier request handle held in subscription.
        subscription = ApiManager.getInstance().changePassword(oldPassword, newPassword, callback);
    }
}
