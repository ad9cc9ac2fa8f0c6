package app.dorsavio;

import app.net.api.ApiManager;
import app.session.RequestHolder;
import f.Z;

/**
 * Both requests write the same subscription field, so the later call replaces the earlier handle.
 */
public class OperateHomeRequest extends RequestHolder {
    /**
     * 首页统计信息请求
     */
    public void requestOperateHome(String token, String startTime, String endTime, h.m<Z> callback) {
        subscription = ApiManager.getInstance().getHomeInfo(token, startTime, endTime, callback);
    }


    /**
     * 更新首页信息请求
     */
    public void requestActivatedDevices(String token, c.k.a.a.b_2<Z> callback) {
        subscription = ApiManager.getInstance().updateHomeInfo(token, callback);
    }



}
