/*
 * Logs a car owner in the way a user would: it fills the login screen's phone field, requests an
 * SMS code, reads that code from the stub backend, enters it and waits until the screen starts its
 * next activity. The new backend is returned so callers can inspect it. page then picks a fragment
 * of a given type from MainActivity.
 */
package com.prilalio.mailianbao.main;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;
import com.prilalio.mailianbao.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubBackend;

/** Test support: a fresh backend and a car owner logged in through the app's own SMS login. */
public final class OwnerLogin {

    public static StubBackend as(String mobile) {
        StubBackend backend = TestApp.consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FragmentLoginCarOwner owner = (FragmentLoginCarOwner) login.getSupportFragmentManager().findFragmentById(R.id.fragment_login_car_owner);
        owner.phoneEdit.setText(mobile);
        owner.smsButton.performClick();
        // The code is read from the backend only after it has been issued.
        TestApp.await(() -> backend.smsCode(mobile) != null);
        owner.smsCodeEdit.setText(backend.smsCode(mobile));
        owner.rootView.findViewById(R.id.btn_Login).performClick();
        TestApp.awaitStarted(login);
        // Resets toasts so the caller's toast assertions see only messages from its own steps.
        ShadowToast.reset();
        return backend;
    }

    /** The page of the given type that MainActivity's pager holds. */
    public static <T> T page(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type and fails the test if none is found.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not found");
    }
}
