package app.net.api;

import f.V;
import f.Z;

import h.c_2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    @POST("{url}")
    c_2<Z> postBody(@Path("url") String url, @Body V body);

    @POST("{url}")
    c_2<Z> postBodyWithAuth(@Path("url") String url,
                            @Header("Authorization") String auth,
                            @Body V body);

    @GET("{url}")
    c_2<Z> getQueryWithAuth(@Path("url") String url,
                            @Header("Authorization") String auth,
                            @QueryMap Map<String, String> parameters);


    @GET("{url}")
    c_2<Z> getQuery(@Path("url") String url,
                            @QueryMap Map<String, String> parameters);


    @POST("{url}")
    c_2<Z> postJsonBody(@Path("url") String url, @Body V body);

    @POST("{url}")
    c_2<BaseResponse<String>> postForStringResult(@Path("url") String url, @Body V body);

    @POST("{url}")
    c_2<Z> postPayload(@Path("url") String url, @Body V body);

}
