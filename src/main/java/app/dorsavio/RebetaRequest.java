package app.dorsavio;

import app.net.api.ApiManager;
import okhttp3.ResponseBody;

/**
 * All three requests store into one subscription field, so only the latest call's handle is kept.
 */
public class RebetaRequest extends BaseRebetaRequest {

    public void requestRebetaRecords(String token, String imei, String startTime, String endTime, rx.Subscriber<ResponseBody> callback) {
        // Records use getActiveDetail; operates use getActivateDetail.
        subscription = ApiManager.getInstance().getActiveDetail(token, imei, startTime, endTime, callback);
    }

    /**
     * 获取入网统计信息
     */
    public void requestRebetaTotal(String token, String imei, String startTime, rx.Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getChannelManageInfo(token, imei, startTime, callback);
    }

    /**
     * 入网设备详情请求
     */
    public void requestRebetaOperates(String token, String imei, String startTime, String endTime, rx.Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getActivateDetail(token, imei, startTime, endTime, callback);
    }
}
