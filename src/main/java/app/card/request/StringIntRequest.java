package app.card.request;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Base for requests that take an ICCID and an int id.
 */
public abstract class StringIntRequest extends RequestHolder {

    public abstract void request(String iccid, int id, Subscriber<ResponseBody> subscriber);
}
