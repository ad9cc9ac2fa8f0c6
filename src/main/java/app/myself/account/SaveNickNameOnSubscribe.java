/*
 * Stores ModifyName's pending nickname through UserInfoDao, then emits one null value so that
 * NickNameSavedAction runs.
 */
package app.myself.account;

import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.myself.ModifyName;

import app.db.dao.UserInfoDao;

import rx.Observable;
import rx.Subscriber;

public class SaveNickNameOnSubscribe implements Observable.OnSubscribe<UserInfo> {


    public final NickNameResponseSubscriber subscriber;
    public SaveNickNameOnSubscribe(NickNameResponseSubscriber subscriber){
        this.subscriber = subscriber;
    }
    @Override
    public void call(Subscriber<? super UserInfo> subscriber) {

        UserInfoDao.getInstance().saveWxNickName(ModifyName.getNewName(this.subscriber.activity));
        subscriber.onNext(null);
    }
}
