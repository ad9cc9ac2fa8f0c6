package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppConstants;
import app.session.UserSession;
import app.util.Md5Util;

import c.f.a.o;
import c.k.a.a.g_2;

import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;
import com.prilalio.mailianbao.operate.bean.SimCardRequestBean;

import f.I;
import f.L;
import f.V;
import f.Z;
import f.f_2;
import f.q;

import h.c_2;
import h.m;
import h.n;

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

    public static String baseUrl = "https://open.service.example/api/";


    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);
    public static L.a_2 clientBuilder;
    public static Retrofit retrofit;
    public static L okHttpClient;
    public File cacheDir;
    public ApiService apiService;



    public static Context mContext;
    public f_2 httpCache = null;

    static {

        L.a_2 builder = new L.a_2();

        f.b.a_2 logging = new f.b.a_2();
        logging.a(f.b.a_2.a_3.HEADERS);

        builder.b(logging);

        builder.a(50, TimeUnit.SECONDS);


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

    public n getSimList(String holdID, String token, String event, String simFromType, List<String> dataPack, String startMonth, String key,String pageRow, m<Z> subscriber){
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

        V requestBody = simCardBody(requestBean);
        return apiService.postBodyWithAuth("OperatorAPP/SimList", token, requestBody)
                .a(schedulerTransformer())
                .a(subscriber);
    }

    public ApiManager initApi() {
        apiService = create(ApiService.class);
        return this;
    }


    public n queryWithAuth(String url, String token, Map body, m<Z> subscriber){
        return apiService
                .getQueryWithAuth(url,token,body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n sendLoginSms(String mobile, m<BaseResponse<String>> subscriber){
        return apiService
                .postForStringResult("SendLoginValidSMS/" + mobile,toJsonBody(new HashMap<String,String>()))
                .a(schedulerTransformer())
                .a(subscriber);

    }


    public n getHoldList(String simFromType,String token,m<Z> subscriber){

        Map map = new HashMap<String,String>();
        map.put("holdId",simFromType);

        return apiService
                .getQueryWithAuth("/OperatorAPP/HoldList",token,map)
                .a(schedulerTransformer())
                .a(subscriber);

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
                httpCache = new f_2(cacheDir, 10 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        f.b.a_2 logging = new f.b.a_2(new HttpLogger(this));
        logging.a(f.b.a_2.a_3.BODY );
        L.a_2 builder = new L.a_2();

        builder.b(logging);
        builder.a(new g_2(context));
        builder.d(httpCache);
        builder.a(new c.k.a.a.a_2(headers));
        builder.a(new c.k.a.a.d_2(context));
        builder.b(new c.k.a.a.d_2(context));
        builder.a(50, TimeUnit.SECONDS);
        builder.c(50, TimeUnit.SECONDS);
        builder.b(50, TimeUnit.SECONDS);
        builder.a(new q(8, 15, TimeUnit.SECONDS));
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }




    public c_2.d_2 schedulerTransformer() {
        return new ThreadSwitcher(this);
    }


    public n postBody(String url, V body, m<Z> subscriber){
        return apiService.postPayload(url, body)
                .a(schedulerTransformer())
                .a(subscriber);
    }

    public static V toJsonBody(Map<String, String> map) {
        V body = V.create(I.parse("application/json; charset=utf-8"),
                new o().vb(map));
        return body;
    }

    public n login(String username, String password, m<Z> subscriber){

        Map map = new HashMap<String,String>();
        map.put("userName",username);
        map.put("password",Md5Util.md5(password));
        V body = toJsonBody(map);

        return apiService.postBody("OperatorAPP/Login", body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getHomeInfo(String holdID, String token, String event, m<Z> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("holdId", holdID);
        map.put("isSync", event);
        return  apiService.getQueryWithAuth("/OperatorAPP/Home",token,map)
                .a(schedulerTransformer())
                .a(subscriber);

    }


    public n getSimInfo(String simId, String token, m<Z> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("simId",simId);
        return apiService.getQueryWithAuth("/OperatorAPP/SimInfo",token,map)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getSimParamList(String simId, String token, m<Z> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("holdId",simId);
        return apiService.getQueryWithAuth("/OperatorApp/simParamList",token,map)
                .a(schedulerTransformer())
                .a(subscriber);

    }


    public n getCurrentMonthUsage(String simId, String token, m<Z> subscriber){
        Map<String,String> map = new HashMap<>();
        map.put("simId",simId);
        return apiService.getQueryWithAuth("/OperatorAPP/CurrentMonthUsage",token,map)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getActivateDetail(String holdId, String date, String starMonth, String key, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activateMonth",date);
        body.put("p", starMonth);
        body.put("psize",key);

        return apiService.getQuery("GetActivateDetail", body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getActiveDetail(String holdId, String date, String starMonth, String key, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("activeMonth", date);
        body.put("p",starMonth);
        body.put("psize", key);

        return apiService.getQuery("GetActiveDetail", body)
                .a(schedulerTransformer())
                .a(subscriber);

    }


    public static V simCardBody(SimCardRequestBean requestBody) {
        V body = V.create(I.parse("application/json; charset=utf-8"),
                new o().vb(requestBody));
        return body;
    }

    public static V scanCardBody(AddCardScanRequestBean requestBody) {
        V body = V.create(I.parse("application/json; charset=utf-8"),
                new o().vb(requestBody));
        return body;
    }

    public n memberLogin(String iccid, String mobile, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("mobile", iccid);
        body.put("validcode", mobile);
        V requestBody = toJsonBody(body);

        return apiService.postJsonBody("MemberAPP/Login", requestBody)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getDistributeLog(String simFromType, int state, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", String.valueOf(state));

        return apiService.getQueryWithAuth("OperatorAPP/GetDistributeLog",simFromType, body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getChannelManageInfo(String simFromType, String state, String packageName, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", simFromType);
        body.put("starMonth",state);

        return apiService.getQueryWithAuth("GetRptChannelMangeInfo", packageName, body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n changePassword(String passWord, String newPassword, m<Z> subscriber){

        Map req = new HashMap<String,String>();
        req.put("userId", "" + UserSession.getInstance().getOperatorUserInfo().getUserId());
        req.put("oldPassword", passWord);
        req.put("newPassword", newPassword);
        V body = toJsonBody(req);

        return apiService.postBodyWithAuth("OperatorAPP/Password",UserSession.getInstance().getOperatorUserInfo().getToken() ,body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n removeIccidBind(String iccid, int token, m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", iccid);
        body.put("simId", "" + token);
        return apiService.getQueryWithAuth("RemoveICCIDBind",iccid, body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getCardList(String iccid,m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("token", iccid);
        return apiService.getQueryWithAuth("MemberAPP/GetCardList",iccid, body)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n updateHomeInfo(String id,m<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("id", id);
        V req = toJsonBody(body);
        return apiService.postPayload("/UpdateOperatorHomeInfo",req)
                .a(schedulerTransformer())
                .a(subscriber);

    }

    public n getActiveLocationList(String holdId, String city, String starMonth, String p, c.k.a.a.b_2<Z> subscriber){
        Map<String,String> body = new HashMap<>();
        body.put("holdId", holdId);
        body.put("city", city);
        body.put("psize", "" + AppConstants.pageSize);
        body.put("p", starMonth);
        body.put("starMonth", p);

        return apiService.getQueryWithAuth("GetAcitveLocationList",
                UserSession.getInstance().getOperatorUserInfo().getToken(), body)
                .a(schedulerTransformer())
                .a(subscriber);

    }



    public n distributeByScan(String key, AddCardScanRequestBean requestBody, m<Z> subscriber){
        V req = scanCardBody(requestBody);
        return apiService.postBodyWithAuth("OperatorAPP/DistributeByScan", key, req)
                .a(schedulerTransformer())
                .a(subscriber);

    }








}
