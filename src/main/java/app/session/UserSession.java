/*
 * Keeps the signed-in user for the whole process in one lazily created instance: either an
 * operator parsed from JSON with Gson, or a car owner loaded from the first UserInfoDao row.
 * holdId, when set, overrides the operator's own hold. logoutAndExit clears the operator side and
 * sends the app to OperateMainActivity flagged to exit.
 */
package app.session;

import android.app.Activity;
import android.content.Intent;

import app.db.dao.UserInfoDao;
import app.util.CacheManager;

import com.google.gson.Gson;
import com.prilalio.mailianbao.login.bean.OperatorUserInfo;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.main.OperateMainActivity;

import java.util.List;

/**
 * The logged-in user: the operator (agent) parsed from the login reply, or the car owner stored in
 * the database, and the hold that the operator's pages show.
 */
public class UserSession {

    public static UserSession instance;

    public OperatorUserInfo operatorUserInfo;
    public UserInfo userInfo;
    /** The selected hold; 0 until one is selected, when the operator's own hold stands. */
    public int holdId;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public OperatorUserInfo getOperatorUserInfo() {
        return operatorUserInfo;
    }

    public void parseOperatorUserInfo(String json) {
        operatorUserInfo = new Gson().fromJson(json, OperatorUserInfo.class);
        // A new operator starts with no selected hold, so getHoldId falls back to the hold in the
        // parsed info.
        holdId = 0;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads the car owner from the database: the first stored row, or null when there is none.
     */
    public void refreshUserInfo(boolean fromDatabase) {
        // With false, nothing is read and the current userInfo stays as it was.
        if (!fromDatabase) {
            return;
        }
        List<UserInfo> users = UserInfoDao.getInstance().query();
        userInfo = users == null || users.isEmpty() ? null : users.get(0);
    }

    public int getHoldId() {
        // 0 means no hold is selected. With holdId 0 and an operator hold of 12 this returns 12;
        // after setHoldId(7) it returns 7; with no operator it returns 0.
        if (holdId == 0 && operatorUserInfo != null) {
            return operatorUserInfo.getHoldId();
        }
        return holdId;
    }

    public void setHoldId(int holdId) {
        this.holdId = holdId;
    }

    /**
     * Forgets the operator and returns to the login screen through OperateMainActivity's "exit".
     */
    public void logoutAndExit(Activity activity) {
        // Only the operator side is cleared; userInfo stays loaded.
        operatorUserInfo = null;
        holdId = 0;
        CacheManager.getCache().remove("operator_user_info");
        Intent intent = new Intent(activity, OperateMainActivity.class);
        intent.putExtra("exit", true);
        activity.startActivity(intent);
        // The current activity finishes after starting the next one, so Back does not return to
        // it.
        activity.finish();
    }
}
