/*
 * Drives the login screen's two panels against a fresh stub backend set up before each test: the
 * agent (operator) form and the car owner SMS form. open finds both fragments by their ids so that
 * tests can fill fields and click buttons directly, and agentLogin is the single path through the
 * agent form. The tests cover panel switching, an agent login that is saved and then restored on
 * the next start, refusals shown as toasts, local checks that stop any request, and the SMS login
 * flow.
 */
package com.prilalio.mailianbao.login;

import android.content.Intent;
import android.view.View;

import app.session.UserSession;
import app.util.CacheManager;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.SplashActivity;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.main.OperateMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubBackend;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The backend from TestApp.consented, which the SMS tests read to learn the code it issued.
     */
    StubBackend backend;
    LoginActivity activity;
    FragmentLoginAgent agent;
    FragmentLoginCarOwner owner;

    @Before
    public void open() {
        backend = TestApp.consented();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agent = (FragmentLoginAgent) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_login_agent);
        owner = (FragmentLoginCarOwner) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_login_car_owner);
    }

    void agentLogin(String user, String password) {
        agent.userNameEdit.setText(user);
        agent.passwordEdit.setText(password);
        agent.loginButton.performClick();
    }

    @Test
    public void panelsSwitch() {
        // The car owner panel shows first; the bottom car owner link shows the agent panel and
        // hides the car panel, and the agent link switches back.
        assertEquals(View.VISIBLE, activity.carPanel.getVisibility());
        activity.findViewById(R.id.rlBottom_car_owner).performClick();
        assertEquals(View.VISIBLE, activity.agentPanel.getVisibility());
        assertEquals(View.GONE, activity.carPanel.getVisibility());
        activity.findViewById(R.id.rlBottom_agent).performClick();
        assertEquals(View.VISIBLE, activity.carPanel.getVisibility());
    }

    @Test
    public void agentLogsInAndTheNextStartRestoresTheSession() {
        agentLogin("admin", "admin123");
        Intent next = TestApp.awaitStarted(activity);
        assertEquals(OperateMainActivity.class.getName(), next.getComponent().getClassName());
        // A successful agent login records the agent flag, the session's operator and a cached
        // copy of the operator info.
        assertTrue(PrefsUtils.getBoolean("preference_is_agent", false));
        assertEquals("admin", UserSession.getInstance().getOperatorUserInfo().getUserName());
        assertNotNull(CacheManager.getCache().getAsString("operator_user_info"));
        // The account is offered again; the password is not kept.
        FragmentLoginAgent again = (FragmentLoginAgent) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_login_agent);
        // A rebuilt login screen offers the saved user name but leaves the password field empty.
        assertEquals("admin", again.userNameEdit.getText().toString());
        assertEquals("", again.passwordEdit.getText().toString());

        // Dropping the session singleton and restoring from the application shows that the cached
        // info alone lets the splash screen route to the operator home.
        UserSession.instance = null;
        ((MailianBaoApplication) activity.getApplication()).restoreOperatorUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 100 ms so the splash screen's pending start can run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(OperateMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentRefusalShowsTheReason() {
        agentLogin("admin", "wrong");
        TestApp.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checksBeforeAnyRequest() {
        // An empty password fails locally with the fill-in message.
        agentLogin("admin", "");
        assertEquals(activity.getString(R.string.user_login_full), ShadowToast.getTextOfLatestToast());
        // Clicking the agreement box unticks it, so the following login is blocked even with valid
        // credentials.
        agent.agreementCheckView.performClick();
        agentLogin("admin", "admin123");
        assertEquals("请同意 隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused before any SMS code is requested.
        owner.phoneEdit.setText("1380000");
        owner.smsButton.performClick();
        assertEquals(activity.getString(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast());
        owner.phoneEdit.setText("13800000001");
        // Logging in without an SMS code is refused locally.
        owner.rootView.findViewById(R.id.btn_Login).performClick();
        assertEquals(activity.getString(R.string.please_input_validsms), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so nothing ends the wait early; afterwards no activity has
        // started and the backend issued no code, which shows that none of these checks reached
        // the network.
        TestApp.await(() -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(backend.smsCode("13800000001"));
    }

    @Test
    public void carOwnerLogsInWithTheSmsCode() {
        owner.phoneEdit.setText("13800000001");
        owner.smsButton.performClick();
        // Waits until the backend has issued a code and the button shows its 60-second countdown.
        TestApp.await(() -> backend.smsCode("13800000001") != null && "60s".contentEquals(owner.smsButton.getText()));
        assertEquals("60s", owner.smsButton.getText().toString());
        owner.smsCodeEdit.setText(backend.smsCode("13800000001"));
        owner.rootView.findViewById(R.id.btn_Login).performClick();
        Intent next = TestApp.awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(UserSession.getInstance().getUserInfo().getToken());
        // The owner's mobile number is stored after a successful login.
        assertEquals("13800000001", PrefsUtils.getString("preference_car_owner_mobile_num", ""));
    }

    @Test
    public void wrongSmsCodeShowsTheReason() {
        owner.phoneEdit.setText("13800000001");
        owner.smsButton.performClick();
        TestApp.await(() -> backend.smsCode("13800000001") != null
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that is certain to differ from the one the backend issued.
        owner.smsCodeEdit.setText("000000".equals(backend.smsCode("13800000001")) ? "111111" : "000000");
        owner.rootView.findViewById(R.id.btn_Login).performClick();
        TestApp.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
