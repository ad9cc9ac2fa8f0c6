package app.dorsavio;

import android.content.Context;

import okhttp3.ResponseBody;

/**
 * Ignores both outcomes; used where the response needs no handling.
 */
public class EmptyOperateCallback extends netkit.subscriber.ApiSubscriber<ResponseBody> {
    public final OperateHomePresenter presenter;

    public EmptyOperateCallback(OperateHomePresenter operateHomePresenter, Context context) {
        super(context);
        this.presenter = operateHomePresenter;
    }

    @Override
    public void onNext(ResponseBody responseBody) {

    }

    @Override
    public void onApiError(netkit.subscriber.ApiError ex) {

    }
}
