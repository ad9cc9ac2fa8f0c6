/*
 * Checks the About screen and the help entry: the version label, the pages each link opens, and
 * that each BrowserActivity type loads the URL its intent carries. shownUrl builds the given
 * activity type with a started intent and returns its web view's URL, so every link is followed to
 * the page actually shown.
 */
package com.prilalio.mailianbao.myself;

import android.content.Intent;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.FragmentMe;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.main.OwnerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    static String shownUrl(Class<? extends BrowserActivity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get().webView.getUrl();
    }

    @Test
    public void aboutShowsTheVersionTheAgreementAndTheSdkNotice() throws Exception {
        StubBackend backend = TestApp.consented();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The label is "V" followed by the package's versionName.
        assertEquals("V" + version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.protrol).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The agreement page lies under the stub backend's origin, so the expected URL follows
        // whichever server the test uses.
        assertEquals(backend.origin() + "/Html/Terminal/UserAgreement.html", shownUrl(BrowserActivity.class, agreement));

        about.findViewById(R.id.sdkText).performClick();
        Intent sdk = shadowOf(about).getNextStartedActivity();
        assertEquals("file:///android_asset/SdkProtocol.html", shownUrl(BrowserActivity.class, sdk));
        // The SDK notice is a bundled asset; the \A delimiter makes the whole stream a single
        // token, which must contain an html tag.
        try (InputStream in = about.getAssets().open("SdkProtocol.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<html"));
        }
    }

    @Test
    public void helpEntryAndNormalProblemShowTheirPage() {
        OwnerLogin.as("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the help page from the Me page's problem entry.
        OwnerLogin.page(main, FragmentMe.class).problemView.performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.example/html/Terminal/fq.html", help.getStringExtra("url"));
        // NormalProblemActivity shows the same URL that the intent carries.
        assertEquals(help.getStringExtra("url"), shownUrl(NormalProblemActivity.class, help));
    }
}
