package app.myself.account;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;
import com.prilalio.mailianbao.myself.bean.NameResponse;

import f.Z;

import java.io.IOException;

/**
 * 修改个人信息请求回馈解析
 */
public class AccountNameResponseSubscriber extends h.m<Z> {

    public final ModifyAccountActivity activity;
    public AccountNameResponseSubscriber(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void db() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void K(Z responseBody) {

        // 解析返回数据
        try {
            // Decoded with the platform default charset.
            String rsp = new String(responseBody.bytes());

            c.f.a.o gson = new c.f.a.o();

            NameResponse response = gson.b(rsp, NameResponse.class);
            // A nonzero error means: refresh, toast and reload user info. The toast reuses the
            // image upload failure text.
            if (response.getError() != 0) {
                ModifyAccountActivity.callBaseRefresh(activity);
                ToastUtils.showShortResource(ModifyAccountActivity.getHostContext(activity), R.string.upload_img_failed);

                // 用户信息重新加载
                ModifyAccountActivity.loadUserInfo(activity);

            } else {

                // On success the avatar URL is saved to the database first, then IconUpdateAction
                // copies it into the session user.
                h.c_2.a(new SaveIconOnSubscribe(this))
                        .b(h.g.f_2.mx())
                        .a(h.a.b.a_2.Xw())
                        .a(new IconUpdateAction(this));
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
