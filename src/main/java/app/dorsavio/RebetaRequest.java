/*
 * Issues the three rebate requests through ApiManager: getActiveDetail for records,
 * getChannelManageInfo for the summary and getActivateDetail for operates. All three write the
 * single inherited subscription field, so the holder keeps only the most recent one.
 */
package app.dorsavio;

import app.net.api.ApiManager;
import okhttp3.ResponseBody;
import rx.Subscriber;

public class RebetaRequest extends BaseRebetaRequest {

    public void requestRebetaRecords(String holdId, String month, String page, String pageSize, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getActiveDetail(holdId, month, page, pageSize, callback);
    }

    /**
     * 获取入网统计信息
     */
    public void requestRebetaTotal(String holdId, String month, String token, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getChannelManageInfo(holdId, month, token, callback);
    }

    /**
     * 入网设备详情请求
     */
    public void requestRebetaOperates(String holdId, String month, String page, String pageSize, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getActivateDetail(holdId, month, page, pageSize, callback);
    }
}
