package app.myself.account;

import android.content.Intent;

import app.widget.WarmDialog;

import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

public class LogoutListener implements WarmDialog.WarmDialogListener {

    public final ModifyAccountActivity activity;

    public LogoutListener(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onConfirm() {


        rx.Observable.create(new ClearSessionOnSubscribe(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoopUserInfoAction(this));

        Intent intent = new Intent(ModifyAccountActivity.getContext(activity), MainActivity.class);
        // The "exit" key must match the one MainActivity reads.
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
