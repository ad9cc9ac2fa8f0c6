/*
 * Password-change contract; release, from Releasable, lets callers drop pending work.
 */
package app.account.presenter;

import app.session.Releasable;

public interface AlterPasswordPresenter extends Releasable{

    void alterPassword(String oldPassword, String newPassword);
}
