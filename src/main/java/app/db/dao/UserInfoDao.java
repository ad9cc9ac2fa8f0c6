/*
 * Wraps the ORMLite Dao for the UserInfo table behind a lazily created shared instance. The two
 * column updates change only the rows whose Token matches the token held by UserSession. Every
 * SQLException is printed and swallowed rather than thrown, so callers get no failure signal
 * except query returning null.
 */
package app.db.dao;

import app.session.UserSession;
import app.util.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prilalio.mailianbao.login.bean.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class UserInfoDao {
    public DatabaseHelper helper;
    public Dao<UserInfo, Integer> dao;
    public static UserInfoDao instance;

    /**
     * If the helper or Dao lookup throws, the stack trace is printed and dao stays null.
     */
    public UserInfoDao() {
        try {
            helper = DatabaseHelper.getInstance();
            dao = helper.getDao(UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks instance twice: once without locking, then again while holding the UserInfo class
     * lock, so two threads that both pass the first check still build one object.
     */
    public static UserInfoDao getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfoDao();
                }
            }
        }
        return instance;
    }

    /**
     * 保存头像信息
     */
    public void saveIconImage(String iconImage) {
        try {
            UpdateBuilder<UserInfo, Integer> updateBuilder = dao.updateBuilder();
            // Needs UserSession to hold a user info. Rows with any other token are left unchanged.
            updateBuilder.where().eq("Token", UserSession.getInstance().getUserInfo().getToken());
            updateBuilder.updateColumnValue("IconImage", iconImage);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存微信昵称
     */
    public void saveWxNickName(String wxNickName) {
        try {
            UpdateBuilder<UserInfo, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("Token", UserSession.getInstance().getUserInfo().getToken());
            updateBuilder.updateColumnValue("WxNickName", wxNickName);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored without any message.
     */
    public void insert(UserInfo userInfo) {
        if (userInfo != null) {
            try {
                dao.create(userInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAll() {
        try {
            DeleteBuilder<UserInfo, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored row, or null when the query throws.
     */
    public List<UserInfo> query() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
