package app.card.request;

import app.net.api.ApiManager;

import f.Z;

import h.m;

public class ApiStringRequest extends StringRequest {

    @Override
    public void request(String iccid, m<Z> subscriber) {
        // Each call replaces the stored subscription with the new one.
        super.subscription = ApiManager.getInstance().getCardList(iccid, subscriber);
    }

}
