package app.operate.filter;

import com.prilalio.mailianbao.operate.bean.FilterInfoBean;
import com.prilalio.mailianbao.operate.bean.TrafficCardListBean;

/**
 * Receives what FilterPresenter produces: the parsed filter menu, a page of traffic cards, or a
 * message when either load fails.
 */
public interface FilterView {
    void showFilterInfo(FilterInfoBean filterInfo);

    void showFilterError(String errorMsg);

    void showTrafficCards(TrafficCardListBean tcl);

    void showTrafficError(String errorMsg);
}
