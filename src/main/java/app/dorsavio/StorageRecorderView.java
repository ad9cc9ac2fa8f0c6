/*
 * Receives either the parsed scan history list or a failure message from StorageRecorderCallback.
 */
package app.dorsavio;

import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import java.util.List;

public interface StorageRecorderView {
    void onGetStrogeRecoderDataFail(String msg);
    void onGetStrogeRecoderDataSuccess(List<StorageRecorderBean.AddCardScanBean> list);
}
