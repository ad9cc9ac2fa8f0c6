/*
 * Drives the owner's account screen through Robolectric, starting from the Me tab of the main
 * activity. The owner login helper returns a backend object that a test can stop so that requests
 * fail. Every test begins from the state built in open: the owner is logged in, the main activity
 * is set up, the Me page's avatar is clicked, and the intent that click started is used to build
 * the account activity. Nickname tests go to the rename screen through nameScreen and save. Avatar
 * tests hand a generated red PNG back as the picker's result. Outcomes are checked in the
 * session's user info, the first row of the user-info table, and the Me page after the main
 * activity is paused and resumed.
 */
package com.prilalio.mailianbao.myself;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.db.dao.UserInfoDao;
import app.gallery.model.ImageItem;
import app.myself.account.avatar.CircleAvatarDrawable;
import app.session.UserSession;
import app.widget.WarmDialog;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.TestApp;
import com.prilalio.mailianbao.login.LoginActivity;
import com.prilalio.mailianbao.main.FragmentMe;
import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.main.OwnerLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyAccountActivityTest {

    /**
     * Stopping this object makes later requests fail, which is how the network-error paths are
     * reached.
     */
    StubBackend backend;
    ActivityController<MainActivity> main;
    FragmentMe me;
    ModifyAccountActivity account;

    @Before
    public void open() {
        backend = OwnerLogin.as("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        me = OwnerLogin.page(main.get(), FragmentMe.class);
        // The account screen is reached only through this click. The next line takes the started
        // intent from the main activity's shadow, so no other start may happen in between.
        me.avatarView.performClick();
        account = Robolectric.buildActivity(ModifyAccountActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Follows the real flow: it clicks the name row on the account screen, then builds the rename
     * activity from the intent that click started.
     */
    ModifyName nameScreen() {
        account.findViewById(R.id.modify_name).performClick();
        return Robolectric.buildActivity(ModifyName.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns as soon as the save action, found by tag in the action bar, is clicked. Callers
     * await any server reply themselves.
     */
    static void save(ModifyName screen, String name) {
        screen.nameEditView.setText(name);
        screen.actionBar.findViewWithTag(R.id.save_name).performClick();
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnMe() {
        assertEquals("张三", me.usernameView.getText().toString());
        ModifyName screen = nameScreen();
        save(screen, "新昵称");
        TestApp.await(screen::isFinishing);
        assertEquals("新昵称", UserSession.getInstance().getUserInfo().getWxNickName());
        assertEquals("新昵称", UserInfoDao.getInstance().query().get(0).getWxNickName());
        // The Me page is read again only after a pause and resume of the main activity, so the
        // stored name must show up through that cycle.
        main.pause().resume();
        assertEquals("新昵称", me.usernameView.getText().toString());
    }

    @Test
    public void nicknameRules() {
        ModifyName screen = nameScreen();
        // The empty and all-blank cases are read from the latest toast with no await, so both are
        // checked on the device before any reply could arrive.
        save(screen, "");
        assertEquals(screen.getString(R.string.username_must_no_null), ShadowToast.getTextOfLatestToast());
        save(screen, "   ");
        assertEquals(screen.getString(R.string.username_must_no_all_blank), ShadowToast.getTextOfLatestToast());
        // Overwriting the session token gives the next save a token the backend refuses. The
        // screen must then show the expired-login toast, hide its progress dialog and stay open.
        UserSession.getInstance().getUserInfo().setToken("expired");
        save(screen, "新昵称");
        TestApp.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
        backend.stop();
        // The reset clears the earlier toast, so the await below can only match the toast from the
        // failed request.
        ShadowToast.reset();
        save(screen, "新昵称");
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        // Saving the name already shown finishes the screen synchronously, with no await, unlike a
        // changed name.
        save(screen, "张三");
        assertTrue(screen.isFinishing());
    }

    /**
     * Clicks the avatar row, checks that the image grid was launched, and writes a PNG into the
     * cache directory. That file is then returned as a single ImageItem under the picker's result
     * key with request code 1004.
     */
    void pickRedImage() throws Exception {
        account.findViewById(R.id.modify_touxiang).performClick();
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File file = new File(account.getCacheDir(), "red.png");
        // The 7×5 size is what identifies the new avatar later: the Me drawable's bitmap is
        // awaited until its width is 7, and pixel (3, 2) lies inside it.
        Bitmap red = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(account).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void aNewAvatarIsUploadedSavedAndShownOnMe() throws Exception {
        pickRedImage();
        // String.valueOf keeps the check working while the icon URL is still null. The path prefix
        // shows that the uploaded file's address has been stored.
        TestApp.await(() -> String.valueOf(UserSession.getInstance().getUserInfo().getIconImage()).contains("/upload/images/avatar-"));
        String url = UserSession.getInstance().getUserInfo().getIconImage();
        assertTrue(url, url.contains("/upload/images/avatar-"));
        assertEquals(url, UserInfoDao.getInstance().query().get(0).getIconImage());
        main.pause().resume();
        TestApp.await(() -> ((CircleAvatarDrawable) me.avatarView.getDrawable()).bitmap.getWidth() == 7);
        Bitmap shown = ((CircleAvatarDrawable) me.avatarView.getDrawable()).bitmap;
        assertEquals(Color.RED, shown.getPixel(3, 2));
    }

    @Test
    public void anAvatarUploadWithoutNetworkSaysItFailed() throws Exception {
        // Captured before the backend stops, so the test can show that a failed upload leaves the
        // session's avatar as it was.
        String before = UserSession.getInstance().getUserInfo().getIconImage();
        backend.stop();
        pickRedImage();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(account.getString(R.string.upload_img_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(account.mProgressDialog.isShowing());
        assertEquals(before, UserSession.getInstance().getUserInfo().getIconImage());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        // Logout asks for confirmation first. After the confirm click, the started intent carries
        // exit=true, and the user table is emptied asynchronously, hence the await.
        account.findViewById(R.id.logout).performClick();
        WarmDialog dialog = (WarmDialog) ShadowDialog.getLatestDialog();
        assertEquals(account.getString(R.string.quit_confirm), dialog.titleView.getText().toString());
        dialog.confirmButton.performClick();
        Intent exit = shadowOf(account).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("exit", false));
        TestApp.await(() -> UserInfoDao.getInstance().query().isEmpty());
        assertTrue(UserInfoDao.getInstance().query().isEmpty());

        // Delivering the exit intent to the main activity is what starts the login screen and
        // finishes the main activity.
        main.newIntent(exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
