/*
 * Receives either the parsed scan result or a failure message from AddCardScanCallback.
 */
package app.dorsavio;

import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

public interface AddCardScanView {
    void onAddCardFail(String msg);
    void onAddCardScanSuccess(StorageRecorderBean.AddCardScanBean resultBean);
}
