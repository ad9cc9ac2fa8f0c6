package operate.usercalc.listener;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

/**
 * Applies a picked year and month, then reloads the page.
 */
public class PickerResultListener implements b.a.a.b.d_2.d_3 {
    public final OperateCalcFragment fragment;

    public PickerResultListener(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void j(String sid, String did) {
        // The month string is joined as given, with no padding added.
        OperateCalcFragment.setMonth(fragment, sid + "-" + did);
        // parseInt throws on non-numeric input. The month string is already set by then, but the
        // year and month fields are not.
        OperateCalcFragment.setSelectedYear(fragment, Integer.parseInt(sid));
        OperateCalcFragment.setSelectedMonth(fragment, Integer.parseInt(did));
        fragment.lazyLoad();
    }
}
