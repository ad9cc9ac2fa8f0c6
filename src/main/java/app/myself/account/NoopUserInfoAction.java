/*
 * Action that ignores the value it receives; LogoutListener passes it only to subscribe to the
 * session clear.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;

import rx.functions.Action1;

public class NoopUserInfoAction implements Action1<UserInfo> {

    public final LogoutListener logoutListener;

    public NoopUserInfoAction(LogoutListener logoutListener){
        this.logoutListener = logoutListener;
    }
    @Override
    public void call(UserInfo userInfo) {

    }
}
