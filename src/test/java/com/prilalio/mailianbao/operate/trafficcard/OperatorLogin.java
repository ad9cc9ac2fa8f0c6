/*
 * Sets up a logged-in operator for card screen tests and finds the activities a screen started.
 * `as` gets a fresh backend from TestApp.consented, clears the static FilterSelection.instance so
 * no filter carries over from an earlier test, and then logs in.
 */
package com.prilalio.mailianbao.operate.trafficcard;

import android.app.Activity;
import android.content.Intent;

import com.prilalio.mailianbao.TestApp;


import app.operate.filter.FilterSelection;
import stub.backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the card screens: an operator logged in through the login screen. */
public final class OperatorLogin {

    /** A fresh stand-in and filter, then the operator's login as a user does it. */
    public static StubBackend as(String user, String password) {
        StubBackend backend = TestApp.consented();
        FilterSelection.instance = null;
        TestApp.loginAgent(user, password);
        return backend;
    }

    /** The next activity the given one started of that class, or null. */
    public static Intent started(Activity activity, Class<?> target) {
        // Each getNextStartedActivity call removes the intent it returns, so started intents of
        // other classes seen before a match are consumed. The loop ends with null once the queue
        // is empty.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) return i;
        }
        return null;
    }
}
