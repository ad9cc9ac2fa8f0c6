/*
 * Turns the card-list response into calls on CardListPresenterImpl's view, reaching its view,
 * context and strings through that class's static accessors. A transport error reports a
 * network-unavailable or a generic request-error message, chosen by a connectivity check. A body
 * is parsed as JSON: error code 0 delivers the SimInfo list from "result", 1 reports that no card
 * is bound, and any other code passes the "reason" text on. Nothing is reported when the
 * presenter's view is null, as it is after release.
 */
package app.card.presenter;

import android.content.Context;

import app.util.NetworkUtils;

import com.google.gson.Gson;
import netkit.subscriber.ApiSubscriber;
import netkit.subscriber.ApiError;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.card.bean.SimInfo;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListCallback extends ApiSubscriber<ResponseBody> {

    public final CardListPresenterImpl presenter;

    public CardListCallback(CardListPresenterImpl presenter,  Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onApiError(ApiError info) {
        if(CardListPresenterImpl.getView(presenter) != null){
            //网络不可用
            if(!NetworkUtils.isNetworkAvailable(CardListPresenterImpl.getContext(presenter))){
                CardListPresenterImpl.getView(presenter).onGetCardListViewFailed(CardListPresenterImpl.getStringFromRes(presenter, R.string.network_unavailable));
            }else {
                CardListPresenterImpl.getView(presenter).onGetCardListViewFailed(CardListPresenterImpl.getStringFromRes(presenter, R.string.request_error));
            }
        }
    }

    @Override
    public void onNext(ResponseBody value) {
        try {
            // The bytes are decoded with the platform default charset.
            String result = new String(value.bytes());
            JSONObject json = new JSONObject(result);
            // Both "error" and "reason" must be present even on success; a missing field throws
            // JSONException, which is only printed, so the view gets no callback.
            int code = json.getInt("error");
            String reason = json.getString("reason");
            if(CardListPresenterImpl.getView(presenter) != null) {
                if (code == 0) {
                    JSONArray jsonArray = json.getJSONArray("result");
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the generic type, so Gson builds SimInfo
                    // objects rather than plain maps from the re-serialized array.
                    Type type = new SimInfoListTypeToken(this).getType();
                    ArrayList<SimInfo> simInfoList = gson.fromJson(jsonArray.toString(), type);

                    CardListPresenterImpl.getView(presenter).onGetCardListViewSuccess(simInfoList);
                } else if (code == 1){
                    CardListPresenterImpl.getView(presenter).onGetCardListViewNoBind();
                }else {
                    CardListPresenterImpl.getView(presenter).onGetCardListViewFailed(reason);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
