/*
 * Sends the unbind request through ApiManager and stores the returned subscription in the
 * inherited field, replacing any earlier one.
 */
package app.card.request;

import app.net.api.ApiManager;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class ApiStringIntRequest extends StringIntRequest {

    @Override
    public void request(String token, int simId, Subscriber<ResponseBody> subscriber) {
        super.subscription = ApiManager.getInstance().removeIccidBind(token, simId, subscriber);
    }
}
