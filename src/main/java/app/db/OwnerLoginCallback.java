/*
 * Receives the result of the car owner's login stream. Both paths hide the fragment's progress
 * first. Success opens MainActivity and finishes the hosting activity, and failure shows a short
 * request_error toast.
 */
package app.db;

import android.content.Intent;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.login.FragmentLoginCarOwner;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.main.MainActivity;

import rx.Subscriber;

public class OwnerLoginCallback extends Subscriber<UserInfo> {
    private final FragmentLoginCarOwner fragment;

    public OwnerLoginCallback(FragmentLoginCarOwner fragmentLoginCarOwner) {
        this.fragment = fragmentLoginCarOwner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(UserInfo userInfo) {
        FragmentLoginCarOwner.hideProgress(fragment);
        fragment.startActivity(new Intent(FragmentLoginCarOwner.getFragmentContext(fragment), MainActivity.class));
        // Finishing the host activity takes the login screen off the back stack. getActivity()
        // must still return the activity, so the fragment has to be attached when the result
        // arrives.
        fragment.getActivity().finish();
    }

    @Override
    public void onError(Throwable e) {
        FragmentLoginCarOwner.hideProgress(fragment);
        ToastUtils.showShortResource(FragmentLoginCarOwner.getFragmentContext(fragment), R.string.request_error);
    }
}
