/*
 * Interceptor that rebuilds each outgoing request with a JSON Accept header before passing it down
 * the chain.
 */
package netkit.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks every reply as JSON, which is what all the API's callers parse.
 */
public class AcceptJsonInterceptor implements Interceptor {

    public final Context context;

    public AcceptJsonInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any Accept value the request already carried instead of adding a second
        // one.
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
