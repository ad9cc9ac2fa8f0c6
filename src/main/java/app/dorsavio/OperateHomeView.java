/*
 * Receives the loaded home bean or an error message from OperateHomeCallback.
 */
package app.dorsavio;

import com.prilalio.mailianbao.operate.bean.OperateHomeBean;

public interface OperateHomeView {
    void onOperateHomeLoaded(OperateHomeBean homeBean);
    void showError(String msg);
}
