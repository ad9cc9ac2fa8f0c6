package app.myself.account;

import android.content.Intent;

import app.widget2.WarmDialog;

import com.prilalio.mailianbao.main.MainActivity;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;

public class LogoutListener implements WarmDialog.WarmDialogListener {

    public final ModifyAccountActivity activity;

    public LogoutListener(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onConfirm() {


        h.c_2.a(new ClearSessionOnSubscribe(this))
                .b(h.g.f_2.mx())
                .a(h.a.b.a_2.Xw())
                .a(new NoopUserInfoAction(this));

        Intent intent = new Intent(ModifyAccountActivity.getActivityContext(activity), MainActivity.class);
        // The "exit" key must match the one MainActivity reads.
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
