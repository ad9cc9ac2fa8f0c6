/*
 * Dealer login form with username, password, a show/hide password toggle and an agreement checkbox
 * whose state, protocolState, gates the login button. A login press checks the agreement,
 * validates the fields and calls AccountPresenter.loginAgent, which answers through
 * onAgentLoginSuccess or onWarning. On success the account name is kept and any saved password is
 * erased. The server message is also cached and parsed into UserSession, and the host activity is
 * replaced by OperateMainActivity.
 */
package com.prilalio.mailianbao.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.db.AgentAgreementListener;
import app.db.AgentImageToggleListener;
import app.ui.callback.LoginCallback;
import app.login.presenter.AccountPresenter;
import app.login.presenter.AccountPresenterImpl;
import app.session.UserSession;
import app.util.CacheManager;
import app.util.PrefsUtils;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.widget.EditTextView;

/**
 * 经销商登录Fragment
 */
public class FragmentLoginAgent extends BaseFragment implements LoginCallback {
    public EditTextView userNameEdit;
    public EditTextView passwordEdit;
    public String userName;
    public String password;
    public Button loginButton;
    public AccountPresenter presenter;
    public ImageView passwordSwitch;
    public ImageView agreementCheckView;
    /**
     * Starts at 1, so the agreement counts as accepted until it is changed through
     * setProtocolState.
     */
    public int protocolState = 1; //1 已同意协议，0 未同意

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_agent;
    }

    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();

        // Views are wired here; the presenter is created first so it exists before any click can
        // reach onClick.
        presenter = new AccountPresenterImpl(mContext, this);
        userNameEdit = (EditTextView) rootView.findViewById(R.id.etUserName);
        passwordEdit = (EditTextView) rootView.findViewById(R.id.etPassWord);
        loginButton = (Button) rootView.findViewById(R.id.btLogin);
        loginButton.setOnClickListener(this);


        rootView.findViewById(R.id.protrol).setOnClickListener(new AgentAgreementListener(this));
        agreementCheckView = (ImageView) rootView.findViewById(R.id.iv_tupian);
        agreementCheckView.setOnClickListener(new AgentImageToggleListener(this));

        // Prefills from preferences; the password key is emptied on every successful login, so
        // after one it stays empty.
        String account = PrefsUtils.getString("preference_agent_login_account", "");
        String password = PrefsUtils.getString("preference_agent_login_password", "");
        userNameEdit.setText(account); //加载保存的账号与密码
        passwordEdit.setText(password);
        // Puts the caret after the prefilled account text.
        userNameEdit.setSelection(account.length());
        passwordSwitch = (ImageView) rootView.findViewById(R.id.password_switch);
        passwordSwitch.setOnClickListener(this);
    }
    /**
     * True means the password is masked; each toggle press flips it after switching the field's
     * mode.
     */
    public boolean passwordHidden = true;
    public boolean checkValidity() {
        // Trimmed values are stored in fields, and onClick sends those stored copies, so this must
        // run right before loginAgent.
        userName = userNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        //判断输入的用户名密码合法
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortResource(mContext, R.string.user_login_full);
            return false;
        }
        return true;
    }

    @Override
    public void onAgentLoginSuccess(String msg) { //经销商登录成功回调
        PrefsUtils.commitString("preference_agent_login_account", userNameEdit.getText().toString()
                .trim()); //保存账号，密码不保存（清除以前保存的）
        PrefsUtils.commitString("preference_agent_login_password", "");
        // Raw message is cached and parsed into UserSession before OperateMainActivity is started.
        CacheManager.getCache().put("operator_user_info", msg); //缓存用户信息
        UserSession.getInstance().parseOperatorUserInfo(msg); //解析用户信息
        dismissProgressDialog();
        startActivity(new Intent(mContext, OperateMainActivity.class)); //启动主页面
        PrefsUtils.commitBoolean("preference_is_agent", true); //保存身份，经销商
        // Closes the host activity so back does not return to the login page.
        getActivity().finish();
    }

    /**
     * Dealer login reports only through onAgentLoginSuccess; this callback is left empty.
     */
    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
    }

    @Override
    public void onWarning(String msg) {
        dismissProgressDialog();
        ToastUtils.showLong(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btLogin:
                // An unaccepted agreement stops the login before validation and before any
                // request.
                if (protocolState == 0) { //协议状态为不同意
                    Toast.makeText(getContext(), "请同意 隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkValidity()) { //检查用户密码是否合法
                    presenter.loginAgent(userName, password); //调用网络接口请求登录
                    // Dialog is closed again by onAgentLoginSuccess or onWarning.
                    showProgressDialog(R.string.request_ing);
                }
                break;
            case R.id.password_switch:
                // Caret position is saved because changing the transformation method resets the
                // selection; it is put back below.
                int index = passwordEdit.getSelectionStart();
                if (passwordHidden) {
                    //如果选中，显示密码
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordSwitch.setSelected(true);
                } else {
                    //否则隐藏密码
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordSwitch.setSelected(false);
                }
                passwordHidden = !passwordHidden;
                passwordEdit.setSelection(index);
                break;

        }
    }
    /**
     * Static accessors take the fragment explicitly; setProtocolState returns the value just
     * stored.
     */
    public static int getProtocolState(FragmentLoginAgent fragment) {
        return fragment.protocolState;
    }

    public static int setProtocolState(FragmentLoginAgent fragment, int state) {
        fragment.protocolState = state;
        return fragment.protocolState;
    }
    public static ImageView getAgreementCheckView(FragmentLoginAgent fragmentLoginAgent) {
        return fragmentLoginAgent.agreementCheckView;
    }

}
