/*
 * Subscriber for the activated-devices request whose onNext and onApiError do nothing, so both the
 * reply and any failure are discarded.
 */
package app.dorsavio;

import android.content.Context;

import okhttp3.ResponseBody;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class EmptyOperateCallback extends ApiSubscriber<ResponseBody> {
    public final OperateHomePresenter presenter;

    public EmptyOperateCallback(OperateHomePresenter operateHomePresenter, Context context) {
        super(context);
        this.presenter = operateHomePresenter;
    }

    @Override
    public void onNext(ResponseBody responseBody) {

    }

    @Override
    public void onApiError(ApiError ex) {

    }
}
