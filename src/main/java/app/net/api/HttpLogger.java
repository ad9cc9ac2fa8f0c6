/*
 * Receives each line from OkHttp's logging interceptor and writes it to Logcat at info level under
 * the RetrofitLog tag.
 */
package app.net.api;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    public final ApiManager apiManager;

    public HttpLogger(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void log(String message) {
        Log.i("RetrofitLog", "retrofitBack = " + message);
    }

}
