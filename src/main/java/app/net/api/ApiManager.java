/*
 * Builds the app's HTTP stack and exposes one method per server call. Each constructor assembles
 * an OkHttp client with a disk cache, logging and accept, header and offline-cache interceptors,
 * then a Retrofit instance bound to a base URL, and stores both in static fields shared by every
 * instance. Callers must set the context through init or newInstance, then call initApi to get the
 * ApiService proxy, before any request method. Every request method fills a query map or JSON
 * body, calls an ApiService endpoint, passes it through ThreadSwitcher and subscribes the caller's
 * Subscriber, returning the Subscription so the caller can cancel.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppConstants;
import app.session.UserSession;
import app.util.Md5Util;

import com.google.gson.Gson;

import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;
import com.prilalio.mailianbao.operate.bean.SimCardRequestBean;

import netkit.interceptor.AcceptJsonInterceptor;
import netkit.interceptor.HeadersInterceptor;
import netkit.interceptor.OfflineCacheInterceptor;
import netkit.subscriber.ApiSubscriber;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Default base URL, used whenever a constructor gets a null or empty url; Retrofit rejects a
     * base URL that does not end in a slash.
     */
    public static String baseUrl = AppConstants.host("https://open.service.example/api/");


    /**
     * Preconfigured with Gson conversion, RxJava call adaptation and the default base URL but no
     * client; the constructors build their own Retrofit instead of this one.
     */
    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);
    public static OkHttpClient.Builder clientBuilder;
    /**
     * Replaced by every constructor, so create() on any instance uses the client and base URL of
     * the most recently constructed ApiManager.
     */
    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;
    public File cacheDir;
    /**
     * Null until initApi() runs; every request method dereferences it.
     */
    public ApiService apiService;



    /**
     * Read by every constructor for the cache directory, so it must be set before the first
     * getInstance() or constructor call.
     */
    public static Context mContext;
    public Cache httpCache = null;

    static {

        // Runs once at class load; this builder logs only headers, has a 50-second connect timeout
        // and is kept in clientBuilder.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        builder.addNetworkInterceptor(logging);

        builder.connectTimeout(50, TimeUnit.SECONDS);


        clientBuilder = builder;

    }


    private static class SingletonHolder {
        /**
         * Created on the first getInstance() call, with whatever mContext holds then, the default
         * base URL and no extra headers.
         */
        public static ApiManager INSTANCE = new ApiManager(mContext, null);
    }

    public static ApiManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    public static void init(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * Sets mContext before constructing, as the constructor needs; each call builds a fresh client
     * and replaces the shared static retrofit, and initApi() is still required afterwards.
     */
    public static ApiManager newInstance(Context context, String url) {
        if (context != null) {
            mContext = context;
        }
        return new ApiManager(context, url);
    }

    /**
     * Posts a SimCardRequestBean as JSON with the token in the Authorization header; the page size
     * is fixed at 10 rows.
     */
    public Subscription getSimList(String holdID, String token, String page, String simFromType, List<String> packageType, String simState, String sortField,String key, Subscriber<ResponseBody> subscriber){
        SimCardRequestBean requestBean = new SimCardRequestBean();
        List<String> simStates =new ArrayList<String>();
        // A simState of "0" sends an empty state list instead of ["0"]; any other value, e.g. "2",
        // becomes the one-element list ["2"]. simState must not be null.
        if(!simState.equals("0")){
            simStates.add(simState);
        }
        requestBean.setHoldId(holdID);
        requestBean.setSimFromType(simFromType);
        requestBean.setP(page);
        requestBean.setKey(key);
        requestBean.setpRowCount(String.valueOf(10));//每页大小
        requestBean.setSortField(sortField);
        requestBean.setSimState(simStates);
        requestBean.setPackageType(packageType);

        RequestBody requestBody = simCardBody(requestBean);
        return apiService.postBodyWithAuth("OperatorAPP/SimList", token, requestBody)
                .compose(schedulerTransformer())
                .subscribe(subscriber);
    }

    /**
     * Call once before any request method; binds apiService to the static retrofit, which may
     * belong to a later-constructed instance.
     */
    public ApiManager initApi() {
        apiService = create(ApiService.class);
        return this;
    }


    /**
     * Generic authenticated GET: url is resolved against the base URL and each map entry becomes a
     * query parameter.
     */
    public Subscription queryWithAuth(String url, String token, Map body, Subscriber<ResponseBody> subscriber){
        return apiService
                .getQueryWithAuth(url,token,body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * The mobile number goes into the path and the body is the empty JSON object "{}"; the reply
     * is parsed by Gson into BaseResponse<String> instead of staying raw.
     */
    public Subscription sendLoginSms(String mobile, Subscriber<BaseResponse<String>> subscriber){
        return apiService
                .postForStringResult("SendLoginValidSMS/" + mobile,toJsonBody(new HashMap<String,String>()))
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    public Subscription getHoldList(String holdId,String token,Subscriber<ResponseBody> subscriber){

        Map map = new HashMap<String,String>();
        map.put("holdId",holdId);

        return apiService
                .getQueryWithAuth("/OperatorAPP/HoldList",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * Throws before touching retrofit when service is null; otherwise returns a proxy built from
     * the static retrofit field.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }


    public ApiManager(Context context) {
        this(context, baseUrl, null);
    }

    public ApiManager(Context context, String url) {
        this(context, url, null);
    }

    /**
     * Builds the whole HTTP stack for one base URL; the two shorter constructors pass null for
     * headers.
     */
    public ApiManager(Context context, String url, Map<String, String> headers) {

        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }



        // Uses the static mContext, not the context argument, so init or newInstance must have set
        // it.
        if (cacheDir == null) {
            cacheDir = new File(mContext.getCacheDir(), "http_cache");
        }

        // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes; if creation throws, the
        // error is logged and httpCache stays null, so the client gets no disk cache.
        try {
            if (httpCache == null)
                httpCache = new Cache(cacheDir, 10 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger(this));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY );
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addNetworkInterceptor(logging);
        // Application interceptors run in the order added (accept, headers, offline cache) before
        // the cache is consulted; network interceptors run only when a request reaches the
        // network.
        builder.addInterceptor(new AcceptJsonInterceptor(context));
        builder.cache(httpCache);
        builder.addInterceptor(new HeadersInterceptor(headers));
        builder.addInterceptor(new OfflineCacheInterceptor(context));
        // Registered at both levels, so it sees each request before the cache and each network
        // response before the cache stores it.
        builder.addNetworkInterceptor(new OfflineCacheInterceptor(context));
        builder.connectTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.readTimeout(50, TimeUnit.SECONDS);
        // Keeps up to 8 idle connections, each evicted after 15 seconds unused.
        builder.connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));
        // Both static fields are replaced here, which changes what every existing ApiManager gets
        // from create().
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }




    /**
     * Returns a new ThreadSwitcher on each call.
     */
    public Observable.Transformer schedulerTransformer() {
        return new ThreadSwitcher(this);
    }


    public Subscription postBody(String url, RequestBody body, Subscriber<ResponseBody> subscriber){
        return apiService.postPayload(url, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);
    }

    /**
     * Serialises the map with Gson into a JSON object, e.g. {"holdId":"7"}, sent as UTF-8 JSON; an
     * empty map gives "{}".
     */
    public static RequestBody toJsonBody(Map<String, String> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
    }

    /**
     * The password is hashed with Md5Util.md5 before it goes into the JSON body; no Authorization
     * header is sent.
     */
    public Subscription login(String username, String password, Subscriber<ResponseBody> subscriber){

        Map map = new HashMap<String,String>();
        map.put("userName",username);
        map.put("password",Md5Util.md5(password));
        RequestBody body = toJsonBody(map);

        return apiService.postBody("OperatorAPP/Login", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * event is sent as the isSync query parameter next to holdId.
     */
    public Subscription getHomeInfo(String holdID, String token, String event, Subscriber<ResponseBody> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("holdId", holdID);
        map.put("isSync", event);
        return  apiService.getQueryWithAuth("/OperatorAPP/Home",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    public Subscription getSimInfo(String simId, String token, Subscriber<ResponseBody> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("simId",simId);
        return apiService.getQueryWithAuth("/OperatorAPP/SimInfo",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getSimParamList(String holdId, String token, Subscriber<ResponseBody> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("holdId",holdId);
        return apiService.getQueryWithAuth("/OperatorApp/simParamList",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    public Subscription getCurrentMonthUsage(String simId, String token, Subscriber<ResponseBody> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("simId",simId);
        return apiService.getQueryWithAuth("/OperatorAPP/CurrentMonthUsage",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * Unauthenticated GET; differs from getActiveDetail only in endpoint and in the month key,
     * activateMonth versus activeMonth.
     */
    public Subscription getActivateDetail(String holdId, String date, String page, String pageSize, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activateMonth",date);
        body.put("p", page);
        body.put("psize",pageSize);

        return apiService.getQuery("GetActivateDetail", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getActiveDetail(String holdId, String date, String page, String pageSize, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activeMonth", date);
        body.put("p",page);
        body.put("psize", pageSize);

        return apiService.getQuery("GetActiveDetail", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    /**
     * Same JSON encoding as toJsonBody, but the bean's fields become the JSON keys as Gson names
     * them.
     */
    public static RequestBody simCardBody(SimCardRequestBean requestBody) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBody));
    }

    public static RequestBody scanCardBody(AddCardScanRequestBean requestBody) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBody));
    }

    public Subscription memberLogin(String mobile, String validCode, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("validcode", validCode);
        RequestBody requestBody = toJsonBody(body);

        return apiService.postJsonBody("MemberAPP/Login", requestBody)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * holdId arrives as an int and is sent as its decimal string.
     */
    public Subscription getDistributeLog(String token, int holdId, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", String.valueOf(holdId));

        return apiService.getQueryWithAuth("OperatorAPP/GetDistributeLog",token, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getChannelManageInfo(String holdId, String starMonth, String token, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("starMonth",starMonth);

        return apiService.getQueryWithAuth("GetRptChannelMangeInfo", token, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * Reads userId and token from UserSession, which must already hold operator user info; both
     * passwords are sent exactly as passed in, unhashed.
     */
    public Subscription changePassword(String oldPassword, String newPassword, Subscriber<ResponseBody> subscriber){

        Map req = new HashMap<String,String>();
        req.put("userId", "" + UserSession.getInstance().getOperatorUserInfo().getUserId());
        req.put("oldPassword", oldPassword);
        req.put("newPassword", newPassword);
        RequestBody body = toJsonBody(req);

        return apiService.postBodyWithAuth("OperatorAPP/Password",UserSession.getInstance().getOperatorUserInfo().getToken() ,body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * The token goes both in the Authorization header and as a token query parameter; simId
     * becomes a string by concatenation.
     */
    public Subscription removeIccidBind(String token, int simId, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", token);
        body.put("simId", "" + simId);
        return apiService.getQueryWithAuth("RemoveICCIDBind",token, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getCardList(String token,Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", token);
        return apiService.getQueryWithAuth("MemberAPP/GetCardList",token, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * No token is sent; the id travels in a JSON body.
     */
    public Subscription updateHomeInfo(String id,Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("id", id);
        RequestBody req = toJsonBody(body);
        return apiService.postPayload("/UpdateOperatorHomeInfo",req)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    /**
     * Page size comes from AppConstants.pageSize and the token from UserSession, not from a
     * parameter.
     */
    public Subscription getActiveLocationList(String holdId, String city, String page, String starMonth, ApiSubscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("city", city);
        body.put("psize", "" + AppConstants.pageSize);
        body.put("p", page);
        body.put("starMonth", starMonth);

        return apiService.getQueryWithAuth("GetAcitveLocationList",
                UserSession.getInstance().getOperatorUserInfo().getToken(), body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }



    public Subscription distributeByScan(String token, AddCardScanRequestBean requestBody, Subscriber<ResponseBody> subscriber){
        RequestBody req = scanCardBody(requestBody);
        return apiService.postBodyWithAuth("OperatorAPP/DistributeByScan", token, req)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }








}
