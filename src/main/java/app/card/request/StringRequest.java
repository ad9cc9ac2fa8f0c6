package app.card.request;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Base for requests that take the session token; subclasses store their subscription in the inherited
 * field.
 */
public abstract class StringRequest extends RequestHolder {

    public abstract void request(String token, Subscriber<ResponseBody> subscriber);
}
