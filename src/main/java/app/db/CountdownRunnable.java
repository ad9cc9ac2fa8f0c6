/*
 * Drives the SMS code button's countdown one tick per run, re-posting itself through the
 * fragment's handler until the count reaches zero.
 */
package app.db;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;

/**
 * 发送信息验证码计时
 */
public class CountdownRunnable implements Runnable {
    private final FragmentLoginCarOwner fragment;

    public CountdownRunnable(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.fragment = fragmentLoginCarOwner;
    }

    @Override
    public void run() {
        FragmentLoginCarOwner.decrementCountDown(fragment);
        // The decrement comes first, so a count of 60 shows "59s". At exactly 0 the button gets
        // its code label back and becomes clickable again, and no further tick is posted.
        if (FragmentLoginCarOwner.getCountDown(fragment) == 0) {
            FragmentLoginCarOwner.getSmsButton(fragment).setText(R.string.indentifying_code);
            FragmentLoginCarOwner.getSmsButton(fragment).setClickable(true);
        } else {
            FragmentLoginCarOwner.getSmsButton(fragment).setText(FragmentLoginCarOwner.getCountDown(fragment) + "s");
            FragmentLoginCarOwner.getHandler(fragment).postDelayed(this, 1000);
        }
    }
}
