/*
 * Click handler that dismisses the dialog OperateHomeFragment exposes through its static getDialog
 * accessor; the clicked view is ignored.
 */
package app.dorsavio;

import android.view.View;

import com.prilalio.mailianbao.operate.main.OperateHomeFragment;

public class OperateHomeDismissListener implements View.OnClickListener {
    public final OperateHomeFragment fragment;

    public OperateHomeDismissListener(OperateHomeFragment operateHomeFragment) {
        this.fragment = operateHomeFragment;
    }

    @Override
    public void onClick(View v) {
        OperateHomeFragment.getDialog(fragment).dismiss();
    }
}
