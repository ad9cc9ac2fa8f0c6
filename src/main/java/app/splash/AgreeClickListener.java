/*
 * Handles the consent dialog's agree button: it records the answer, starts the application's
 * deferred services, then moves past the splash screen.
 */
package app.splash;

import android.view.View;

import app.util.PrefsUtils;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.SplashActivity;

/**
 * "同意": stores the consent, starts the services that wait for it, and goes on.
 */
public class AgreeClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public AgreeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Storing false makes SplashLauncher.run skip the dialog on later starts, and the services
        // start only after the answer is saved.
        PrefsUtils.commitBoolean("peference_first_use_tongyi", false);
        activity.consentDialog.dismiss();
        ((MailianBaoApplication) activity.getApplication()).initServices();
        SplashLauncher.launch(activity);
    }
}
