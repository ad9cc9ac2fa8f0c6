package app.dorsavio;

import android.util.Log;

import c.f.a.o;

import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

import f.Z;

import h.c.e_2;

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
public class DorsaVioCalcFunc implements e_2<Z, DorsaVioCalcBean>  {
    private final RebetaPresenterImpl.RebetaSummaryCallback callback;

    public DorsaVioCalcFunc(RebetaPresenterImpl.RebetaSummaryCallback callback) {
        this.callback = callback;
    }

    @Override
    public DorsaVioCalcBean call(Z z) {
        try {
            String string = new String(z.bytes());
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            DorsaVioCalcBean dorsaVioCalcBean = new DorsaVioCalcBean();
            JSONObject jsonObject = null;
            List<DorsaVioCalcBean.ResultBean> resultBeans = new ArrayList<>();
            int recordCount;
            int pageNumber;
            List<DorsaVioCalcBean.RptAcitveLocationEntity> cityresultBeans = new ArrayList<>();

            try {
                // Every field below is read from the "result" object. A missing key throws
                // JSONException, and the bean is still returned with only the fields set before
                // that point.
                jsonObject = new JSONObject(string).getJSONObject("result");
                recordCount = jsonObject.getInt("Activateuser");
                // Each entry below reads the totals back from the presenter, so both must be
                // stored before the list is built.
                RebetaPresenterImpl.setRecordCount(callback.presenter,recordCount);
                pageNumber = jsonObject.getInt("Activeuser");
                RebetaPresenterImpl.setPageNumber(callback.presenter, pageNumber);
                JSONArray rptUserSynthesisUseEntity = jsonObject.getJSONArray("rptUserSynthesisUseEntity");
                // An empty list still yields one entry carrying the totals
                if (rptUserSynthesisUseEntity.length() == 0) {
                    DorsaVioCalcBean.ResultBean resultBean = new DorsaVioCalcBean.ResultBean();
                    resultBean.setActivateuser(RebetaPresenterImpl.getRecordCount(callback.presenter));
                    resultBean.setActiveuser(RebetaPresenterImpl.getPageNumber(callback.presenter));
                    resultBeans.add(resultBean);
                } else {
                    for (int i = 0; i < rptUserSynthesisUseEntity.length(); i++) {
                        Object o = rptUserSynthesisUseEntity.get(i);
                        DorsaVioCalcBean.ResultBean resultBean = new o().b(o.toString(), DorsaVioCalcBean.ResultBean.class);
                        resultBean.setActivateuser(RebetaPresenterImpl.getRecordCount(callback.presenter));
                        resultBean.setActiveuser(RebetaPresenterImpl.getPageNumber(callback.presenter));
                        resultBeans.add(resultBean);
                    }
                }
                dorsaVioCalcBean.getResult().setResultBeans(resultBeans);

                // optString gives "null" for a JSON null value, so a null city list is skipped and
                // the city results are never set.
                if (!jsonObject.optString("rptAcitveLocationEntity").equals("null")) {
                    JSONArray rptAcitveLocationEntity = jsonObject.getJSONArray("rptAcitveLocationEntity");
                    if (rptAcitveLocationEntity != null) {
                        for (int j = 0; j < rptAcitveLocationEntity.length(); j++) {
                            Object o = rptAcitveLocationEntity.get(j);
                            DorsaVioCalcBean.RptAcitveLocationEntity cityResultBean = new o().b(o.toString(), DorsaVioCalcBean.RptAcitveLocationEntity.class);
                            cityresultBeans.add(cityResultBean);
                        }
                    }
                    dorsaVioCalcBean.getResult().setCitySortResultBeans(cityresultBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("refreshTreeView", "bean:" + System.currentTimeMillis());
            // Null is returned only when reading the body fails.
            return dorsaVioCalcBean;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
