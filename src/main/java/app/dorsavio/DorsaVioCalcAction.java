/*
 * Final step of the summary chain started in RebetaSummaryCallback.onNext: it runs on the main
 * thread and passes the mapped bean, or an error message, to the outer presenter's view.
 */
package app.dorsavio;

import static app.dorsavio.HoldRebetaPresenterImpl.getContext;
import static app.dorsavio.HoldRebetaPresenterImpl.getView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

import app.dorsavio.HoldRebetaPresenterImpl.RebetaSummaryCallback;
import rx.functions.Action1;

public class DorsaVioCalcAction implements Action1<DorsaVioCalcBean> {
    public final RebetaSummaryCallback callback;

    public DorsaVioCalcAction(RebetaSummaryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(DorsaVioCalcBean dorsaVioCalcBean) {
        // A newer loadRebetaSummary call cancels this callback, so a stale result is dropped here
        // even after it was mapped.
        if (RebetaSummaryCallback.isCancelled(callback)) return;
        if (getView(callback.presenter) != null) {
            if (dorsaVioCalcBean != null) {
                if (dorsaVioCalcBean.getError() == 0) {
                    getView(callback.presenter).onUserCalcLoaded(dorsaVioCalcBean);
                } else {
                    getView(callback.presenter).onGetError(dorsaVioCalcBean.getReason());
                }
            } else {
                // A null bean is reported with the generic request-error string.
                getView(callback.presenter).onGetError(getContext(callback.presenter).getResources().getString(R.string.request_error));
            }
        }
    }
}
