/*
 * Car owner login by phone number and SMS code, with a 60-second resend countdown and the same
 * agreement gate as the dealer form. The SMS button sends a code through SmsPresenter, and
 * SmsCallback starts countDown on success. The countdown runs on mHandler via countDownTask, a
 * CountdownRunnable built around this fragment, which the static accessors below expose state to.
 * The login button calls AccountPresenter.login; on success onUserInfoReceived saves the number,
 * and login() maps the UserInfo with LoginUserMapper on an IO thread, delivering the outcome to
 * OwnerLoginCallback on the main thread.
 */
package com.prilalio.mailianbao.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.db.CountdownRunnable;
import app.db.LoginUserMapper;
import app.db.OwnerAgreementListener;
import app.db.OwnerImageToggleListener;
import app.db.OwnerLoginCallback;
import app.ui.callback.LoginCallback;
import app.ui.callback.ProgressCallback;
import app.login.presenter.AccountPresenter;
import app.login.presenter.AccountPresenterImpl;
import app.login.presenter.SmsPresenter;
import app.login.presenter.SmsPresenterImpl;
import app.util.PrefsUtils;
import app.util.RegexUtils;
import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.widget.EditTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentLoginCarOwner extends BaseFragment implements LoginCallback {
    public EditTextView phoneEdit;
    public EditTextView smsCodeEdit;
    public TextView smsButton;
    public ImageView agreementCheckView;
    public AccountPresenter presenter;
    public SmsPresenter smsPresenter;
    public ProgressCallback smsCallback;
    /**
     * Editor for the "GlobalInfo" preferences file, separate from PrefsUtils, which holds the
     * prefilled phone number.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public Handler mHandler;
    /**
     * Seconds left on the resend countdown; set to 60 by countDown and lowered through
     * decrementCountDown.
     */
    public int countDownSeconds;
    public int protocolState = 1; //1 已同意协议，0 未同意
    /**
     * Created during field initialization, before mHandler exists; it is only posted once
     * bindProgressDialog has created the handler.
     */
    public Runnable countDownTask = new CountdownRunnable(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_car_owner;
    }

    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        smsCallback = new SmsCallback();
        smsPresenter = new SmsPresenterImpl(mContext, smsCallback);
        presenter = new AccountPresenterImpl(mContext, this);
        smsButton = (TextView) rootView.findViewById(R.id.tv_get_validsms);
        smsButton.setOnClickListener(this);
        phoneEdit = (EditTextView) rootView.findViewById(R.id.et_phone_number);
        smsCodeEdit = (EditTextView) rootView.findViewById(R.id.et_validsms);
        rootView.findViewById(R.id.btn_Login).setOnClickListener(this);

        rootView.findViewById(R.id.protrol).setOnClickListener(new OwnerAgreementListener(this));
        agreementCheckView = (ImageView) rootView.findViewById(R.id.iv_tupian);
        agreementCheckView.setOnClickListener(new OwnerImageToggleListener(this));

        mHandler = new Handler();
        // Only the "phone" key is written to this file, on every login press.
        prefs = getActivity().getSharedPreferences("GlobalInfo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String phone = PrefsUtils.getString("preference_car_owner_mobile_num", "");
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
    }

    /**
     * Locks the SMS button and shows "60s" at once, then schedules the first tick one second
     * later.
     */
    public final void countDown() {
        smsButton.setClickable(false);
        countDownSeconds = 60;
        smsButton.setText(countDownSeconds + "s");
        mHandler.postDelayed(countDownTask, 1000);
    }

    /**
     * Car owner login answers through onUserInfoReceived; this dealer callback is left empty.
     */
    @Override
    public void onAgentLoginSuccess(String msg) {

    }

    private class SmsCallback implements ProgressCallback {

        public SmsCallback() {
        }

        /**
         * Reached after the SMS request succeeds; closes the dialog directly and starts the
         * countdown.
         */
        @Override
        public void hideProgress() { //发送成功后，显示成功提示
            ToastUtils.showShortResource(mContext, R.string.get_validsms_success);
            mProgressDialog.dismiss();
            countDown();
        }

        @Override
        public void showError(final String errorMsg) { //显示错误提示
            ToastUtils.showShort(mContext, errorMsg);
            dismissProgressDialog();
        }
    }

    @Override
    public void onWarning(String msg) {
        ToastUtils.showShort(mContext, msg);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_Login: //登录行为
                if (protocolState == 0) { //协议状态为不同意
                    Toast.makeText(getContext(), "请同意 隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String phone = phoneEdit.getText().toString().trim();
                final String validCode = smsCodeEdit.getText().toString().trim();
                // Empty or malformed numbers stop here with a toast, before any request.
                if (TextUtils.isEmpty(phone) || !RegexUtils.isPhoneNumber(phone)) { //手机合法验证
                    ToastUtils.showShortResource(mContext, R.string.phone_number_invalid);
                    return;
                }
                if (TextUtils.isEmpty(validCode)) { //空验证码
                    ToastUtils.showShortResource(mContext, R.string.please_input_validsms);
                    return;
                }
                presenter.login(phone, validCode); //车主登录
                // Stored as soon as the request is sent, before the result is known, unlike the
                // prefill key, which is saved only on success.
                prefsEditor.putString("phone", phone); //保存手机号码
                prefsEditor.commit();
                showProgressDialog(R.string.request_ing);
                // Sending a login stops the countdown and restores the SMS button's label and
                // clickability, even if the login later fails.
                mHandler.removeCallbacks(countDownTask); //移出倒计时，并重置发送验证码按钮
                smsButton.setText(R.string.indentifying_code);
                smsButton.setClickable(true);
                break;
            case R.id.tv_get_validsms:
                final String phoneNumber = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber) || !RegexUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.showShortResource(mContext, R.string.phone_number_invalid);
                    return;
                }
                // Dialog is closed by SmsCallback on either outcome.
                smsPresenter.sendSmsCode(phoneNumber); //发送验证码请求
                showProgressDialog(R.string.request_ing);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it cannot run against the views of a destroyed fragment.
        mHandler.removeCallbacks(countDownTask); //销毁之后，需要将倒计时任务移出
    }

    public static int getProtocolState(FragmentLoginCarOwner fragment) {
        return fragment.protocolState;
    }

    public static int setProtocolState(FragmentLoginCarOwner fragment, int state) {
        fragment.protocolState = state;
        return fragment.protocolState;
    }

    /**
     * Mapping runs off the main thread and the subscriber on it; this method returns at once.
     */
    public final void login(UserInfo userInfo) {
        // 处理用户信息，实现登录
        Observable.just(userInfo).map(new LoginUserMapper(this)).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new OwnerLoginCallback(this));
    }

    public static int getCountDown(FragmentLoginCarOwner fragment) {
        return fragment.countDownSeconds;
    }

    /**
     * Post-decrement returns the value before lowering it, e.g. 60 is returned and the field
     * becomes 59.
     */
    public static int decrementCountDown(FragmentLoginCarOwner fragmentLoginCarOwner) {
        return fragmentLoginCarOwner.countDownSeconds--;
    }

    public static TextView getSmsButton(FragmentLoginCarOwner fragmentLoginCarOwner) {
        return fragmentLoginCarOwner.smsButton;
    }

    public static Handler getHandler(FragmentLoginCarOwner fragmentLoginCarOwner) {
        return fragmentLoginCarOwner.mHandler;
    }

    public static ImageView getAgreementCheckView(FragmentLoginCarOwner fragmentLoginCarOwner) {
        return fragmentLoginCarOwner.agreementCheckView;
    }

    public static void hideProgress(FragmentLoginCarOwner fragmentLoginCarOwner) {
        fragmentLoginCarOwner.dismissProgressDialog();
    }

    public static Context getFragmentContext(FragmentLoginCarOwner fragmentLoginCarOwner) {
        return fragmentLoginCarOwner.mContext;
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        // Saved only after user info has come back, so the next prefill shows the last number that
        // logged in.
        PrefsUtils.commitString("preference_car_owner_mobile_num", phoneEdit.getText().toString().trim());
        login(userInfo); //登录
    }
}
