package app.dorsavio;

import com.prilalio.mailianbao.R;

import h.c.b_2;

/**
 * Shows the outcome of a records request on the presenter's view, keyed by the status code from
 * HoldRebetaFunc.
 */
public class ConnectStateAction implements b_2<Integer> {
    private final RebetaPresenterImpl.RebetaRecordsCallback callback;

    public ConnectStateAction(RebetaPresenterImpl.RebetaRecordsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Integer integer) {
        // A cancelled callback or a missing view gets no update.
        if (RebetaPresenterImpl.RebetaRecordsCallback.isCancelled(callback)) {
            return;
        }
        if (RebetaPresenterImpl.getView(callback.presenter) != null) {
            // Codes 0 and 1 both show the summary bean, 2 shows the request error, and any other
            // code is ignored.
            if (integer == 0) {
                RebetaPresenterImpl.getView(callback.presenter).onRebetaDataLoaded(RebetaPresenterImpl.getSummaryBean(callback.presenter));
            } else if (integer == 2) {

                RebetaPresenterImpl.getView(callback.presenter).onGetError(RebetaPresenterImpl.getContext(callback.presenter).getResources().getString(R.string.request_error));
            } else if (integer == 1) {

                RebetaPresenterImpl.getView(callback.presenter).onRebetaDataLoaded(RebetaPresenterImpl.getSummaryBean(callback.presenter));
            }
        }
    }
}
