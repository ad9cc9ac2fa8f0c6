/*
 * Wraps two ApiManager calls: getHomeInfo for statistics over a start and end time, and
 * updateHomeInfo for the activated-devices update. Each stores its subscription in the single
 * inherited field, replacing the previous one.
 */
package app.dorsavio;

import app.net.api.ApiManager;
import app.session.RequestHolder;
import okhttp3.ResponseBody;
import netkit.subscriber.ApiSubscriber;
import rx.Subscriber;

public class OperateHomeRequest extends RequestHolder {
    /**
     * 首页统计信息请求
     */
    public void requestOperateHome(String token, String startTime, String endTime, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getHomeInfo(token, startTime, endTime, callback);
    }


    /**
     * 更新首页信息请求
     */
    public void requestActivatedDevices(String token, ApiSubscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().updateHomeInfo(token, callback);
    }



}
