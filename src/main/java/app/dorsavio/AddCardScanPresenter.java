/*
 * Starts card scan requests and owns the view they report to; each scan gets a new
 * AddCardScanCallback bound to this presenter and that scan's request bean. release clears the
 * view and cancels the request holder, after which callbacks find a null view and report nothing.
 */
package app.dorsavio;

import android.content.Context;

import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;

import app.session.Releasable;

public class    AddCardScanPresenter  implements Releasable {
    public AddCardScanView view;
    public AddCardScanRequest addCardRequest;
    public Context context;



    public AddCardScanPresenter(Context context,AddCardScanView view) {
        this.context = context;
        this.view = view;
        this.addCardRequest = new AddCardScanRequest();
    }

    /**
     * Static accessor used by AddCardScanCallback; returns null once release has run.
     */
    public static AddCardScanView getView(AddCardScanPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(AddCardScanPresenter presenter) {
        return presenter.context;
    }

    /**
     * 请求扫码状态的
     */
    public void scanAddCard(String token, AddCardScanRequestBean requestBean) {
        // Each scan keeps its own request and callback, so a quick second scan does not drop the
        // first card's result.
        addCardRequest.requestAddCardScan(token, requestBean, new AddCardScanCallback(this,context,requestBean));
    }

    @Override
    public void release() {
        view = null;
        addCardRequest.cancel();
    }
}
