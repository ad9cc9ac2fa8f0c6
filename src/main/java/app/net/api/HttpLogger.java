package app.net.api;

import android.util.Log;

public class HttpLogger implements f.b.a_2.b_2 {

    public final ApiManager apiManager;

    public HttpLogger(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void n(String message) {
        Log.i("RetrofitLog", "retrofitBack = " + message);
    }

}
