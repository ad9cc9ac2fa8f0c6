package app.card.request;

import app.session.RequestHolder;

import f.Z;

import h.m;

/**
 * Base for requests that take an ICCID and an int id.
 */
public abstract class StringIntRequest extends RequestHolder {

    public abstract void request(String iccid, int id, m<Z> subscriber);
}
