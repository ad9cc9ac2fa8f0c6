/*
 * Declares the Retrofit endpoints ApiManager calls; each method takes its relative path as a
 * runtime {url} value resolved against the base URL. Methods with an Authorization parameter put
 * the caller's token in that header unchanged, QueryMap entries become query parameters and Body
 * values are sent as given. All but postForStringResult return the raw ResponseBody; that one is
 * parsed by Gson into BaseResponse<String>.
 */
package app.net.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    @POST("{url}")
    Observable<ResponseBody> postBody(@Path("url") String url, @Body RequestBody body);

    @POST("{url}")
    Observable<ResponseBody> postBodyWithAuth(@Path("url") String url,
                            @Header("Authorization") String auth,
                            @Body RequestBody body);

    @GET("{url}")
    Observable<ResponseBody> getQueryWithAuth(@Path("url") String url,
                            @Header("Authorization") String auth,
                            @QueryMap Map<String, String> parameters);


    @GET("{url}")
    Observable<ResponseBody> getQuery(@Path("url") String url,
                            @QueryMap Map<String, String> parameters);


    @POST("{url}")
    Observable<ResponseBody> postJsonBody(@Path("url") String url, @Body RequestBody body);

    @POST("{url}")
    Observable<BaseResponse<String>> postForStringResult(@Path("url") String url, @Body RequestBody body);

    @POST("{url}")
    Observable<ResponseBody> postPayload(@Path("url") String url, @Body RequestBody body);

}
