package app.login.net;

import app.session.RequestHolder;

import f.Z;

import h.m;

public abstract class AccountRequest extends RequestHolder {
    /**
     * Implementations issue the request and hand the raw reply to subscriber.
     */
    public abstract void requestLogin(String mobile, String captcha, m<Z> subscriber);
    public abstract void requestRegister(String mobile, String captcha, m<Z> subscriber);
}
