package app.net.api;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ThreadSwitcher implements Observable.Transformer {

    public final ApiManager apiManager;

    public ThreadSwitcher(ApiManager apiManager) {
        this.apiManager = apiManager;
    }


    @Override
    public Object call(Object observable) {
        Observable _observable = (Observable) observable;
        return _observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
