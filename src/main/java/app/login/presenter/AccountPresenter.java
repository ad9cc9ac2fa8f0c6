package app.login.presenter;

import app.session.Releasable;

public interface AccountPresenter extends Releasable {
    void login(String mobile, String captcha);
    /**
     * The shown implementation sends nickname as the captcha argument of requestRegister.
     */
    void register(String phoneNumber, String nickname);
}
