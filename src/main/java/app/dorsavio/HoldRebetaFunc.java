/*
 * Parses the rebate records reply into a fresh HoldRebetaBean stored on the records callback's
 * presenter. It returns a status code for ConnectStateAction: the server's error value, or 2 when
 * reading or parsing fails.
 */
package app.dorsavio;

import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import okhttp3.ResponseBody;

import rx.functions.Func1;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoldRebetaFunc implements Func1<ResponseBody, Integer> {

    private final HoldRebetaPresenterImpl.RebetaRecordsCallback callback;

    public HoldRebetaFunc(HoldRebetaPresenterImpl.RebetaRecordsCallback callback) {
        this.callback = callback;
    }

    @Override
    public Integer call(ResponseBody responseBody) {
        try {
            String string = new String(responseBody.bytes());
            JSONObject jsonObject = new JSONObject(string);
            // The summary is replaced before the error check, so a non-zero reply leaves an empty
            // bean on the presenter rather than the previous one.
            HoldRebetaPresenterImpl.setSummaryBean(callback.presenter,new HoldRebetaBean());
            int error = jsonObject.getInt("error");
            if (error == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // result is a two-element array: element 0 holds the records count and element 1
                // lists the entries. For example, [{records:2},[{...},{...}]] gives records 2 and
                // two operate entries.
                int records = jsonArray.getJSONObject(0).getInt("records");
                HoldRebetaPresenterImpl.getSummaryBean(callback.presenter).setRecords(records);

                // The record list is rebuilt on each successful reply and then handed to the
                // summary bean.
                HoldRebetaPresenterImpl.setRecordList(callback.presenter,new ArrayList<>());
                JSONArray jsonArray1 = jsonArray.optJSONArray(1);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    HoldRebetaBean.HoldRebetaOperate rebetaOperate = new HoldRebetaBean.HoldRebetaOperate();
                    // Each entry needs both iccid and activeTime; if either is missing, the call
                    // throws and the whole reply yields 2.
                    rebetaOperate.setIccid(jsonArray1.getJSONObject(i).getString("iccid"));
                    rebetaOperate.setActiveTime(jsonArray1.getJSONObject(i).getString("activeTime"));

                    HoldRebetaPresenterImpl.getRecordList(callback.presenter).add(rebetaOperate);
                }
                HoldRebetaPresenterImpl.getSummaryBean(callback.presenter).setHoldRebetaOperateList(HoldRebetaPresenterImpl.getRecordList(callback.presenter));
            }
            // Read failures and malformed JSON return 2, which ConnectStateAction shows as a
            // request error.
            return jsonObject.getInt("error");
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
