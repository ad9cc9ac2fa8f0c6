/*
 * Screen callbacks for SIM info and month usage; each pair receives either a parsed bean or a
 * failure message.
 */
package app.siminfo;

import com.prilalio.mailianbao.operate.bean.MonthUsageBean;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

public interface SimInfoView {

    void onSimInfoDataGeted(SimInfoBean result);

    void onSimInfoDataGetFailue(String message);

    void onMonthUsageListDataGeted(MonthUsageBean result);

    void onMonthUsageListDataFailue(String message);
}
