/*
 * Dialog listener for the account screen: confirming logs the user session out and exits through
 * the activity given at construction, while cancelling does nothing.
 */
package app.account;

import app.session.UserSession;

import app.widget.WarmDialog;

import com.prilalio.mailianbao.operate.me.AccountActivity;

public class AccountActivityListener implements WarmDialog.WarmDialogListener {

    private final AccountActivity activity;

    public AccountActivityListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UserSession.getInstance().logoutAndExit(activity);
    }

    @Override
    public void onCancel() {

    }
}
