/*
 * Holds one RxJava subscription and cancels it on demand.
 */
package app.session;

import rx.Subscription;

/**
 * Keeps the subscription of the latest request, so that it can be cancelled.
 */
public class RequestHolder {

    public Subscription subscription;

    public void cancel() {
        // Safe to call repeatedly: a missing or already ended subscription is left alone, and the
        // field is not cleared afterwards.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
