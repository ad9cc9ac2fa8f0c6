/*
 * Issues the home statistics and activated-devices requests through one request holder, and the
 * callbacks forward the results to the view. Both loads cancel the holder first, so starting one
 * cancels whatever the holder last held, including a request of the other kind.
 */
package app.dorsavio;

import android.content.Context;

import com.prilalio.mailianbao.operate.bean.OperateDevicesActivatedBean;

import app.session.Releasable;

import java.util.ArrayList;
import java.util.List;

public class OperateHomePresenter implements Releasable {
    public Context context;

    public OperateHomeView view;
    public OperateHomeRequest homeRequest;

    public List<OperateDevicesActivatedBean> activatedDevices = new ArrayList<>();

    public OperateHomePresenter(Context context, OperateHomeView view) {
        this.context = context;
        this.view = view;
        homeRequest = new OperateHomeRequest();
    }

    public static Context getContext(OperateHomePresenter presenter) {
        return presenter.context;
    }

    public static OperateHomeView getView(OperateHomePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void release() {
        homeRequest.cancel();
        view = null;
    }

    public void loadActivatedDevices(String token) {
        homeRequest.cancel();
        // EmptyOperateCallback discards the reply, so this call only sends the update and reports
        // nothing.
        homeRequest.requestActivatedDevices(token, new EmptyOperateCallback(this, context));
    }

    public void loadOperateHome(String token, String startTime, String endTime) {
        homeRequest.cancel();
        homeRequest.requestOperateHome(token, startTime, endTime, new OperateHomeCallback(this, context));
    }
}
