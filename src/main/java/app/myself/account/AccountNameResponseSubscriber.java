/*
 * Handles the server's reply to a personal-info save request from ModifyAccountActivity. The body
 * is read as text and parsed by Gson into a NameResponse. A nonzero error code closes the progress
 * dialog, shows the upload-failed toast and reloads the user info. A zero code starts
 * SaveIconOnSubscribe on an IO thread to store the avatar URL, and IconUpdateAction then finishes
 * up on the main thread.
 */
package app.myself.account;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;
import com.prilalio.mailianbao.myself.bean.NameResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

import com.google.gson.Gson;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改个人信息请求回馈解析
 */
public class AccountNameResponseSubscriber extends Subscriber<ResponseBody> {

    /**
     * Activity whose static helpers this subscriber calls; SaveIconOnSubscribe and
     * IconUpdateAction reach it through this field.
     */
    public final ModifyAccountActivity activity;
    public AccountNameResponseSubscriber(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A transport error gets the same handling as a nonzero error code: close the dialog, show
        // the toast, reload the user info.
        e.printStackTrace();
        ModifyAccountActivity.dismissProgress(activity);
        ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);
        ModifyAccountActivity.reloadUserInfo(activity);
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        // 解析返回数据
        try {
            // The bytes are decoded with the platform default charset before Gson parses them.
            String rsp = new String(responseBody.bytes());

            Gson gson = new Gson();

            NameResponse response = gson.fromJson(rsp, NameResponse.class);
            if (response.getError() != 0) {
                ModifyAccountActivity.dismissProgress(activity);
                ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);

                // 用户信息重新加载
                ModifyAccountActivity.reloadUserInfo(activity);

            } else {

                // The database write runs on the IO scheduler, and the result is delivered on the
                // main thread because IconUpdateAction dismisses the progress dialog.
                Observable.create(new SaveIconOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new IconUpdateAction(this));
            }

        } catch (IOException e) {
            // An IOException while reading the body is only logged here.
            e.printStackTrace();

        }
    }
}
