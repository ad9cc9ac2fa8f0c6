/*
 * Handles the result of OperateMainActivity's permission request. Only when every requested
 * permission is granted does it run the version check for that activity; a denial is ignored.
 */
package app.ui.main;

import app.util.PermissionCallback;
import app.util.VersionChecker;

import com.prilalio.mailianbao.main.OperateMainActivity;

/**
 * OperateMainActivity权限回调实现
 */
public class OperateMainPermissionCallback implements PermissionCallback {
    
    public final OperateMainActivity activity;
    
    public OperateMainPermissionCallback(OperateMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAllGranted() {
        VersionChecker.checkVersion(activity);
    }
    
    @Override
    public void onDenied(String[] deniedPermissions) {
    }
}
