/*
 * Rx transformer that ApiManager applies to every request: subscription and unsubscription run on
 * the io scheduler, keeping network work off the main thread, and results are observed on the
 * Android main thread.
 */
package app.net.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreadSwitcher implements Observable.Transformer {

    public final ApiManager apiManager;

    public ThreadSwitcher(ApiManager apiManager) {
        this.apiManager = apiManager;
    }


    @Override
    public Object call(Object observable) {
        return ((Observable) observable)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
