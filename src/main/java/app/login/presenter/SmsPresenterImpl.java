/*
 * Sends the SMS code request and hands the reply to a new SmsResultCallback. That callback reads
 * the view, context and strings through the static accessors. Release clears the view and cancels
 * the request, so a reply that arrives afterwards finds a null view and shows nothing.
 */
package app.login.presenter;

import android.content.Context;

import app.ui.callback.ProgressCallback;
import app.login.net.SmsRequest;
import app.login.net.SmsRequestImpl;

public class SmsPresenterImpl implements SmsPresenter {
    public ProgressCallback view;
    public Context mContext;
    public SmsRequest request;

    public SmsPresenterImpl(Context context, ProgressCallback progressCallback) {
        this.view = progressCallback;
        this.mContext = context;
        request = new SmsRequestImpl();
    }

    public final String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    @Override
    public void sendSmsCode(String mobile) {
        // Each call creates its own callback. Calling again overwrites the subscription that the
        // request keeps.
        request.requestSmsCode(mobile, new SmsResultCallback(this, mContext));
    }

    public static ProgressCallback getView(SmsPresenterImpl presenter) {
        return presenter.view;
    }

    public static Context getContext(SmsPresenterImpl presenter) {
        return presenter.mContext;
    }

    public static String getStringById(SmsPresenterImpl presenter, int stringID) {
        return presenter.getString(stringID);
    }

    @Override
    public void release() {
        this.view = null;
        request.cancel();
    }
}
