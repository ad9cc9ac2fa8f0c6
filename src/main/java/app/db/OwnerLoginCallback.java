package app.db;

import android.content.Intent;

import com.prilalio.mailianbao.login.FragmentLoginCarOwner;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.main.MainActivity;

import h.m;

public class OwnerLoginCallback extends m<UserInfo> {
    private final FragmentLoginCarOwner fragment;

    public OwnerLoginCallback(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.fragment = fragmentLoginCarOwner;
    }

    @Override
    public void db() {
    }

    /**
     * On success, hides the progress, opens MainActivity, then finishes the host activity so back
     * does not return to the login screen.
     */
    @Override
    public void K(UserInfo userInfo) {
        FragmentLoginCarOwner.hideProgress(fragment);
        fragment.startActivity(new Intent(FragmentLoginCarOwner.getContextForToast(fragment), MainActivity.class));
        fragment.getActivity().finish();
    }

    @Override
    public void onError(Throwable e) {

    }
}
