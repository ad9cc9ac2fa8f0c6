/*
 * Logs an operator in through ApiManager and blocks until the reply arrives: the subscriber stores
 * the parsed body, or an empty JSON object on error, and TestApp.await waits until either is
 * stored. When the error code is 0, the reply's result object is handed to UserSession, which puts
 * the operator in the session as the login screen would.
 */
package com.prilalio.mailianbao.main;

import com.prilalio.mailianbao.TestApp;

import org.json.JSONObject;

import app.net.api.ApiManager;
import app.session.UserSession;
import okhttp3.ResponseBody;
import rx.observers.Subscribers;

/** Test support: an operator login through ApiManager, parsed as FragmentLoginAgent does. */
public final class OperatorLogin {

    /** Logs in; returns the reply's error code (0: the session now holds this operator). */
    public static int login(String user, String password) {
        // A one-element array, so the lambdas can assign the reply.
        JSONObject[] reply = new JSONObject[1];
        ApiManager.getInstance().login(user, password, Subscribers.create((ResponseBody body) -> {
            try {
                reply[0] = new JSONObject(body.string());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, e -> reply[0] = new JSONObject()));
        TestApp.await(() -> reply[0] != null);
        int error = reply[0].optInt("error", -1);
        if (error == 0) {
            // Runs only on success; after a refusal the session is left as it was.
            UserSession.getInstance().parseOperatorUserInfo(reply[0].optJSONObject("result").toString());
        }
        return error;
    }
}
