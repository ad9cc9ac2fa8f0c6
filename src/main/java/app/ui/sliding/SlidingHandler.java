/*
 * Runs the sliding button's close and open scrolls from messages. what 1 scrolls to x 0, what 2
 * scrolls to x equal to readLeftWidth, and any other code is ignored.
 */
package app.ui.sliding;

import android.os.Handler;
import android.os.Message;

import com.prilalio.mailianbao.card.widget.SlidingButtonView;

public class SlidingHandler extends Handler {

    private final SlidingButtonView buttonView;

    public SlidingHandler(SlidingButtonView buttonView) {
        this.buttonView = buttonView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 收缩
                buttonView.smoothScrollTo(0, 0);
                break;
            case 2:
                // 展开
                buttonView.smoothScrollTo(SlidingButtonView.readLeftWidth(buttonView), 0);
                break;
        }
    }
}
