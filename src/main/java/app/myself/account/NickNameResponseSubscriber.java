/*
 * Parses the server's reply to a nickname change made in ModifyName. Failure, from onError or a
 * nonzero error code, closes the progress dialog, shows a toast and clears the pending new name.
 * Success starts SaveNickNameOnSubscribe on an IO thread to store the name. NickNameSavedAction
 * then updates the session on the main thread and closes the screen.
 */
package app.myself.account;

import android.widget.Toast;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.myself.ModifyName;
import com.prilalio.mailianbao.myself.bean.NameResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

import com.google.gson.Gson;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改昵称请求回馈解析
 */
public class NickNameResponseSubscriber extends Subscriber<ResponseBody> {


    public final ModifyName activity;
    public NickNameResponseSubscriber(ModifyName activity){
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A transport error shows the generic request_error text, whereas a nonzero code shows the
        // server's own reason.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        ModifyName.setNewName(activity, null);
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        // 解析返回数据
        try {
            // Decoded with the platform default charset before parsing.
            String rsp = new String(responseBody.bytes());

            Gson gson = new Gson();
            NameResponse response = gson.fromJson(rsp, NameResponse.class);
            // On failure, close the dialog, show the server's reason and clear the pending new name.
            if (response.getError() != 0) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, response.getReason(), Toast.LENGTH_SHORT).show();
                ModifyName.setNewName(activity, null);
            } else {


                // The new name must stay set on ModifyName until this chain ends, because both
                // SaveNickNameOnSubscribe and NickNameSavedAction read it through getNewName.
                Observable.create(new SaveNickNameOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NickNameSavedAction(this));
            }

        } catch (IOException e) {
            // A read failure is only logged; the dialog is not touched on this path.
            e.printStackTrace();
        }

    }
}
