/*
 * Opens the user agreement page from the car owner login screen. A click builds an Intent for
 * BrowserActivity with the page address under the "url" extra and starts it from the fragment.
 */
package app.db;

import android.content.Intent;
import android.view.View;

import app.config.AppConstants;

import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;

public class OwnerAgreementListener implements View.OnClickListener {
    private final FragmentLoginCarOwner fragment;


    public OwnerAgreementListener(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.fragment = fragmentLoginCarOwner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), BrowserActivity.class);
        intent.putExtra("url", AppConstants.host("https://portal.example/Html/Terminal/UserAgreement.html"));
        fragment.startActivity(intent);
    }
}
