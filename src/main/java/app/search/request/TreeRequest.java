/*
 * Request side of the node tree load, with one abstract method that starts it and hands the
 * response body to a subscriber.
 */
package app.search.request;

import app.session.RequestHolder;

import okhttp3.ResponseBody;

import rx.Subscriber;

public abstract class TreeRequest extends RequestHolder
{
    public abstract void loadTree(String holdId, String token, Subscriber<ResponseBody> callback);
}
