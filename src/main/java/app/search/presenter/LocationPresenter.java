/*
 * Links a LocationView to a LocationRequest. requestLocation starts a request whose
 * LocationCallback reports back to this presenter's view, and release cancels the request and
 * clears the view so that later callbacks find null and stay silent.
 */
package app.search.presenter;

import android.content.Context;

import app.search.request.LocationRequest;
import app.search.view.LocationView;
import app.session.Releasable;

public class LocationPresenter implements Releasable
{

    public Context context;
    public LocationView view;
    public LocationRequest locationRequest;

    public LocationPresenter(Context context, LocationView view)
    {
        this.context = context;
        this.view = view;
        this.locationRequest = new LocationRequest();
    }

    public static LocationView getView(LocationPresenter presenter)
    {
        return presenter.view;
    }

    @Override
    public void release()
    {
        locationRequest.cancel();
        // LocationCallback checks for this null before each view call, so results that arrive
        // after release are ignored.
        view = null;
    }

    //请求定位列表
    public void requestLocation(String holdId, String city, String pageIndex,
                                String starMonth, int page)
    {
        // A new callback is made per call and carries the page number, which the view receives
        // back with the result.
        locationRequest.loadLocation(holdId, city, pageIndex, starMonth,
                new LocationCallback(this, context, page));
    }
}
