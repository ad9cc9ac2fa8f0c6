/*
 * Helpers shared by the usercalc tests. `operator` logs in with TestApp.loginAgent and lets the
 * caller change the session's OperatorUserInfo, such as its permission flags. It does this before
 * the main activity is built from the login's intent, so the screens see the changes on their
 * first load. `texts` and `find` walk a view tree depth first, and `click` and `selectHold` drive
 * the UI the way a user would.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.OperateMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.session.UserSession;

/** Test support for this package: an operator logged in through the login screen, and view lookups. */
final class Calc {

    /** Logs in through the agent login, lets {@code edit} change the session, then opens the main screen. */
    static OperateMainActivity operator(String user, String password, Consumer<com.prilalio.mailianbao.login.bean.OperatorUserInfo> edit) {
        Intent next = TestApp.loginAgent(user, password);
        edit.accept(UserSession.getInstance().getOperatorUserInfo());
        return Robolectric.buildActivity(OperateMainActivity.class, next).setup().get();
    }

    /**
     * Returns the first OperateCalcFragment attached to the support fragment manager, or null if
     * none is attached yet.
     */
    static OperateCalcFragment calc(OperateMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof OperateCalcFragment) return (OperateCalcFragment) f;
        return null;
    }

    /**
     * Texts come out depth first, with a parent's text before its children's, in child order. This
     * is the order the tests' expected lists follow.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * The whole text must match, through contentEquals. The first match in depth-first order wins,
     * and null means no view shows that text.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the row showing {@code text} (the nearest ancestor that listens for clicks). */
    static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Picks a hold as the user does: types its name in the drawer's search and taps the result. */
    static void selectHold(OperateMainActivity activity, String name) {
        // The drawer's tree loads asynchronously, and searching before it arrives would find no
        // row to tap.
        TestApp.await(() -> !activity.treeData.isEmpty());
        activity.searchView.setText(name);
        // Idling the main looper lets the typed text filter the tree before the row is looked up.
        ShadowLooper.idleMainLooper();
        click(activity.treeRecyclerView, name);
    }
}
