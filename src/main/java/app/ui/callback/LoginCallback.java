package app.ui.callback;

import com.prilalio.mailianbao.login.bean.UserInfo;

/**
 * 登录回调接口
 */
public interface LoginCallback {
    
    /**
     * 接收用户信息
     * @param userInfo 用户信息对象
     */
    void onUserInfoReceived(UserInfo userInfo);
    
    /**
     * Receives the failure message; non-fatal notices go through onWarning instead.
     */
    void onFailure(String errorMessage);
    
    void onWarning(String warningMessage);
}
