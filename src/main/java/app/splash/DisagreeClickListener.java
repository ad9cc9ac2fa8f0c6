/*
 * Handles the consent dialog's refuse button by closing the dialog and finishing the splash
 * activity.
 */
package app.splash;

import android.view.View;

import com.prilalio.mailianbao.SplashActivity;

/**
 * "不同意": closes the app without storing anything.
 */
public class DisagreeClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public DisagreeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish, so its window is not left on a finishing
        // activity.
        activity.consentDialog.dismiss();
        activity.finish();
    }
}
