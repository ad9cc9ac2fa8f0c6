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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Cache;
import okhttp3.ConnectionPool;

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

    public static String baseUrl = AppConstants.host("https://open.service.example/api/");


    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);
    public static OkHttpClient.Builder clientBuilder;
    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;
    public File cacheDir;
    public ApiService apiService;



    public static Context mContext;
    public Cache httpCache = null;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);

        builder.addNetworkInterceptor(logging);

        builder.connectTimeout(50, TimeUnit.SECONDS);


        clientBuilder = builder;

    }


    private static class SingletonHolder {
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

    public static ApiManager newInstance(Context context, String url) {
        if (context != null) {
            mContext = context;
        }
        return new ApiManager(context, url);
    }

    public Subscription getSimList(String holdID, String token, String event, String simFromType, List<String> dataPack, String startMonth, String key,String pageRow, Subscriber<ResponseBody> subscriber){
        SimCardRequestBean requestBean = new SimCardRequestBean();
        List<String> usersState =new ArrayList<String>();
        if(!startMonth.equals("0")){
            usersState.add(startMonth);
        }
        requestBean.setHoldId(holdID);
        requestBean.setSimFromType(simFromType);
        requestBean.setP(event);
        requestBean.setKey(pageRow);
        requestBean.setpRowCount(String.valueOf(10));//每页大小
        requestBean.setSortField(key);
        requestBean.setSimState(usersState);
        requestBean.setPackageType(dataPack);

        RequestBody requestBody = simCardBody(requestBean);
        return apiService.postBodyWithAuth("OperatorAPP/SimList", token, requestBody)
                .compose(schedulerTransformer())
                .subscribe(subscriber);
    }

    public ApiManager initApi() {
        apiService = create(ApiService.class);
        return this;
    }


    public Subscription queryWithAuth(String url, String token, Map body, Subscriber<ResponseBody> subscriber){
        return apiService
                .getQueryWithAuth(url,token,body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription sendLoginSms(String mobile, Subscriber<BaseResponse<String>> subscriber){
        return apiService
                .postForStringResult("SendLoginValidSMS/" + mobile,toJsonBody(new HashMap<String,String>()))
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    public Subscription getHoldList(String simFromType,String token,Subscriber<ResponseBody> subscriber){

        Map map = new HashMap<String,String>();
        map.put("holdId",simFromType);

        return apiService
                .getQueryWithAuth("/OperatorAPP/HoldList",token,map)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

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

    public ApiManager(Context context, String url, Map<String, String> headers) {

        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }



        if (cacheDir == null) {
            cacheDir = new File(mContext.getCacheDir(), "http_cache");
        }

        try {
            if (httpCache == null)
                httpCache = new Cache(cacheDir, 10 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger(this));
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY );
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addNetworkInterceptor(logging);
        builder.addInterceptor(new AcceptJsonInterceptor(context));
        builder.cache(httpCache);
        builder.addInterceptor(new HeadersInterceptor(headers));
        builder.addInterceptor(new OfflineCacheInterceptor(context));
        builder.addNetworkInterceptor(new OfflineCacheInterceptor(context));
        builder.connectTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }




    public Observable.Transformer schedulerTransformer() {
        return new ThreadSwitcher(this);
    }


    public Subscription postBody(String url, RequestBody body, Subscriber<ResponseBody> subscriber){
        return apiService.postPayload(url, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);
    }

    public static RequestBody toJsonBody(Map<String, String> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return body;
    }

    public Subscription login(String username, String password, Subscriber<ResponseBody> subscriber){

        Map map = new HashMap<String,String>();
        map.put("userName",username);
        map.put("password",Md5Util.md5(password));
        RequestBody body = toJsonBody(map);

        return apiService.postBody("OperatorAPP/Login", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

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

    public Subscription getSimParamList(String simId, String token, Subscriber<ResponseBody> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("holdId",simId);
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

    public Subscription getActivateDetail(String holdId, String date, String starMonth, String key, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activateMonth",date);
        body.put("p", starMonth);
        body.put("psize",key);

        return apiService.getQuery("GetActivateDetail", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getActiveDetail(String holdId, String date, String starMonth, String key, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activeMonth", date);
        body.put("p",starMonth);
        body.put("psize", key);

        return apiService.getQuery("GetActiveDetail", body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }


    public static RequestBody simCardBody(SimCardRequestBean requestBody) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBody));
        return body;
    }

    public static RequestBody scanCardBody(AddCardScanRequestBean requestBody) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBody));
        return body;
    }

    public Subscription memberLogin(String iccid, String mobile, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("mobile", iccid);
        body.put("validcode", mobile);
        RequestBody requestBody = toJsonBody(body);

        return apiService.postJsonBody("MemberAPP/Login", requestBody)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getDistributeLog(String simFromType, int state, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", String.valueOf(state));

        return apiService.getQueryWithAuth("OperatorAPP/GetDistributeLog",simFromType, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getChannelManageInfo(String simFromType, String state, String packageName, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", simFromType);
        body.put("starMonth",state);

        return apiService.getQueryWithAuth("GetRptChannelMangeInfo", packageName, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription changePassword(String passWord, String newPassword, Subscriber<ResponseBody> subscriber){

        Map req = new HashMap<String,String>();
        req.put("userId", "" + UserSession.getInstance().getOperatorUserInfo().getUserId());
        req.put("oldPassword", passWord);
        req.put("newPassword", newPassword);
        RequestBody body = toJsonBody(req);

        return apiService.postBodyWithAuth("OperatorAPP/Password",UserSession.getInstance().getOperatorUserInfo().getToken() ,body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription removeIccidBind(String iccid, int token, Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", iccid);
        body.put("simId", "" + token);
        return apiService.getQueryWithAuth("RemoveICCIDBind",iccid, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getCardList(String iccid,Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", iccid);
        return apiService.getQueryWithAuth("MemberAPP/GetCardList",iccid, body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription updateHomeInfo(String id,Subscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("id", id);
        RequestBody req = toJsonBody(body);
        return apiService.postPayload("/UpdateOperatorHomeInfo",req)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }

    public Subscription getActiveLocationList(String holdId, String city, String starMonth, String p, netkit.subscriber.ApiSubscriber<ResponseBody> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("city", city);
        body.put("psize", "" + AppConstants.pageSize);
        body.put("p", starMonth);
        body.put("starMonth", p);

        return apiService.getQueryWithAuth("GetAcitveLocationList",
                UserSession.getInstance().getOperatorUserInfo().getToken(), body)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }



    public Subscription distributeByScan(String key, AddCardScanRequestBean requestBody, Subscriber<ResponseBody> subscriber){
        RequestBody req = scanCardBody(requestBody);
        return apiService.postBodyWithAuth("OperatorAPP/DistributeByScan", key, req)
                .compose(schedulerTransformer())
                .subscribe(subscriber);

    }








}
