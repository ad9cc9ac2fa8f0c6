/*
 * View callbacks for the rebate and fee screen: rebate data loaded or updated, user calculation
 * data loaded, and error messages.
 */
package app.search.view;

import com.prilalio.mailianbao.main.bean.HoldRebetaBean;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

/**
 * 返利-交费界面信息显示
 */
public interface RebateView
{
    /**
     * 刷新返利界面的数据
     */
    void onRebateLoaded(HoldRebetaBean rebetaBean);

    /**
     * Receives user calculation data of the DorsaVioCalcBean type, whose ResultBean is rebuilt
     * from a Parcel by UserCalcBeanCreator.
     */
    void onUserCalcLoaded(DorsaVioCalcBean dorsaVioCalcBean);

    /**
     * 信息已更新
     */
    void onRebateUpdated(HoldRebetaBean message);

    /**
     * 获取数据错误
     */
    void onGetError(String errMessage);
}
