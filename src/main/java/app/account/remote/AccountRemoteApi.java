package app.account.remote;

import app.session.RequestHolder;

import f.Z;

import h.m;

/**
 * Remote calls for account settings; implementations keep the request handle in subscription.
 */
public abstract class AccountRemoteApi extends RequestHolder {

    /**
     * The outcome of the password change arrives through callback.
     */
    public abstract void postAlterPassword(String oldPassword, String newPassword, m<Z> callback);
}
