/*
 * Loads the node tree for a hold id and token and reports the result to a TreeView. Only one
 * request is live at a time, because each loadNodes cancels the previous TreeCallback before it
 * starts a new one. The callback's response body is parsed off the main thread by
 * TreeResponseParser, and TreeDataSubscriber delivers the result on the main thread. Both of them
 * check the cancelled flag and the view, and the view is null after release.
 */
package app.search.presenter;

import android.content.Context;

import app.search.request.TreeRequest;
import app.search.request.TreeRequestImpl;
import app.search.view.TreeView;
import app.util.NetworkUtils;

import com.prilalio.mailianbao.R;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import netkit.subscriber.ApiError;
import netkit.subscriber.ApiSubscriber;

public class TreePresenterImpl implements TreePresenter
{

    public Context context;
    public TreeRequest treeRequest;
    public TreeView view;
    /**
     * The callback of the latest loadNodes call; it is the only one whose results still reach the
     * view.
     */
    public TreeCallback callback;

    public TreePresenterImpl(Context context, TreeView view)
    {
        this.context = context;
        this.view = view;
        this.treeRequest = new TreeRequestImpl();
    }

    public static TreeView getView(TreePresenterImpl presenter)
    {
        return presenter.view;
    }

    public static Context getContext(TreePresenterImpl presenter)
    {
        return presenter.context;
    }

    @Override
    public void loadNodes(String holdId, String token)
    {
        if (callback != null) {
            // Cancelling only sets a flag on the old callback, so its network call still
            // completes, but its onApiError, onNext, and the later subscriber all return without
            // touching the view.
            callback.cancel();
        }
        callback = new TreeCallback(this, context);
        treeRequest.loadTree(holdId, token, callback);
    }

    @Override
    public void release()
    {
        treeRequest.cancel();
        // Clearing the view makes every pending callback path skip its view calls.
        view = null;
    }

    static class TreeCallback extends ApiSubscriber<ResponseBody>
    {

        final TreePresenterImpl presenter;

        /**
         * Read by onApiError, onNext and TreeDataSubscriber; once true it is never reset, since
         * each load makes a new callback.
         */
        public boolean cancelled = false;

        public TreeCallback(TreePresenterImpl presenter, Context context)
        {
            super(context);
            this.presenter = presenter;
        }

        public void cancel()
        {
            this.cancelled = true;
        }

        public static boolean isCancelled(TreeCallback callback)
        {
            return callback.cancelled;
        }

        @Override
        public void onApiError(ApiError e)
        {
            if (cancelled) {
                return;
            }
            if (getView(presenter) != null) {
                // Chooses the message: network_unavailable when the device has no network at the
                // time of the error, otherwise the generic request_error.
                if (!NetworkUtils.isNetworkAvailable(getContext(presenter))) {
                    getView(presenter).onGetError(getContext(presenter).getResources().getString(
                            R.string.network_unavailable));
                }
                else {
                    getView(presenter).onGetError(
                            getContext(presenter).getResources().getString(
                                    R.string.request_error));
                }

            }
        }

        @Override
        public void onNext(ResponseBody responseBody)
        {
            if (cancelled) {
                return;
            }
            // The body is read and parsed by Gson on an io thread, and the result is switched to
            // the main thread before TreeDataSubscriber touches the view.
            Observable.just(responseBody)
                    .map(new TreeResponseParser(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TreeDataSubscriber(this));
        }
    }
}
