/*
 * Dialog listener whose confirm action clears the stored user data and opens MainActivity.
 * ClearSessionOnSubscribe runs on an IO thread, and the intent is started right after subscribing
 * without waiting for it. The activity switch can therefore happen before the clear finishes.
 */
package app.myself.account;

import android.content.Intent;

import app.widget.WarmDialog;

import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutListener implements WarmDialog.WarmDialogListener {

    public final ModifyAccountActivity activity;

    public LogoutListener(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onConfirm() {


        Observable.create(new ClearSessionOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoopUserInfoAction(this));

        Intent intent = new Intent(ModifyAccountActivity.getContext(activity), MainActivity.class);
        // Marks the launch with an "exit" boolean extra for MainActivity.
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
