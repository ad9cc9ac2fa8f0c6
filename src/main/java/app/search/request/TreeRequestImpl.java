/*
 * Loads the node list through the shared ApiManager and keeps the returned handle in the inherited
 * subscription field.
 */
package app.search.request;

import app.net.api.ApiManager;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class TreeRequestImpl extends TreeRequest
{
    @Override
    public void loadTree(String holdId, String token, Subscriber<ResponseBody> callback)
    {
        // Overwrites any earlier handle, so only the latest tree request is held.
        subscription = ApiManager.getInstance().getHoldList(holdId, token, callback);
    }
}
