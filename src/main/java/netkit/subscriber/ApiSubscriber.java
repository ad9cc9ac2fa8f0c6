/*
 * Rx Subscriber base that turns whatever onError receives into one ApiError; onCompleted does
 * nothing, so subclasses override only what they need.
 */
package netkit.subscriber;

import android.content.Context;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Base subscriber of every API call: subclasses read the reply in onNext, and every error of the
 * call reaches onApiError as an ApiError, with the HTTP status as its code when there is one.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    public final Context context;

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onApiError(ApiError e);

    @Override
    public void onError(Throwable e) {
        // An HttpException gives its status, for example 404; any other error gives 0.
        int code = e instanceof HttpException ? ((HttpException) e).code() : 0;
        // An ApiError is passed on as it is, so wrapping it again never replaces its own code.
        onApiError(e instanceof ApiError ? (ApiError) e : new ApiError(e, code));
    }

    @Override
    public void onCompleted() {
    }
}
