/*
 * Keeps the calc fragment's option pager in step with the selected option and makes it wrap
 * around. Selecting a page highlights that option, stores its index and runs selectOption with the
 * option type at that index. When scrolling stops on the first or last page, the pager jumps
 * without animation to an inner page.
 */
package operate.usercalc.listener;

import android.support.v4.view.ViewPager;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

import java.util.List;

public class OperateCalcPageChangeListener implements ViewPager.OnPageChangeListener{
    public final OperateCalcFragment fragment;

    public OperateCalcPageChangeListener(OperateCalcFragment optionFragment) {
        fragment = optionFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentItem = OperateCalcFragment.getViewPager(fragment).getCurrentItem();
            List<Integer> option_types = OperateCalcFragment.getOptionTypes(fragment);
            // Wrapping happens only with three or more option types. For example, with 5 views,
            // stopping on page 0 jumps to 3 and stopping on page 4 jumps to 1. The jump itself
            // fires onPageSelected again for the new position.
            if (option_types.size() >= 3) {
                if (currentItem == 0) {
                    OperateCalcFragment.getViewPager(fragment).setCurrentItem(fragment.optionViews.size() - 2, false);
                } else if (currentItem == fragment.optionViews.size() - 1) {
                    OperateCalcFragment.getViewPager(fragment).setCurrentItem(1, false);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        OperateCalcFragment.highlightOptionStatic(fragment, position);
        OperateCalcFragment.setSelectedIndex(fragment, position);
        // The index is read back right after it is set, so position must also be a valid index
        // into the option types list.
        OperateCalcFragment.selectOption(fragment, OperateCalcFragment.getOptionTypes(fragment).get(OperateCalcFragment.getSelectedIndex(fragment)));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

}
