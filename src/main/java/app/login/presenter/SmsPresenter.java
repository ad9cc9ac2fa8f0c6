/*
 * Contract for requesting an SMS login code, releasable like the other presenters.
 */
package app.login.presenter;

import app.session.Releasable;

public interface SmsPresenter extends Releasable {
    void sendSmsCode(String mobile);
}
