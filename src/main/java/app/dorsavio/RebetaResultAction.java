/*
 * Runs on the main thread after RebetaParser and turns its error code into a view call, using the
 * bean that RebetaParser left in the presenter.
 */
package app.dorsavio;

import static app.dorsavio.HoldRebetaPresenterImpl.getContext;
import static app.dorsavio.HoldRebetaPresenterImpl.getRebetaBean;
import static app.dorsavio.HoldRebetaPresenterImpl.getView;

import com.prilalio.mailianbao.R;

import app.dorsavio.HoldRebetaPresenterImpl.RebetaOperatesCallback;
import rx.functions.Action1;

/**
 * 处理入网信息解析结果
 */
public class RebetaResultAction implements Action1<Integer> {

    public final RebetaOperatesCallback callback;

    public RebetaResultAction(RebetaOperatesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Integer errorCode) {
        // A cancelled subscriber's result is dropped even though RebetaParser has already written
        // the presenter's fields.
        if (RebetaOperatesCallback.isCancelled(callback)) return;
        if (getView(callback.presenter) != null) {
            // Codes 0 and 1 both deliver the current bean, 2 shows the request-error string, and
            // any other code produces no call.
            if (errorCode == 0) {
                getView(callback.presenter).onRebateLoaded(getRebetaBean(callback.presenter));
            } else if (errorCode == 2) {
                getView(callback.presenter).onGetError(getContext(callback.presenter).getResources().getString(R.string.request_error));
            } else if (errorCode == 1) {
                getView(callback.presenter).onRebateLoaded(getRebetaBean(callback.presenter));
            }
        }
    }
}
