/*
 * Sends the scan request through ApiManager.distributeByScan and keeps the returned subscription
 * in the inherited field, replacing the one from any earlier call.
 */
package app.dorsavio;

import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;

import app.net.api.ApiManager;
import app.session.RequestHolder;
import okhttp3.ResponseBody;
import rx.Subscriber;

public class AddCardScanRequest extends RequestHolder {
    /**
     * 请求扫码开户卡状态的请求
     */
    public void requestAddCardScan(String token, AddCardScanRequestBean requestBean, Subscriber<ResponseBody> callback) {
        subscription = ApiManager.getInstance().distributeByScan(token, requestBean, callback);
    }
}
