/*
 * restartBackend replaces the stub server and resets the app's singletons and preferences, and
 * consented adds the stored consent on top. await, awaitStarted and loginAgent pump the main
 * looper until asynchronous replies land.
 */
package com.prilalio.mailianbao;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.db.dao.UserInfoDao;
import app.session.UserSession;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.login.FragmentLoginAgent;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;
import stub.backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in backend on one port with the app's hosts pointed at it (the setting
 * is read once per class loader), fresh seed data for each test, and waiting for replies.
 */
public final class TestApp {

    /**
     * Kept across tests so the next restart can stop it and reuse its port.
     */
    static StubBackend backend;
    static int port;

    /** A fresh backend; the app as on a first run, before consent. */
    public static synchronized StubBackend restartBackend() {
        // The old server is stopped first so its port is free for the new one.
        if (backend != null) {
            backend.stop();
        }
        // After the first start the same port is passed back, so the origin stays the one the app
        // has already read.
        backend = StubBackend.start(port);
        port = backend.port();
        System.setProperty("mailianbao.host", backend.origin());
        // Cleared so that a session or DAO left by an earlier test is not reused.
        UserSession.instance = null;
        UserInfoDao.instance = null;
        // Cleared before init so that no preferences object from an earlier test is kept.
        PrefsUtils.mSharedPreferences = null;
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        return backend;
    }

    /** A fresh backend, and the app as after consent was given on an earlier run. */
    public static StubBackend consented() {
        StubBackend stub = restartBackend();
        // false is the value that agreeing stores, as SplashActivityTest checks.
        PrefsUtils.commitBoolean("peference_first_use_tongyi", false);
        ((MailianBaoApplication) RuntimeEnvironment.getApplication()).initServices();
        return stub;
    }

    /** Runs the main looper until the condition holds (replies arrive from io threads). */
    public static void await(BooleanSupplier condition) {
        // At most 200 rounds of 25 ms, about 5 seconds; on timeout it returns without failing, so
        // the caller's own assertion reports it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs the work posted by the reply that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Logs an operator in through LoginActivity's agent panel, as a user does; returns the intent
     * of OperateMainActivity that it starts (the started list is the app's: what earlier screens
     * started is passed over).
     */
    public static Intent loginAgent(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FragmentLoginAgent agent = (FragmentLoginAgent) login.getSupportFragmentManager().findFragmentById(R.id.fragment_login_agent);
        agent.userNameEdit.setText(user);
        agent.passwordEdit.setText(password);
        agent.loginButton.performClick();
        Intent next;
        // Intents for other screens or with no component are skipped; a null, when nothing more
        // was started in time, ends the loop and is returned.
        do {
            next = awaitStarted(login);
        } while (next != null && (next.getComponent() == null || !OperateMainActivity.class.getName().equals(next.getComponent().getClassName())));
        return next;
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await(() -> {
            // Takes from the started list until one intent is kept; any intents after it stay for
            // the next call.
            for (Intent i; started[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // The started list is the app's: a permission request that a main screen made
                // meanwhile (its version check) is not what the caller waits for.
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }
}
