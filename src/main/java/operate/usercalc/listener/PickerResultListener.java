/*
 * Applies a year and month picked in the date picker to the fragment. It stores the month as
 * "year-month" text plus numeric year and month, then reloads through lazyLoad.
 */
package operate.usercalc.listener;

import cn.qqtheme.framework.picker.DatePicker;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class PickerResultListener implements DatePicker.OnYearMonthPickListener {
    public final OperateCalcFragment fragment;

    public PickerResultListener(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDatePicked(String year, String month) {
        OperateCalcFragment.setMonth(fragment, year + "-" + month);
        // The text month is built before parsing, so a picked "05" stays "05" there but becomes 5
        // here. Non-numeric text makes parseInt throw.
        OperateCalcFragment.setSelectedYear(fragment, Integer.parseInt(year));
        OperateCalcFragment.setSelectedMonth(fragment, Integer.parseInt(month));
        fragment.lazyLoad();
    }
}
