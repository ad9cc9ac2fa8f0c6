/*
 * Handles the result of MainActivity's permission request. Only when every requested permission is
 * granted does it start the version check for that activity; a denial leaves it doing nothing.
 */
package app.ui.main;

import app.util.PermissionCallback;
import app.util.VersionChecker;

import com.prilalio.mailianbao.main.MainActivity;

/**
 * MainActivity权限回调实现
 */
public class MainActivityPermissionCallback implements PermissionCallback {
    
    public final MainActivity activity;
    
    public MainActivityPermissionCallback(MainActivity activity) {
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
