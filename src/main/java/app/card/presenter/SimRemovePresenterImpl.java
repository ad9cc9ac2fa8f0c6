/*
 * Sends the SIM-removal request and holds the view, context and request that RemoveSimCallback
 * reads through the static accessors. Each removal builds a new callback. release clears the view
 * before cancelling, so a transport error or success that still arrives is not reported.
 */
package app.card.presenter;

import android.content.Context;

import app.card.request.ApiStringIntRequest;
import app.card.request.StringIntRequest;
import app.card.view.RemoveSimView;

public class SimRemovePresenterImpl implements SimRemovePresenter {

    public RemoveSimView view;
    public StringIntRequest stringIntRequest;
    public Context mContext;

    public SimRemovePresenterImpl(Context context, RemoveSimView view) {
        this.mContext = context;
        this.view = view;
        this.stringIntRequest = new ApiStringIntRequest();
    }

    public static RemoveSimView getView(SimRemovePresenterImpl presenter) {
        return presenter.view;
    }

    public static Context getContext(SimRemovePresenterImpl presenter) {
        return presenter.mContext;
    }

    public static String getStringFromRes(SimRemovePresenterImpl presenter, int id) {
        return presenter.getString(id);
    }

    public final String getString(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    public void removeSim(String token, int simId) {
        // The token and SIM id go to ApiStringIntRequest, which keeps the new subscription in
        // place of any earlier one.
        stringIntRequest.request(token, simId, new RemoveSimCallback(this, mContext));
    }

    @Override
    public void release() {
        this.view = null;
        stringIntRequest.cancel();
    }

}
