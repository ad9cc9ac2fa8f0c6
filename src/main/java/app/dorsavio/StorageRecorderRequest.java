/*
 * Requests one page of scan history through ApiManager.getDistributeLog and stores the returned
 * subscription in the inherited field, replacing any earlier one.
 */
package app.dorsavio;

import app.net.api.ApiManager;
import app.session.RequestHolder;
import okhttp3.ResponseBody;
import rx.Subscriber;

public class StorageRecorderRequest extends RequestHolder {
    /**
     * 请求扫码开户历史记录
     */
    public void requestStorageRecords(String token, int pageNum, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().getDistributeLog(token,pageNum , callback);
    }
}
