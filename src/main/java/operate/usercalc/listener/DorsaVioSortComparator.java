/*
 * Orders result rows by an integer sort code. Codes 1, 3, 4 and 5 compare integer counts in
 * descending order, and codes 7 to 10 compare commission amounts with Double.compare in either
 * direction. Any other code, such as 2 or 6, reports every pair as equal.
 */
package operate.usercalc.listener;

import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;

import java.util.Comparator;

public class DorsaVioSortComparator implements Comparator<DorsaVioCalcBean.ResultBean> {
    /**
     * Set through the constructor and read on every compare call, so all comparisons made with one
     * instance share one code.
     */
    public int sortType = 0;

    public DorsaVioSortComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(DorsaVioCalcBean.ResultBean source, DorsaVioCalcBean.ResultBean target) {
        switch (sortType) {
            case 1://首次激活降序
                // Putting target first gives descending order: a target of 5 and a source of 2
                // return 3, so the source row sorts after the target.
                return target.getFirstActivation() - source.getFirstActivation();
            case 3://停机数降序
                return target.getStopped() - source.getStopped();
            case 4://注册数量降序
                return target.getRegisterUser() - source.getRegisterUser();
            case 5://活跃数降序
                return target.getActiveUser() - source.getActiveUser();
            case 7://激活佣金降序
                return Double.compare(target.getRebateAmount(), source.getRebateAmount());
            case 8://激活佣金升序
                return Double.compare(source.getRebateAmount(), target.getRebateAmount());
            case 9://续费佣金降序
                return Double.compare(target.getRenewAmount(), source.getRenewAmount());
            case 10://续费佣金升序
                return Double.compare(source.getRenewAmount(), target.getRenewAmount());
        }
        return 0;
    }
}
