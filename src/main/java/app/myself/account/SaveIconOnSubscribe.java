/*
 * Writes the avatar URL held by ModifyAccountActivity into the stored user record, then emits one
 * null value so that IconUpdateAction runs.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import app.db.dao.UserInfoDao;

import rx.Observable;
import rx.Subscriber;

public class SaveIconOnSubscribe implements Observable.OnSubscribe<UserInfo> {


    public final AccountNameResponseSubscriber subscriber;
    public SaveIconOnSubscribe(AccountNameResponseSubscriber subscriber){
        this.subscriber = subscriber;
    }
    @Override
    public void call(Subscriber<? super UserInfo> subscriber) {

        UserInfoDao.getInstance().saveIconImage(ModifyAccountActivity.getAvatarUrl(this.subscriber.activity));
        // Null is enough because the downstream action only needs the signal, not a UserInfo.
        subscriber.onNext(null);
    }
}
