/*
 * Callbacks a screen implements to hear a password change's outcome.
 */
package app.account.view;

public interface AlterPasswordView {

    void onAlterPasswordFailed(String message);

    void onAlterPasswordSuccess();
}
