/*
 * Handles the SMS code reply for SmsPresenterImpl. An error code of 0 only hides the view's
 * progress. A nonzero code and a failure reported through onApiError both go to showRequestError.
 * Every view access is guarded, so a released presenter, whose view is null, gets no callbacks.
 */
package app.login.presenter;

import android.content.Context;

import app.net.api.BaseResponse;
import app.util.NetworkUtils;

import com.prilalio.mailianbao.R;

import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

/**
 * 发送信息验证码回调
 */
public class SmsResultCallback extends ApiSubscriber<BaseResponse<String>> {
    private final SmsPresenterImpl presenter;

    public SmsResultCallback(SmsPresenterImpl impl, Context context) {
        super(context);
        presenter = impl;
    }

    @Override
    public void onNext(BaseResponse<String> response) {
        // 获得验证码的返回 请求结束
        if (response.getError() == 0) {
            if (SmsPresenterImpl.getView(presenter) != null) {
                SmsPresenterImpl.getView(presenter).hideProgress();
            }
        } else {
            showRequestError();
        }
    }

    /**
     * Offline at the moment of failure gives network_unavailable; online gives request_error,
     * matching the choice in AccountPresenterImpl.
     */
    public final void showRequestError() {
        if (SmsPresenterImpl.getView(presenter) != null) {
            if (!NetworkUtils.isNetworkAvailable(SmsPresenterImpl.getContext(presenter))) {
                SmsPresenterImpl.getView(presenter).showError(SmsPresenterImpl.getStringById(presenter, R.string.network_unavailable));
            } else {
                SmsPresenterImpl.getView(presenter).showError(SmsPresenterImpl.getStringById(presenter, R.string.request_error));
            }
        }
    }

    @Override
    public void onApiError(ApiError e) {
        showRequestError();
    }
}
