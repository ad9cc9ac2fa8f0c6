/*
 * Presenter for both login forms. Each call builds a fresh callback that handles the reply and
 * reports back through the LoginCallback view. The static getView and showError accessors let
 * those callbacks reach the view and the error path. After release the view is null, so replies
 * that end in showRequestError show nothing.
 */
package app.login.presenter;

import android.content.Context;

import app.ui.callback.LoginCallback;
import app.login.net.AccountRequest;
import app.login.net.AccountRequestImpl;
import app.util.NetworkUtils;

import com.prilalio.mailianbao.R;

public class AccountPresenterImpl implements AccountPresenter {
    public AccountRequest request;
    public LoginCallback view;
    public Context mContext;

    public AccountPresenterImpl(Context context, LoginCallback loginView) {
        this.mContext = context;
        this.view = loginView;
        request = new AccountRequestImpl();
    }

    @Override
    public void login(String mobile, String captcha) {
        request.requestLogin(mobile, captcha, new AccountLoginCallback(this, mContext));
    }

    @Override
    public void loginAgent(String userName, String password) {
        request.requestAgentLogin(userName, password, new AgentLoginCallback(this, mContext));
    }

    public final String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }


    /**
     * The message depends on connectivity at the moment of failure. With no network the view gets
     * network_unavailable, otherwise it gets request_error. With no view, nothing is shown.
     */
    public final void showRequestError() {
        if (view != null) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                view.onWarning(getString(R.string.network_unavailable));
            } else {
                view.onWarning(getString(R.string.request_error));
            }
        }
    }

    public static void showError(AccountPresenterImpl presenter) {
        presenter.showRequestError();
    }

    public static LoginCallback getView(AccountPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void release() {
        this.view = null;
        request.cancel();
    }
}
