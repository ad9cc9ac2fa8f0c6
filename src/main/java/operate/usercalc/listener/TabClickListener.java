/*
 * Moves the option pager to the tapped tab's position, which is fixed when each tab's listener is
 * created. Looping pagers sitting on an edge page are handled first.
 */
package operate.usercalc.listener;

import android.view.View;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

import java.util.List;

public class TabClickListener implements View.OnClickListener{
    public final OperateCalcFragment fragment;
    public final int position;

    public TabClickListener(OperateCalcFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int currentItem = OperateCalcFragment.getViewPager(fragment).getCurrentItem();
        List<Integer> option_types = OperateCalcFragment.getOptionTypes(fragment);
        // With three or more option types on page 0 or the last page, the tap only corrects the
        // edge without animation and ignores position. For example, with 5 views, page 0 moves to
        // 3. All other cases go to position using the pager's default scrolling.
        if (option_types.size() >= 3) {
            if (currentItem == 0) {
                OperateCalcFragment.getViewPager(fragment).setCurrentItem(fragment.optionViews.size() - 2, false);
            } else if (currentItem == fragment.optionViews.size() - 1) {
                OperateCalcFragment.getViewPager(fragment).setCurrentItem(1, false);
            } else {
                OperateCalcFragment.getViewPager(fragment).setCurrentItem(position);
            }
        } else {
            OperateCalcFragment.getViewPager(fragment).setCurrentItem(position);
        }
    }
}
