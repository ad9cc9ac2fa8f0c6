package app.siminfo;

import android.content.Context;

import c.f.a.o;
import c.k.a.a.b_2;
import c.k.a.a.e_2;

import com.prilalio.mailianbao.operate.bean.MonthUsageBean;

import f.Z;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the monthly usage response into a MonthUsageBean for the presenter's view.
 */
public class MonthUsageCallback extends b_2<Z> {
    private final SimInfoPresenter presenter;

    public MonthUsageCallback(SimInfoPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void a(e_2 e) {
        // Both the transport and the server error paths prefix the message with
        // "getUnicomThisMonthUsage ".
        SimInfoPresenter.getView(presenter).onMonthUsageListDataFailue("getUnicomThisMonthUsage " + e.getMessage());
    }

    @Override
    public void K(Z z) {
        try {
            String string = new String(z.bytes());
            JSONObject jsonObject = new JSONObject(string);
            int error = jsonObject.getInt("error");
            String reason = jsonObject.getString("reason");
            if (error == 0) {
                if (SimInfoPresenter.getView(presenter) != null) {
                    // The whole response body is parsed here, not just "result" as in
                    // SimInfoCallback.
                    MonthUsageBean monthUsageBean = new o().b(string, MonthUsageBean.class);
                    SimInfoPresenter.getView(presenter).onMonthUsageListDataGeted(monthUsageBean);
                }
            } else {
                SimInfoPresenter.getView(presenter).onMonthUsageListDataFailue("getUnicomThisMonthUsage " + reason);
            }
        } catch (JSONException e) {
            // Malformed or unreadable responses are only logged, and the view gets no callback.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
