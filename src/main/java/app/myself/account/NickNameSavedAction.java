/*
 * Final main-thread step of a successful nickname change, run after SaveNickNameOnSubscribe has
 * stored the name. It closes the progress dialog, writes the same name into the session's user
 * info and finishes ModifyName.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.myself.ModifyName;

import app.session.UserSession;

import rx.functions.Action1;

public class NickNameSavedAction implements Action1<UserInfo> {

    public final NickNameResponseSubscriber subscriber;
    public NickNameSavedAction(NickNameResponseSubscriber subscriber){
        this.subscriber = subscriber;
    }
    @Override
    public void call(UserInfo userInfo) {
        subscriber.activity.progressDialog.dismiss();

        UserSession.getInstance().getUserInfo().setWxNickName(ModifyName.getNewName(subscriber.activity));
        subscriber.activity.finish(); // 结束Activity
    }
}
