/*
 * Toggles the car owner login screen's agreement check on each click, keeping the fragment's
 * protocol state and the check image in step.
 */
package app.db;

import android.view.View;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;

public class OwnerImageToggleListener implements View.OnClickListener {
    private final FragmentLoginCarOwner fragment;

    public OwnerImageToggleListener(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.fragment = fragmentLoginCarOwner;
    }

    @Override
    public void onClick(View v) {
        // State 0 becomes 1 with the yougou image. Any other value becomes 0 with meigou, so
        // clicks alternate 0, 1, 0 and the image follows.
        if (FragmentLoginCarOwner.getProtocolState(fragment) == 0) {
            FragmentLoginCarOwner.getAgreementCheckView(fragment).setImageResource(R.drawable.yougou);
            FragmentLoginCarOwner.setProtocolState(fragment, 1);
        } else {
            FragmentLoginCarOwner.getAgreementCheckView(fragment).setImageResource(R.drawable.meigou);
            FragmentLoginCarOwner.setProtocolState(fragment, 0);
        }
    }
}
