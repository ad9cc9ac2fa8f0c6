/*
 * Loads pages of scan history and hands each call a new StorageRecorderCallback that reports to
 * the view. Loads do not cancel earlier ones, so overlapping pages each report; release nulls the
 * view and cancels the request holder.
 */
package app.dorsavio;

import android.content.Context;

import app.session.Releasable;

public class StorageRecorderPresenter implements Releasable {
    public Context context;
    public StorageRecorderView view;
    public StorageRecorderRequest storageRequest;

    public StorageRecorderPresenter(Context context, StorageRecorderView view) {
        this.context = context;
        this.view = view;
        this.storageRequest = new StorageRecorderRequest();
    }

    public static StorageRecorderView getView(StorageRecorderPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(StorageRecorderPresenter presenter) {
        return presenter.context;
    }

    /**
     * 请求扫码历史记录
     */
    public void loadStorageRecords(String token, int pageNum) {
        storageRequest.requestStorageRecords(token, pageNum, new StorageRecorderCallback(this, context));

    }

    @Override
    public void release() {
        view = null;
        storageRequest.cancel();
    }
}
