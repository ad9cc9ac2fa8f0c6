/*
 * Turns a response body into a HoldNodeBean by reading all of its bytes into a string and parsing
 * it with Gson. It returns null when reading fails, and TreeDataSubscriber shows that case as a
 * request error. It runs on the io scheduler in TreePresenterImpl.
 */
package app.search.presenter;

import android.util.Log;

import com.google.gson.Gson;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import okhttp3.ResponseBody;

import rx.functions.Func1;

import java.io.IOException;

public class TreeResponseParser implements Func1<ResponseBody, HoldNodeBean>
{
    public final TreePresenterImpl.TreeCallback callback;

    public TreeResponseParser(TreePresenterImpl.TreeCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public HoldNodeBean call(ResponseBody responseBody)
    {
        String json;
        try {
            // bytes() reads the whole body into memory, and the String constructor decodes it with
            // the platform default charset.
            json = new String(responseBody.bytes());
            // These two timestamp logs frame the Gson parse, so their difference is the parse time
            // in milliseconds.
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            HoldNodeBean bean = new Gson().fromJson(json, HoldNodeBean.class);
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; the null goes on downstream as a value, not as an
        // error.
        return null;
    }
}
