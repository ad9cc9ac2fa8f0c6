package app.search.request;

import app.net.api.ApiManager;

import f.Z;

import h.m;

public class TreeRequestImpl extends TreeRequest
{
    @Override
    public void loadTree(String areaCode, String userId, m<Z> callback)
    {
        // Overwrites subscription, so only the most recent tree request's handle is kept.
        subscription = ApiManager.getInstance().getHoldList(areaCode, userId, callback);
    }
}
