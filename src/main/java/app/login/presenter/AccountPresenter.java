package app.login.presenter;

import app.session.Releasable;

public interface AccountPresenter extends Releasable {
    void login(String mobile, String captcha);
    /**
     * The agent (operator) login with user name and password, through requestAgentLogin.
     */
    void loginAgent(String userName, String password);
}
