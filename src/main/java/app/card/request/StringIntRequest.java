package app.card.request;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Base for requests that take the session token and a SIM id.
 */
public abstract class StringIntRequest extends RequestHolder {

    public abstract void request(String token, int simId, Subscriber<ResponseBody> subscriber);
}
