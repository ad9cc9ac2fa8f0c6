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
     * Receives the operator's user info (the reply's result object as JSON) after an agent login;
     * a refused login goes through onWarning instead.
     */
    void onAgentLoginSuccess(String operatorUserInfo);
    
    void onWarning(String warningMessage);
}
