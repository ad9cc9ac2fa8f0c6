/*
 * Starts the card-list request and holds the view, context and request that CardListCallback reads
 * through the static accessors. Each load builds a new callback. release clears the view before
 * cancelling, so a response that still arrives finds a null view and reports nothing.
 */
package app.card.presenter;

import android.content.Context;

import app.card.request.ApiStringRequest;
import app.card.request.StringRequest;
import app.card.view.CardListView;

public class CardListPresenterImpl implements CardListPresenter {

    public CardListView view;
    public StringRequest stringRequest;
    public Context mContext;

    public CardListPresenterImpl(Context context, CardListView view) {
        this.mContext = context;
        this.view = view;
        this.stringRequest = new ApiStringRequest();
    }

    public static CardListView getView(CardListPresenterImpl presenter) {
        return presenter.view;
    }

    public static Context getContext(CardListPresenterImpl presenter) {
        return presenter.mContext;
    }

    public static String getStringFromRes(CardListPresenterImpl presenter, int id) {
        return presenter.getString(id);
    }

    public final String getString(int id) {
        return mContext.getResources().getString(id);
    }

    @Override
    public void loadCardList(String token) {
        // The token goes to ApiStringRequest, which stores the new subscription in place of any
        // earlier one.
        stringRequest.request(token, new CardListCallback(this, mContext));
    }

    @Override
    public void release() {
        this.view = null;
        stringRequest.cancel();
    }
}
