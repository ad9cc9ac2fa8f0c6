/*
 * Main-thread step that runs after SaveIconOnSubscribe has written the avatar URL to the database.
 * It closes the progress dialog and copies the same URL into the in-memory session user info, so
 * the stored record and the session agree.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import app.session.UserSession;

import rx.functions.Action1;

public class IconUpdateAction implements Action1<UserInfo> {

    public final AccountNameResponseSubscriber subscriber;
    public IconUpdateAction(AccountNameResponseSubscriber subscriber){
        this.subscriber = subscriber;
    }

    @Override
    public void call(UserInfo userInfo) {

        ModifyAccountActivity.dismissProgress(subscriber.activity);

        UserSession.getInstance().getUserInfo().setIconImage(ModifyAccountActivity.getAvatarUrl(subscriber.activity));
    }
}
