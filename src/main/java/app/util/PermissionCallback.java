package app.util;

/**
 * 权限回调接口
 */
public interface PermissionCallback {

    /**
     * 当权限被全部允许的的回调
     */
    void onAllGranted();

    /**
     * 当权限被拒绝时的回调
     * @param deniedPermissions 被拒绝的权限
     */
    void onDenied(String[] deniedPermissions);

}
