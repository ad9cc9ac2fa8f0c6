/*
 * Hides the active location fragment's adsorb layout when a message with what 1101 reaches this
 * handler. Every message, matched or not, then goes on to the base Handler processing.
 */
package operate.usercalc.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilalio.mailianbao.operate.usercalc.ActiveLocationFragment;

public class ActiveLocationHandler extends Handler {
    public final ActiveLocationFragment fragment;
    public ActiveLocationHandler(ActiveLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1101){
            ActiveLocationFragment.getAdsorbLayout(fragment).setVisibility(View.GONE);
            // The hide animation is attached after GONE is set, and the layout is fetched again
            // through the fragment's static accessor.
            ActiveLocationFragment.getAdsorbLayout(fragment).setAnimation(fragment.createHideAnimation());
        }
        super.handleMessage(msg);
    }
}
