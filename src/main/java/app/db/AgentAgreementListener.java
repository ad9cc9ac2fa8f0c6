/*
 * Opens the user agreement page from the agent login screen. A click builds an Intent for
 * BrowserActivity, puts the page address under the "url" extra and starts it from the fragment.
 */
package app.db;

import android.content.Intent;
import android.view.View;

import app.config.AppConstants;

import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.login.FragmentLoginAgent;

public class AgentAgreementListener implements View.OnClickListener {
    private final FragmentLoginAgent fragment;

    public AgentAgreementListener(FragmentLoginAgent fragmentLoginAgent) {
        this.fragment = fragmentLoginAgent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), BrowserActivity.class);
        intent.putExtra("url", AppConstants.host("https://portal.example/Html/Terminal/UserAgreement.html"));
        fragment.startActivity(intent);
    }
}
