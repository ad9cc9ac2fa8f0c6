/*
 * Applies the status code produced by HoldRebetaFunc to the rebate view, unless the records
 * callback has been cancelled or the view is gone.
 */
package app.dorsavio;

import com.prilalio.mailianbao.R;

import rx.functions.Action1;

public class ConnectStateAction implements Action1<Integer> {
    private final HoldRebetaPresenterImpl.RebetaRecordsCallback callback;

    public ConnectStateAction(HoldRebetaPresenterImpl.RebetaRecordsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Integer integer) {
        if (HoldRebetaPresenterImpl.RebetaRecordsCallback.isCancelled(callback)) {
            return;
        }
        if (HoldRebetaPresenterImpl.getView(callback.presenter) != null) {
            // Codes 0 and 1 both show the summary bean that HoldRebetaFunc stored on the
            // presenter, and 2 shows the request_error text. Any other code leaves the view
            // untouched.
            if (integer == 0) {
                HoldRebetaPresenterImpl.getView(callback.presenter).onRebateUpdated(HoldRebetaPresenterImpl.getSummaryBean(callback.presenter));
            } else if (integer == 2) {

                HoldRebetaPresenterImpl.getView(callback.presenter).onGetError(HoldRebetaPresenterImpl.getContext(callback.presenter).getResources().getString(R.string.request_error));
            } else if (integer == 1) {

                HoldRebetaPresenterImpl.getView(callback.presenter).onRebateUpdated(HoldRebetaPresenterImpl.getSummaryBean(callback.presenter));
            }
        }
    }
}
