package app.net.api;

import android.util.Log;

public class HttpLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {

    public final ApiManager apiManager;

    public HttpLogger(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void log(String message) {
        Log.i("RetrofitLog", "retrofitBack = " + message);
    }

}
