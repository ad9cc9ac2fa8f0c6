package app.card.request;

import app.session.RequestHolder;

import f.Z;

import h.m;

/**
 * Base for requests that take one ICCID; subclasses store their subscription in the inherited
 * field.
 */
public abstract class StringRequest extends RequestHolder {

    public abstract void request(String iccid, m<Z> subscriber);
}
