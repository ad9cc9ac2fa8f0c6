/*
 * Gives the same fixed answer for every touch: true swallows touches on the view, and false lets
 * them reach its usual handling. The stored fragment is not read when answering.
 */
package operate.usercalc.listener;

import android.view.MotionEvent;
import android.view.View;

import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;

public class TouchConsumeListener implements View.OnTouchListener {
    public final boolean consume;
    public final OperateCalcFragment fragment;

    public TouchConsumeListener(OperateCalcFragment fragment, boolean consume) {
        this.fragment = fragment;
        this.consume = consume;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return consume;
    }
}
