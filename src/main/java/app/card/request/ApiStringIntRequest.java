package app.card.request;

import app.net.api.ApiManager;

import f.Z;

import h.m;

public class ApiStringIntRequest extends StringIntRequest {

    @Override
    public void request(String iccid, int id, m<Z> subscriber) {
        // Each call replaces the stored subscription with the new one.
        super.subscription = ApiManager.getInstance().removeIccidBind(iccid, id, subscriber);
    }
}
