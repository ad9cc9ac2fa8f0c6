package app.siminfo;

import android.content.Context;

/**
 * Starts SIM info and monthly usage requests. Each result reaches view through its own callback.
 */
public class SimInfoPresenter{

    public SimInfoView view;
    public SimInfoRemoteApi remoteApi;
    public Context context;

    /**
     * Static accessor used by the callback classes.
     */
    public static SimInfoView getView(SimInfoPresenter presenter) {
        return presenter.view;
    }

    public SimInfoPresenter(Context context, SimInfoView view) {
        this.view = view;
        this.remoteApi = new SimInfoRemoteApi();
        this.context = context;
    }

    public void loadSimInfo(String userId, String clientId) {

        remoteApi.requestSimInfo(userId, clientId, new SimInfoCallback(this, context));
    }

    public void loadMonthUsage(String userId, String clientId) {
        remoteApi.requestMonthUsage(userId, clientId, new MonthUsageCallback(this, context));
    }

}
