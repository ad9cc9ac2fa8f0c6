/*
 * Click handler for MGTabLayout tabs: clicking a tab other than the selected one slides the
 * indicator to it and moves the selected state. It then records the new index and notifies the tab
 * click listener if one is set.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.prilalio.mailianbao.widget.MGTabLayout;

public class TabClickListener implements View.OnClickListener {

    public final MGTabLayout tabLayout;

    public TabClickListener(MGTabLayout mgTabLayout) {
        this.tabLayout = mgTabLayout;
    }

    @Override
    public void onClick(View v) {
        // Each tab view's tag must hold its Integer position.
        Integer position = (Integer) v.getTag();
        if (MGTabLayout.getSelectedIndex(tabLayout) != position) {
            // The indicator's x goes to tab width times position over 300 ms; for example, width
            // 120 at position 2 gives 240.
            ObjectAnimator animator = ObjectAnimator.ofFloat(MGTabLayout.getIndicator(tabLayout),
                    "x", MGTabLayout.getTabWidth(tabLayout) * position);
            animator.setDuration(300);
            animator.start();

            MGTabLayout.getTabContainer(tabLayout).getChildAt(MGTabLayout.getSelectedIndex(tabLayout)).setSelected(false);
            MGTabLayout.getTabContainer(tabLayout).getChildAt(position).setSelected(true);

            MGTabLayout.setSelectedIndex(tabLayout, position);

            if (MGTabLayout.getOnTabClickListener(tabLayout) != null) {
                MGTabLayout.getOnTabClickListener(tabLayout).onTabClick(position);
            }
        }
    }
}
