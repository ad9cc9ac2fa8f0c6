package app.siminfo;

import app.net.api.ApiManager;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Both requests share the one subscription field, so starting either one replaces the other's
 * handle.
 */
public class SimInfoRemoteApi extends RequestHolder {

    public void requestSimInfo(String userId, String clientId, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getSimInfo(userId,clientId, callback);
    }

    public void requestMonthUsage(String userId, String clientId, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getCurrentMonthUsage(userId,clientId, callback);
    }
}
