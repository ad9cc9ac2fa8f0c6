/*
 * Maps the operates reply to an error code on the io scheduler and writes the parsed data into the
 * presenter behind a RebetaOperatesCallback. The presenter gets a new empty bean first. On a zero
 * error the result array is read as an object holding records followed by an array of objects with
 * iccid and activateTime; the entries go into a new operate list, and that list is attached to the
 * bean. The server's error code is returned, and read or JSON failures return 1.
 */
package app.dorsavio;

import static app.dorsavio.HoldRebetaPresenterImpl.getOperateList;
import static app.dorsavio.HoldRebetaPresenterImpl.getRebetaBean;
import static app.dorsavio.HoldRebetaPresenterImpl.setOperateList;
import static app.dorsavio.HoldRebetaPresenterImpl.setRebetaBean;

import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import app.dorsavio.HoldRebetaPresenterImpl.RebetaOperatesCallback;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.functions.Func1;

public  class  RebetaParser implements Func1<ResponseBody, Integer> {
    public final RebetaOperatesCallback callback;
    public RebetaParser(RebetaOperatesCallback callback) {
        this.callback =callback;
    }
    @Override
    public Integer call(ResponseBody responseBody) {
        try {
            String jsonString = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(jsonString);
            // Set after the JSON object is parsed, so a body that is not valid JSON leaves the
            // earlier bean in place, while any later failure leaves an empty bean.
            setRebetaBean(callback.presenter,new HoldRebetaBean());
            int error = jsonObject.getInt("error");
            if (error == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // Element 0 supplies the total: for [{"records":2},[a,b]] this sets 2, and the
                // loop below adds two entries.
                getRebetaBean(callback.presenter).setRecords(jsonArray.getJSONObject(0).getInt("records"));
                setOperateList(callback.presenter,new ArrayList<>());
                JSONArray detailsArray = jsonArray.optJSONArray(1);
                for (int i = 0; i < detailsArray.length(); i++) {
                    HoldRebetaBean.HoldRebetaOperate  operateRebate = new HoldRebetaBean.HoldRebetaOperate();
                    operateRebate.setIccid(detailsArray.getJSONObject(i).getString("iccid"));
                    operateRebate.setActivateTime(detailsArray.getJSONObject(i).getString("activateTime"));
                    getOperateList(callback.presenter).add(operateRebate);
                }
                getRebetaBean(callback.presenter).setHoldRebetaOperateList(getOperateList(callback.presenter));

            }
            return error;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }
}
