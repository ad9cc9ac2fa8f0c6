/*
 * Tests the app update check. A newer version is offered in WindowVersionFlowActivity, downloaded,
 * checked against its MD5 and installed. Declining it is reported. A wrong MD5 blocks the install,
 * and a failed download deletes a saved file that does not match. The backend keeps the status
 * reports, which `reports` reads. setUp resets the CheckVersionUtil singleton, sets an ANDROID_ID
 * and grants permissions. cleanUp removes the apk folder, and removes /sdcard as well if the test
 * created it.
 */
package com.prilalio.sdk;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import app.util.VersionChecker;

import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.sdk.sdkui.WindowVersionFlowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the stand-in's update service (latest version_code "120"; the app is versionCode 1). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    // The SDK saves the apk under the fixed path //sdcard//<package>: the tests remove what they leave there.
    static final File SDCARD = new File("/sdcard"), DIR = new File(SDCARD, "com.prilalio.mailianbao");
    /**
     * Whether /sdcard existed before the test, so that cleanUp deletes it only when a download
     * created it.
     */
    boolean hadSdcard;
    StubBackend backend;
    Application app;

    @Before
    public void setUp() {
        hadSdcard = SDCARD.exists();
        backend = TestApp.consented();
        // Clears the singleton so its state, such as the install flag checked at the end of the
        // first test, is not reused.
        CheckVersionUtil.instance = null;
        app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (sent as deviceid when the IMEI is not readable); Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // With these granted, the check runs at startup without waiting on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void cleanUp() throws Exception {
        if (DIR.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(DIR.toPath())) {
                // Reverse path order deletes files before their folders, since File.delete fails
                // on a folder that is not empty.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        if (!hadSdcard) SDCARD.delete();
    }

    /** The stand-in's record of download_status_upload / upgrade_status_upload calls, as "kind status versioncode". */
    List<String> reports() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> r : backend.statusReports())
            out.add(r.get("kind") + " " + r.get("status") + " " + r.get("versioncode"));
        return out;
    }

    /**
     * Logs in as a car owner by SMS: the code the backend issued for the phone is typed back in.
     * Returns the intent the login screen starts next.
     */
    Intent loginAsCarOwner() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FragmentLoginCarOwner owner = (FragmentLoginCarOwner) login.getSupportFragmentManager().findFragmentById(R.id.fragment_login_car_owner);
        owner.phoneEdit.setText("13800000001");
        owner.smsButton.performClick();
        TestApp.await(() -> backend.smsCode("13800000001") != null);
        owner.smsCodeEdit.setText(backend.smsCode("13800000001"));
        owner.rootView.findViewById(R.id.btn_Login).performClick();
        return TestApp.awaitStarted(login);
    }

    Intent awaitOffer() {
        Intent[] offer = new Intent[1];
        // The array lets the lambda keep the intent it pulled, since getNextStartedActivity
        // removes it from the queue.
        TestApp.await(() -> (offer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WindowVersionFlowActivity.class.getName(), offer[0].getComponent().getClassName());
        return offer[0];
    }

    Dialog showOffer(WindowVersionFlowActivity[] window, Intent offer) {
        window[0] = Robolectric.buildActivity(WindowVersionFlowActivity.class, offer).setup().get();
        // The dialog fragment creates its dialog after setup, so the test waits for it.
        TestApp.await(() -> window[0].simDialogVersionFragment.getDialog() != null);
        Dialog dialog = window[0].simDialogVersionFragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static String md5(File file) throws Exception {
        // %032x pads with leading zeros to 32 hex digits. Without padding, a digest starting with
        // zero bytes would print shorter and not equal the expected md5 text.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    @Test
    public void newerVersionIsOfferedDownloadedCheckedAndInstalledThenTheSameVersionShowsNothing() throws Exception {
        Intent mainIntent = loginAsCarOwner();
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();   // permissions granted: checkVersion runs
        Intent offer = awaitOffer();
        WindowVersionFlowActivity[] window = new WindowVersionFlowActivity[1];
        Dialog dialog = showOffer(window, offer);
        assertEquals("版本：V3.2.0", ((TextView) dialog.findViewById(R.id.appVersionTv)).getText().toString());

        // Update downloads the apk. Because it matches, an ACTION_VIEW intent with the
        // package-archive type is started for the saved file.
        dialog.findViewById(R.id.buttonUpdate).performClick();
        Intent install = TestApp.awaitStarted(window[0]);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/sdcard/com.prilalio.mailianbao/prilalio.apk"));
        VersionInfo info = (VersionInfo) offer.getSerializableExtra("versionInfo");
        assertEquals(info.getResult().getMd5(), md5(new File(DIR, "prilalio.apk")));
        // Exactly one report follows: download status 0 for version 120.
        TestApp.await(() -> reports().size() == 1);
        assertEquals("[download_status_upload 0 120]", reports().toString());

        // The next start, with version 120 installed: the install is reported and nothing is offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 120;
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Waits for the install report and also for the singleton's flag to be cleared.
        TestApp.await(() -> reports().size() == 2 && !CheckVersionUtil.getInstance().isFromPrilalioUpdateOK);
        assertEquals("upgrade_status_upload 0 120", reports().get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notNowDeclinesAndAWrongMd5IsRefusedForTheDownloadAndTheSavedFile() {
        VersionChecker.checkVersion(app);   // started directly, as the permission callbacks do
        Intent offer = awaitOffer();
        WindowVersionFlowActivity[] window = new WindowVersionFlowActivity[1];
        // Next closes the window and reports upgrade status 1 for version 120.
        showOffer(window, offer).findViewById(R.id.buttonNext).performClick();
        assertTrue(window[0].isFinishing());
        TestApp.await(() -> reports().size() == 1);
        assertEquals("[upgrade_status_upload 1 120]", reports().toString());

        VersionInfo info = (VersionInfo) offer.getSerializableExtra("versionInfo");
        // With an MD5 the file cannot match, the file stays on disk, no installer starts, no
        // report is added and isSuccessDownload stays false.
        info.getResult().setMd5("0123456789abcdef0123456789abcdef");
        offer.putExtra("versionInfo", info);
        showOffer(window, offer).findViewById(R.id.buttonUpdate).performClick();
        // A ProgressDialog that is no longer showing marks the end of the download.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(new File(DIR, "prilalio.apk").isFile());
        assertNull(shadowOf(window[0]).getNextStartedActivity());
        assertEquals(1, reports().size());
        assertFalse(app.getSharedPreferences("checkversion", Context.MODE_PRIVATE).getBoolean("isSuccessDownload", false));

        // A failed download falls back on the saved file only if it matches the MD5: this one is deleted.
        info.getResult().setDownload_url(info.getResult().getDownload_url() + ".missing");
        offer.putExtra("versionInfo", info);
        showOffer(window, offer).findViewById(R.id.buttonUpdate).performClick();
        // The wait ends once the mismatching file kept by the previous step has been deleted.
        TestApp.await(() -> !new File(DIR, "prilalio.apk").exists());
        assertFalse(new File(DIR, "prilalio.apk").exists());
        assertNull(shadowOf(window[0]).getNextStartedActivity());
    }
}
