package app.myself.account;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;
import com.prilalio.mailianbao.myself.bean.NameResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * 修改个人信息请求回馈解析
 */
public class AccountNameResponseSubscriber extends rx.Subscriber<ResponseBody> {

    public final ModifyAccountActivity activity;
    public AccountNameResponseSubscriber(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ModifyAccountActivity.dismissProgress(activity);
        ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);
        ModifyAccountActivity.reloadUserInfo(activity);
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        // 解析返回数据
        try {
            // Decoded with the platform default charset.
            String rsp = new String(responseBody.bytes());

            com.google.gson.Gson gson = new com.google.gson.Gson();

            NameResponse response = gson.fromJson(rsp, NameResponse.class);
            // A nonzero error means: refresh, toast and reload user info. The toast reuses the
            // image upload failure text.
            if (response.getError() != 0) {
                ModifyAccountActivity.dismissProgress(activity);
                ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);

                // 用户信息重新加载
                ModifyAccountActivity.reloadUserInfo(activity);

            } else {

                // On success the avatar URL is saved to the database first, then IconUpdateAction
                // copies it into the session user.
                rx.Observable.create(new SaveIconOnSubscribe(this))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new IconUpdateAction(this));
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
