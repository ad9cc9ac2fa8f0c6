/*
 * Starts SIM info and month-usage requests through one SimInfoRemoteApi. Each request gets its own
 * callback holding this presenter, which reads the view back through the static getView. The view
 * is set once in the constructor and never cleared here.
 */
package app.siminfo;

import android.content.Context;

public class SimInfoPresenter{

    public SimInfoView view;
    public SimInfoRemoteApi remoteApi;
    public Context context;

    public static SimInfoView getView(SimInfoPresenter presenter) {
        return presenter.view;
    }

    public SimInfoPresenter(Context context, SimInfoView view) {
        this.view = view;
        this.remoteApi = new SimInfoRemoteApi();
        this.context = context;
    }

    public void loadSimInfo(String simId, String token) {

        remoteApi.requestSimInfo(simId, token, new SimInfoCallback(this, context));
    }

    public void loadMonthUsage(String simId, String token) {
        remoteApi.requestMonthUsage(simId, token, new MonthUsageCallback(this, context));
    }

}
