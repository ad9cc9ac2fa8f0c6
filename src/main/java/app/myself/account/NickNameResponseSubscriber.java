package app.myself.account;

import android.widget.Toast;

import com.prilalio.mailianbao.myself.ModifyName;
import com.prilalio.mailianbao.myself.bean.NameResponse;

import f.Z;

import java.io.IOException;

/**
 * 修改昵称请求回馈解析
 */
public class NickNameResponseSubscriber extends h.m<Z> {


    public final ModifyName activity;
    public NickNameResponseSubscriber(ModifyName activity){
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
            String rsp = new String(responseBody.bytes());

            c.f.a.o gson = new c.f.a.o();
            NameResponse response = gson.b(rsp, NameResponse.class);
            // On failure, show the server's reason and clear the pending new name.
            if (response.getError() != 0) {
                Toast.makeText(activity, response.getReason(), Toast.LENGTH_SHORT).show();
                ModifyName.setNewName(activity, null);
            } else {


                // On success the name is written to the database first, then NickNameSavedAction
                // updates the session and closes the screen.
                h.c_2.a(new SaveNickNameOnSubscribe(this))
                        .b(h.g.f_2.mx())
                        .a(h.a.b.a_2.Xw())
                        .a(new NickNameSavedAction(this));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
