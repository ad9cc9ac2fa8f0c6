package operate.usercalc.listener;

import a.b.d.i.F;

import android.view.View;
import android.view.ViewGroup;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class OperateCalcPagerAdapter extends F {
    public final OperateCalcFragment fragment;

    public OperateCalcPagerAdapter(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the view for this position and returns the view itself as the page key. c depends on
     * that identity.
     */
    @Override
    public Object a(ViewGroup viewGroup, int position) {
        View view = fragment.optionViews.get(position);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return fragment.optionViews.size();
    }

    @Override
    public void a(ViewGroup viewGroup, int position, Object object) {
        // Removes by position, so optionViews must still hold the same view at that index.
        viewGroup.removeView(fragment.optionViews.get(position));
    }

    @Override
    public boolean c(View view, Object object) {
        // A page matches only its own view instance, not an equal one.
        return view == object;
    }
}
