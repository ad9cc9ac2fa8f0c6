/*
 * Shows the operator's account names from the current session and offers two actions: opening the
 * password-change screen, and logging out after a confirmation dialog. onCreate sets the layout
 * before initViews, which needs the inflated views. Clicks come back through onClick because this
 * activity is registered as the listener on both rows.
 */
package com.prilalio.mailianbao.operate.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.account.AccountActivityListener;
import app.session.UserSession;
import app.widget.WarmDialog;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;

public class AccountActivity extends BaseActivity {

    public TextView usernameView;//用户名称
    public TextView loginAccountView;//登录账号

    public final void initViews() {
        usernameView = (TextView) findViewById(R.id.tv_username);
        loginAccountView = (TextView) findViewById(R.id.tv_loginaccount);
        // The login-account field shows the session user name, and the name field shows the hold
        // name.
        loginAccountView.setText(UserSession.getInstance().getOperatorUserInfo().getUserName());
        usernameView.setText(UserSession.getInstance().getOperatorUserInfo().getHoldName());
        findViewById(R.id.rl_alter_password).setOnClickListener(this);
        findViewById(R.id.btn_loginout).setOnClickListener(this);
    }

    public final void showQuitDialog() {
        WarmDialog warmDialog = new WarmDialog(this);
        warmDialog.setTitleText(R.string.quit_confirm);
        warmDialog.setCancelText(R.string.cancel);
        warmDialog.setConfirmText(R.string.confirm);
        // What happens on confirm or cancel is decided by AccountActivityListener, which is given
        // this activity.
        warmDialog.setListener(new AccountActivityListener(this));
        warmDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; after it, only the two registered ids are acted on, and any
        // other id falls through.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_alter_password:
                startActivity(new Intent(mContext, PasswordAlterActivity.class));
                break;
            case R.id.btn_loginout:
                showQuitDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleAndHomeEnabled(R.string.my_account, true);
        // Must follow setContentView, or the lookups in initViews return null and the first
        // setText fails.
        initViews();
    }
}
