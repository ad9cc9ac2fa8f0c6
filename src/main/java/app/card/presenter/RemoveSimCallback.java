package app.card.presenter;

import android.content.Context;

import app.util.NetworkUtils;

import c.k.a.a.b_2;
import c.k.a.a.e_2;

import com.prilalio.mailianbao.R;

import f.Z;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each response gives the view at most one callback; parse errors give none.
 */
public class RemoveSimCallback extends b_2<Z> {

    public final SimRemovePresenterImpl presenter;

    public RemoveSimCallback(SimRemovePresenterImpl presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void a(e_2 info) {
        // An unavailable network and other request errors get different messages.
        if(SimRemovePresenterImpl.getView(presenter) != null){
            //网络不可用
            if(!NetworkUtils.isNetworkAvailable(SimRemovePresenterImpl.getContext(presenter))){
                SimRemovePresenterImpl.getView(presenter).onRmoveSimFailed(SimRemovePresenterImpl.getStringFromRes(presenter, R.string.network_unavailable));
            }else {
                SimRemovePresenterImpl.getView(presenter).onRmoveSimFailed(SimRemovePresenterImpl.getStringFromRes(presenter, R.string.request_error));
            }
        }
    }

    @Override
    public void K(Z value) {
        try {
            String result = new String(value.bytes());
            JSONObject json = new JSONObject(result);
            int code = json.getInt("error");
            String reason = json.getString("reason");
            // 0 means removed; any other code reports the server's reason.
            if (code == 0) {
                if (SimRemovePresenterImpl.getView(presenter) != null) {
                    SimRemovePresenterImpl.getView(presenter).onRemoveSimSuccess();
                }
            } else {
                SimRemovePresenterImpl.getView(presenter).onRmoveSimFailed(reason);
            }
        } catch (JSONException e) {
            // Parse and read errors are only logged; the view gets no callback.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
