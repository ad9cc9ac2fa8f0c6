// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: only the members the code calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

/** A running download; callbacks are delivered on the main thread until cancel() is called. */
public class HttpHandler<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestCallBack<T> callback;
    private volatile Call call;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Once cancelled, no further callback is delivered, since post drops every runnable. xUtils 2
     * also reports cancellation through an onCancelled callback, which this RequestCallBack lacks.
     */
    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public void postStart() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    public void postLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    public void postSuccess(final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    public void postFailure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }

    private void post(final Runnable r) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    r.run();
                }
            }
        });
    }
}
