/*
 * Parses the server's reply to an avatar image upload for ModifyAccountActivity. On a zero error
 * code, the returned image URL is stored on the activity and submitProfile is called. A nonzero
 * code, or onError, closes the progress dialog, shows the upload-failed toast and reloads the user
 * info.
 */
package app.myself.account;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;
import com.prilalio.mailianbao.myself.bean.ImageResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

import com.google.gson.Gson;
import rx.Subscriber;

/**
 *  头像上传回馈解析
 */
public class AvatarResponseSubscriber extends Subscriber<ResponseBody> {

    public final ModifyAccountActivity activity;
    public AvatarResponseSubscriber(ModifyAccountActivity activity){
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

            Gson gson = new Gson();

            ImageResponse response = gson.fromJson(rsp, ImageResponse.class);
            if (response.getError() == 0) {
                // The URL has to be stored before submitProfile runs. SaveIconOnSubscribe and
                // IconUpdateAction later read this same value back through getAvatarUrl.
                ModifyAccountActivity.setAvatarUrl(activity, response.getResult().getUrl());
                // 保存个人信息
                ModifyAccountActivity.submitProfile(activity);
            } else {

                ModifyAccountActivity.dismissProgress(activity);
                ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);

                // 用户信息重新加载
                ModifyAccountActivity.reloadUserInfo(activity);
            }

        } catch (IOException e) {
            // A body read failure is only logged, and none of the dialog or toast steps run.
            e.printStackTrace();
        }
    }
}
