package app.search.request;

import app.session.RequestHolder;

import f.Z;

import h.m;

public abstract class TreeRequest extends RequestHolder
{
    /**
     * The subclass shown stores the started load in subscription, as LocationRequest does.
     */
    public abstract void loadTree(String areaCode, String userId, m<Z> callback);
}
