/*
 * Callback interface with one method that receives a HoldNodeBean.ResultBean.
 */
package app.operate.mvp;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;

public interface HoldNodeListener {
    /**
     * 数据获取成功
     */
    void onHoldNodeSelected(HoldNodeBean.ResultBean holdNodeBean);
}
