/*
 * Lets the operator change the password. On submit, the three entries are checked on the device, a
 * progress dialog is shown, and MD5 digests of the old and new passwords are handed to
 * AlterPasswordPresenterImpl. The presenter reports back through onAlterPasswordFailed or
 * onAlterPasswordSuccess, and both of them close the dialog. A successful change clears the fields
 * and ends the session through logoutAndExit.
 */
package com.prilalio.mailianbao.operate.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account.presenter.AlterPasswordPresenter;
import app.account.presenter.AlterPasswordPresenterImpl;
import app.account.view.AlterPasswordView;
import app.session.UserSession;
import app.util.Md5Util;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.widget.EditTextView;

public class PasswordAlterActivity extends BaseActivity implements AlterPasswordView {

    public EditTextView oldPasswordView;
    public EditTextView newPasswordView;
    public EditTextView repeatPasswordView;
    public AlterPasswordPresenter alterPresenter;

    public final void initViews() {
        oldPasswordView = (EditTextView) findViewById(R.id.et_old_password);
        newPasswordView = (EditTextView) findViewById(R.id.et_new_password);
        repeatPasswordView = (EditTextView) findViewById(R.id.et_repeat_password);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The presenter is created with this activity as its view, which is how the two result
        // callbacks reach it.
        alterPresenter = new AlterPasswordPresenterImpl(mContext, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                String oldPassword = oldPasswordView.getText().toString();
                String newPassword = newPasswordView.getText().toString();
                String confirmPassword = repeatPasswordView.getText().toString();
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: empty old, empty new, empty confirmation, mismatch, then new equal to
                // old. For example, old "a1", new "b2", confirm "b3" stops at the mismatch toast.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showShortResource(mContext, R.string.please_input_old_password);
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShortResource(mContext, R.string.please_input_new_password);
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShortResource(mContext, R.string.please_input_comfirm_password);
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showShortResource(mContext, R.string.two_password_not_same);
                    return;
                }
                // Compared as typed text, before any hashing.
                if (newPassword.equals(oldPassword)) {
                    ToastUtils.showShortResource(mContext, R.string.new_old_password_same);
                    return;
                }
                // The progress dialog appears only after every check has passed, so an early
                // return never leaves one open.
                showProgressDialog(R.string.request_ing);
                // Only the MD5 digests are passed on, never the typed passwords.
                alterPresenter.alterPassword(Md5Util.md5(oldPassword), Md5Util.md5(newPassword));
                break;
        }
    }

    @Override
    public void onAlterPasswordFailed(String error) {
        ToastUtils.showShort(mContext, error);
        dismissProgressDialog();
    }

    @Override
    public void onAlterPasswordSuccess() {
        // The entries are cleared before the session is ended.
        oldPasswordView.setText("");
        newPasswordView.setText("");
        repeatPasswordView.setText("");
        ToastUtils.showShortResource(mContext, R.string.alter_password_success);
        UserSession.getInstance().logoutAndExit(this);
        dismissProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_alter);
        setTitleAndHomeEnabled(R.string.my_account, true);
        initViews();
    }
}
