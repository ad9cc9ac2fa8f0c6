/*
 * Starts SIM info and current-month usage requests through ApiManager. Each call overwrites the
 * inherited subscription field, so only the latest returned subscription is kept.
 */
package app.siminfo;

import app.net.api.ApiManager;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class SimInfoRemoteApi extends RequestHolder {

    public void requestSimInfo(String simId, String token, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getSimInfo(simId,token, callback);
    }

    public void requestMonthUsage(String simId, String token, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getCurrentMonthUsage(simId,token, callback);
    }
}
