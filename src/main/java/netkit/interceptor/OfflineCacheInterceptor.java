/*
 * Decides for each request whether to go to the network: when offline the request is rewritten to
 * be served only from the HTTP cache, and when online it passes unchanged.
 */
package netkit.interceptor;

import android.content.Context;

import app.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cache interceptor: without a network the request is answered from the HTTP cache.
 */
public class OfflineCacheInterceptor implements Interceptor {

    public final Context context;

    public OfflineCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // FORCE_CACHE never touches the network; when nothing is stored, OkHttp answers 504
            // itself.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
