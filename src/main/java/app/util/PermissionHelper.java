/*
 * Requests runtime permissions through a PermissonFragment kept in the activity's fragment manager
 * under TAG. The constructor attaches it, and requestPermissions hands the permissions and
 * callback to that fragment.
 */
package app.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prilalio.mailianbao.utils.PermissonFragment;

public class PermissionHelper {

    public static final String TAG = "u";

    public PermissonFragment permissionFragment;

    public PermissionHelper(FragmentActivity activity) {
        attachFragment(activity.getSupportFragmentManager());
    }

    public final void attachFragment(FragmentManager fragmentManager) {
        // Reusing a fragment found by TAG keeps one instance per fragment manager across helpers.
        permissionFragment = (PermissonFragment) fragmentManager.findFragmentByTag(TAG);
        if (permissionFragment == null) {
            permissionFragment = new PermissonFragment();
        }
        if (!permissionFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(permissionFragment, TAG);
            // commitNow adds the fragment synchronously, so it is attached before
            // requestPermissions can use it.
            transaction.commitNow();
        }
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        permissionFragment.requestPermissionsWithCallback(permissions, callback);
    }

}
