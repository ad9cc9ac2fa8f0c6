/*
 * Builds the operator "me" page. It shows the hold name from the current session and sends taps on
 * the avatar, the common-question row, the password row and the about row to their screens. Views
 * are looked up in the fragment's root view inside bindProgressDialog, after the base
 * implementation has run. Taps come back to onClick because the fragment registers itself as the
 * listener.
 */
package com.prilalio.mailianbao.operate.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.operate.mvp.HoldNodeListener;
import app.session.UserSession;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.myself.AboutAppActivity;

public class OperateMeFragment extends BaseFragment implements HoldNodeListener {

    public TextView nameView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_me;
    }

    @Override
    public void bindProgressDialog() {
        super.bindProgressDialog();
        // All four views share this fragment as their click listener; onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.rl_normal_question).setOnClickListener(this);
        rootView.findViewById(R.id.rl_alter_password).setOnClickListener(this);
        rootView.findViewById(R.id.rl_about).setOnClickListener(this);
        rootView.findViewById(R.id.iv_head).setOnClickListener(this);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        // Requires a logged-in operator, since the session user is dereferenced without a null
        // check.
        nameView.setText(UserSession.getInstance().getOperatorUserInfo().getHoldName());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_head:
                startActivity(new Intent(mContext, AccountActivity.class));
                break;
            case R.id.rl_normal_question:
                // The question page opens in BrowserActivity, which receives a fixed page address
                // under the "url" extra.
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", "https://docs.example/html/Terminal/fq.html");
                startActivity(intent);
                break;
            case R.id.rl_alter_password:
                startActivity(new Intent(mContext, PasswordAlterActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(mContext, AboutAppActivity.class));
                break;
        }
    }

    @Override
    public void onHoldNodeSelected(HoldNodeBean.ResultBean holdNode) {

    }
}
