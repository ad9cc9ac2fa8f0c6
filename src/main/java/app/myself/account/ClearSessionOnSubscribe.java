/*
 * When subscribed, which LogoutListener does on an IO thread, deletes every stored user record
 * through UserInfoDao. It then asks UserSession to refresh its user info with the flag set to
 * true.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;

import app.db.dao.UserInfoDao;
import app.session.UserSession;

import rx.Observable;
import rx.Subscriber;

public class ClearSessionOnSubscribe implements Observable.OnSubscribe<UserInfo> {

    public final LogoutListener logoutListener;

    public ClearSessionOnSubscribe(LogoutListener logoutListener){
        this.logoutListener = logoutListener;
    }
    @Override
    public void call(Subscriber<? super UserInfo> subscriber) {
        UserInfoDao.getInstance().deleteAll();
        UserSession.getInstance().refreshUserInfo(true);
    }
}
