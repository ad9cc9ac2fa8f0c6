/*
 * Serves the fragment's option views as ViewPager pages. The list size is the page count, and each
 * view object is its own page key. instantiateItem and destroyItem add and remove the view found
 * at the same index, so the list must stay in step with the pager.
 */
package operate.usercalc.listener;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class OperateCalcPagerAdapter extends PagerAdapter {
    public final OperateCalcFragment fragment;

    public OperateCalcPagerAdapter(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the view for this position and returns the view itself as the page key.
     * isViewFromObject depends on that identity.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = fragment.optionViews.get(position);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return fragment.optionViews.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Looks the view up by index again rather than using the passed object, so it is the view
        // instantiateItem added at that position.
        viewGroup.removeView(fragment.optionViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
