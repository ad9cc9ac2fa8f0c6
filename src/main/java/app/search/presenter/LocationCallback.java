/*
 * Handles the response of one location-list request and passes the outcome to the LocationView of
 * the presenter that made the request. The body is read as JSON with integer "error" and string
 * "reason" fields. When error is 0, element 0 of the "result" array becomes the page info and
 * element 1 becomes the list of location results, both parsed with Gson. Any other error code, a
 * transport error or any exception while parsing calls onLocationError, tagged with the page
 * number given at construction. Each view call first checks that the presenter still has a view,
 * because release() clears it.
 */
package app.search.presenter;

import android.content.Context;

import com.google.gson.Gson;
import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import com.prilalio.mailianbao.operate.bean.ActiveLocationBean;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationCallback extends ApiSubscriber<ResponseBody>
{

    public final LocationPresenter presenter;
    /**
     * The page number from requestLocation, returned unchanged with either callback so the view
     * can tell which page the result belongs to.
     */
    public final int page;

    public LocationCallback(LocationPresenter presenter, Context context, int page)
    {
        super(context);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onApiError(ApiError e)
    {
        // The view may already be null after the presenter was released, so the error is then
        // dropped.
        if (LocationPresenter.getView(presenter) != null) {
            LocationPresenter.getView(presenter).onLocationError(e.toString(), page);
        }
    }

    @Override
    public void onNext(ResponseBody responseBody)
    {

        String json = null;
        try {
            json = new String(responseBody.bytes());
            JSONObject object = new JSONObject(json);
            // getInt and getString throw when a key is missing, so "reason" must exist even on
            // success; a missing key ends in the outer catch.
            int error = object.getInt("error");
            String reason = object.getString("reason");
            if (error == 0) {
                // With no view the parsing is skipped entirely, so nothing is built for a released
                // presenter.
                if (LocationPresenter.getView(presenter) != null) {
                    //初始化结果定位类
                    ActiveLocationBean li = new ActiveLocationBean();
                    //初始化结果对象，插入的列表
                    List<ActiveLocationBean.Result> al = new ArrayList<ActiveLocationBean.Result>() ;
                    // A JSONException is passed on, so a malformed result reaches the outer catch
                    // and is reported as an error, as a wrong element type is.
                    try
                    {
                        //先获取外层的result数组
                        JSONArray ja = object.getJSONArray("result");

                        //插入页面数据bean，result数组的第一个值是页面数据
                        ActiveLocationBean.PageInfo page = new Gson().fromJson(ja.get(0).toString(), ActiveLocationBean.PageInfo.class);

                        //result数组第2个值是定位数据数组
                        JSONArray ja2 = (JSONArray) ja.get(1);

                        // Each element is turned back into a string and parsed on its own by Gson;
                        // an empty second array gives an empty result list.
                        for (int i = 0; i < ja2.length(); i++) {
                            //使用gson解析json数组中的对象
                            //将结果bean插入列表
                            al.add(new Gson().fromJson(ja2.get(i).toString(), ActiveLocationBean.Result.class));
                        }
                        //完整列表插入结果bean
                        li.setResult(al);
                        //插入页面数据
                        li.setPageInfo(page);


                    }
                    catch (JSONException e)
                    {
                        throw e;
                    }

                    // Here page is the int field again, because the PageInfo local of the same
                    // name exists only inside the try block above.
                    LocationPresenter.getView(presenter).onLocationLoaded(li, page);

                }
            }
            else {
                if (LocationPresenter.getView(presenter) != null) {
                    // A non-zero error code passes the server's reason text to the view unchanged.
                    LocationPresenter.getView(presenter).onLocationError(reason, page);
                }
            }
        }
        catch (Exception e) {
            // This catches the IOException from reading the body, the JSONException from the inner
            // block, and a ClassCastException when result element 1 is not an array, and reports
            // each one with its toString text.
            if (LocationPresenter.getView(presenter) != null) {
                LocationPresenter.getView(presenter).onLocationError(e.toString(), page);
            }
            e.printStackTrace();
        }
    }
}
