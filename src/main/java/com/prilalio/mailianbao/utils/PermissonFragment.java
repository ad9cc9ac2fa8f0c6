/*
 * A headless fragment that checks a set of runtime permissions and reports back through a
 * PermissionCallback. requestPermissionsWithCallback answers onAllGranted at once when nothing is
 * denied. Otherwise it stores the callback and asks the system under request code 728, and
 * onRequestPermissionsResult later reports either all granted or the denied list. The fragment
 * must be attached to an activity before a request, because the check uses getActivity.
 */
package com.prilalio.mailianbao.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.util.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于请求权限的透明Fragment
 * <p>
 * 请求权限
 * PermissonFragment permissonFragment = new PermissonFragment();
 * getSupportFragmentManager().beginTransaction().add(permissonFragment, "").commitAllowingStateLoss();
 * permissonFragment.requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, callback);
 */

public class PermissonFragment extends Fragment {


    /**
     * This is set only when a system request is made. Results for other request codes, or results
     * that arrive without a callback, are ignored.
     */
    public PermissionCallback permissionCallback;


    /**
     * ContextCompat answers on every API level; below 23 install-time permissions count as granted.
     */
    public boolean hasPermission(String permission) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        String[] deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            callback.onAllGranted();
        } else {
            this.permissionCallback = callback;
            // The full list is requested, not only the denied part, so permissions already granted
            // come back granted and are filtered out again in the result.
            requestPermissions(permissions, 728);
        }
    }


    public String[] getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                deniedPermissions.add(permission);
            }
        }
        // Returns an array sized to the denied count, which is empty when everything is granted.
        String[] strings = new String[deniedPermissions.size()];
        return deniedPermissions.toArray(strings);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stored callback across a configuration change while the
        // system dialog is shown.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 728 && permissionCallback != null) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Example: asking for two permissions where only the second is refused passes
                // onDenied an array holding just that second name.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            int size = deniedPermissions.size();
            if (size == 0) {
                permissionCallback.onAllGranted();
            } else {
                permissionCallback.onDenied(deniedPermissions.toArray(new String[size]));
            }
        }
    }

}
