/*
 * Stores a freshly received login result as the only saved user and marks the preferences as a car
 * owner login, not an agent login.
 */
package app.db;

import app.db.dao.UserInfoDao;
import app.session.UserSession;
import app.util.PrefsUtils;

import com.prilalio.mailianbao.login.FragmentLoginCarOwner;
import com.prilalio.mailianbao.login.bean.UserInfo;

import rx.functions.Func1;

public class LoginUserMapper implements Func1<UserInfo, UserInfo> {
    private final FragmentLoginCarOwner owner;

    public LoginUserMapper(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.owner = fragmentLoginCarOwner;
    }

    @Override
    public UserInfo call(UserInfo userInfo) {
        // Deleting before inserting leaves a single UserInfo row. The session refresh follows the
        // insert, so it runs after the table holds the new user.
        UserInfoDao.getInstance().deleteAll();
        UserInfoDao.getInstance().insert(userInfo);
        UserSession.getInstance().refreshUserInfo(true);
        PrefsUtils.commitBoolean("preference_is_agent", false);
        return null;
    }
}
