package app.search.request;

import app.net.api.ApiManager;
import app.session.RequestHolder;

import c.k.a.a.b_2;

import f.Z;

public class LocationRequest extends RequestHolder
{

    public void loadLocation(String city, String name, String address,
                                String id, b_2<Z> callback)
    {
        // Overwrites subscription, so only the latest location request's handle is kept.
        subscription = ApiManager.getInstance().getActiveLocationList(
                city, name, address, id, callback);
    }
}
