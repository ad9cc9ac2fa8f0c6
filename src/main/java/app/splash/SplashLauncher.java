/*
 * Decides where the app goes after the splash. run shows the consent dialog while the consent flag
 * still reads its default of true; otherwise it calls launch, which AgreeClickListener also calls
 * after consent. launch picks the next screen from the stored agent flag and UserSession, then
 * finishes the calling activity.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.session.UserSession;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.SplashActivity;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;

/**
 * Runs after the splash delay: a first run asks for consent, later runs go on to the next screen.
 */
public class SplashLauncher implements Runnable {

    public final SplashActivity activity;

    public SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PrefsUtils.getBoolean("peference_first_use_tongyi", true)) {
            activity.showConsentDialog();
        } else {
            launch(activity);
        }
    }

    /**
     * Opens the main screen of the user whose session is stored, else the login screen.
     */
    public static void launch(Activity activity) {
        UserSession session = UserSession.getInstance();
        Class<?> next = LoginActivity.class;
        // An agent reaches OperateMainActivity only with operator info loaded, and a car owner
        // needs a userInfo with a non-empty token. Every other case, including an agent with only
        // car-owner data, goes to LoginActivity.
        if (PrefsUtils.getBoolean("preference_is_agent", false)) {
            if (session.getOperatorUserInfo() != null) {
                next = OperateMainActivity.class;
            }
        } else if (session.getUserInfo() != null && !TextUtils.isEmpty(session.getUserInfo().getToken())) {
            next = MainActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
