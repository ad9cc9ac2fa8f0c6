/*
 * Fetches the card list through ApiManager and stores the returned subscription in the inherited
 * field, replacing any earlier one.
 */
package app.card.request;

import app.net.api.ApiManager;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class ApiStringRequest extends StringRequest {

    @Override
    public void request(String token, Subscriber<ResponseBody> subscriber) {
        super.subscription = ApiManager.getInstance().getCardList(token, subscriber);
    }

}
