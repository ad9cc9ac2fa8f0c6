/*
 * Receives the image bytes for the avatar and passes them to
 * ModifyAccountActivity.startAvatarUpload.
 */
package app.myself.account;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import rx.functions.Action1;

/**
 * 头像文件上传回调
 */
public class AvatarUploadAction implements Action1<byte[]>{

    public final ModifyAccountActivity activity;
    public AvatarUploadAction(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void call(byte[] bytes) {
        // FileToBytesFunc returns null when the file can't be opened. A null therefore ends the
        // flow here: the dialog is closed, the upload-failed toast is shown and no upload is
        // started.
        if (bytes == null) {
            ModifyAccountActivity.dismissProgress(activity);
            ToastUtils.showShortResource(ModifyAccountActivity.getContext(activity), R.string.upload_img_failed);
            return;
        }

        // 执行上传
        ModifyAccountActivity.startAvatarUpload(activity, bytes);
    }
}
