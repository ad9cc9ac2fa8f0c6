/*
 * Parses the summary reply into a DorsaVioCalcBean on the Rx pipeline. The activate and active
 * user totals are written to the summary callback's presenter first, then read back into every
 * ResultBean, so the presenter's counts and the bean agree. Per-row and per-city entries are built
 * with Gson from each array element's JSON text. Error and reason are set before the rest is read,
 * which lets the catch block choose between null and a partial bean.
 */
package app.dorsavio;

import android.util.Log;

import com.google.gson.Gson;

import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

import okhttp3.ResponseBody;

import rx.functions.Func1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response body into a DorsaVioCalcBean, storing the two user totals on the callback's
 * presenter as it goes.
 */
public class DorsaVioCalcFunc implements Func1<ResponseBody, DorsaVioCalcBean>  {
    private final HoldRebetaPresenterImpl.RebetaSummaryCallback callback;

    public DorsaVioCalcFunc(HoldRebetaPresenterImpl.RebetaSummaryCallback callback) {
        this.callback = callback;
    }

    @Override
    public DorsaVioCalcBean call(ResponseBody responseBody) {
        try {
            String string = new String(responseBody.bytes());
            // This log and the one before the return bracket the parse with millisecond
            // timestamps.
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            DorsaVioCalcBean dorsaVioCalcBean = new DorsaVioCalcBean();
            JSONObject jsonObject = null;
            ArrayList<DorsaVioCalcBean.ResultBean> resultBeans = new ArrayList<>();
            int activateUserCount;
            int activeUserCount;
            ArrayList<DorsaVioCalcBean.RptAcitveLocationEntity> cityresultBeans = new ArrayList<>();

            try {
                // error and reason come first, so a server error reaches the view with its reason.
                // Every field below is read from the "result" object; a missing key throws
                // JSONException.
                JSONObject response = new JSONObject(string);
                dorsaVioCalcBean.setError(response.optInt("error"));
                dorsaVioCalcBean.setReason(response.optString("reason"));
                jsonObject = response.getJSONObject("result");
                activateUserCount = jsonObject.getInt("Activateuser");
                // The presenter holds the totals as shared state, and they are read back just
                // below for every row.
                HoldRebetaPresenterImpl.setActivateUserCount(callback.presenter,activateUserCount);
                activeUserCount = jsonObject.getInt("Activeuser");
                HoldRebetaPresenterImpl.setActiveUserCount(callback.presenter, activeUserCount);
                JSONArray rptUserSynthesisUseEntity = jsonObject.getJSONArray("rptUserSynthesisUseEntity");
                // An empty list still yields one entry carrying the totals
                if (rptUserSynthesisUseEntity.length() == 0) {
                    DorsaVioCalcBean.ResultBean resultBean = new DorsaVioCalcBean.ResultBean();
                    resultBean.setActivateuser(HoldRebetaPresenterImpl.getActivateUserCount(callback.presenter));
                    resultBean.setActiveuser(HoldRebetaPresenterImpl.getActiveUserCount(callback.presenter));
                    resultBeans.add(resultBean);
                } else {
                    // A fresh Gson parses each element from its toString JSON, so two rows give
                    // two ResultBeans.
                    for (int i = 0; i < rptUserSynthesisUseEntity.length(); i++) {
                        Object o = rptUserSynthesisUseEntity.get(i);
                        DorsaVioCalcBean.ResultBean resultBean = new Gson().fromJson(o.toString(), DorsaVioCalcBean.ResultBean.class);
                        // Whatever Gson read for the two totals is overwritten with the top-level
                        // counts, so rows never keep their own values.
                        resultBean.setActivateuser(HoldRebetaPresenterImpl.getActivateUserCount(callback.presenter));
                        resultBean.setActiveuser(HoldRebetaPresenterImpl.getActiveUserCount(callback.presenter));
                        resultBeans.add(resultBean);
                    }
                }
                // Rows are attached to the result even when the city list is skipped below.
                dorsaVioCalcBean.getResult().setResultBeans(resultBeans);

                // Android's optString renders a JSON null as the text null, so an explicit null
                // leaves the city list unset.
                if (!jsonObject.optString("rptAcitveLocationEntity").equals("null")) {
                    JSONArray rptAcitveLocationEntity = jsonObject.getJSONArray("rptAcitveLocationEntity");
                    if (rptAcitveLocationEntity != null) {
                        for (int j = 0; j < rptAcitveLocationEntity.length(); j++) {
                            Object o = rptAcitveLocationEntity.get(j);
                            DorsaVioCalcBean.RptAcitveLocationEntity cityResultBean = new Gson().fromJson(o.toString(), DorsaVioCalcBean.RptAcitveLocationEntity.class);
                            cityresultBeans.add(cityResultBean);
                        }
                    }
                    // This setter is reached only inside the branch, so a null city list never
                    // calls it.
                    dorsaVioCalcBean.getResult().setCitySortResultBeans(cityresultBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be read whole is a failed request, unless it is a server error.
                if (dorsaVioCalcBean.getError() == 0) {
                    // For example, error 0 with a missing result returns null, while error 5 with
                    // no result still returns the bean with its reason.
                    return null;
                }
            }
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            // Null is returned when reading or parsing the body fails.
            return dorsaVioCalcBean;
        } catch (IOException e) {
            // An unreadable body also ends at the null below.
            e.printStackTrace();
        }
        return null;
    }

}
