/*
 * Starts the active-location list request through the shared ApiManager, delivering results to the
 * given subscriber and keeping the returned handle in the inherited subscription field.
 */
package app.search.request;

import app.net.api.ApiManager;
import app.session.RequestHolder;

import netkit.subscriber.ApiSubscriber;

import okhttp3.ResponseBody;

public class LocationRequest extends RequestHolder
{

    public void loadLocation(String holdId, String city, String pageIndex,
                                String starMonth, ApiSubscriber<ResponseBody> callback)
    {
        // Each call overwrites the stored subscription, so only the latest request's handle is
        // kept.
        subscription = ApiManager.getInstance().getActiveLocationList(
                holdId, city, pageIndex, starMonth, callback);
    }
}
