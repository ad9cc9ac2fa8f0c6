/*
 * Sends a password change through the account remote API and routes the outcome to the view via
 * AlterPasswordCallback. That callback reaches the view and the failure path through the static
 * helpers. release cancels the request and clears the view; every later view update checks for
 * null, so replies that arrive after release are dropped.
 */
package app.account.presenter;

import android.content.Context;

import app.account.remote.AccountRemoteApi;
import app.account.remote.AccountRemoteApiImpl;
import app.account.view.AlterPasswordView;

import app.util.NetworkUtils;

import com.prilalio.mailianbao.R;

public class AlterPasswordPresenterImpl implements AlterPasswordPresenter {

    public AlterPasswordView mView;
    public AccountRemoteApi remoteApi;
    public Context mContext;

    public AlterPasswordPresenterImpl(Context mContext, AlterPasswordView mView) {
        super();
        this.mView = mView;
        this.remoteApi = new AccountRemoteApiImpl();
        this.mContext = mContext;
    }

    public static void notifyFailure(AlterPasswordPresenterImpl presenter) {
        presenter.showErrorMessage();
    }

    public static AlterPasswordView getView(AlterPasswordPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void alterPassword(String oldPassword, String newPassword) {
        remoteApi.postAlterPassword(oldPassword, newPassword, new AlterPasswordCallback(this,mContext));
    }

    @Override
    public void release() {
        remoteApi.cancel();
        mView = null;
    }

    public final String getString(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * The message depends on current connectivity: no network gives network_unavailable, otherwise
     * request_error, so a server-side failure while online shows the generic text.
     */
    public final void showErrorMessage() {
        if (mView != null) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                mView.onAlterPasswordFailed(getString(R.string.network_unavailable));
            } else {
                mView.onAlterPasswordFailed(getString(R.string.request_error));
            }
        }
    }
}
