/*
 * Toggles the agent login screen's agreement check on each click, keeping the fragment's protocol
 * state and the check image in step.
 */
package app.db;

import android.view.View;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.login.FragmentLoginAgent;

public class AgentImageToggleListener implements View.OnClickListener {
    private final FragmentLoginAgent fragment;


    public AgentImageToggleListener(FragmentLoginAgent fragmentLoginAgent) {
        this.fragment = fragmentLoginAgent;
    }

    @Override
    public void onClick(View v) {
        // State 0 becomes 1 with the yougou image. Any other value becomes 0 with meigou, so
        // repeated clicks alternate 0, 1, 0.
        if (FragmentLoginAgent.getProtocolState(fragment) == 0) {
            FragmentLoginAgent.getAgreementCheckView(fragment).setImageResource(R.drawable.yougou);
            FragmentLoginAgent.setProtocolState(fragment, 1);
        } else {
            FragmentLoginAgent.getAgreementCheckView(fragment).setImageResource(R.drawable.meigou);
            FragmentLoginAgent.setProtocolState(fragment, 0);
        }
    }
}
