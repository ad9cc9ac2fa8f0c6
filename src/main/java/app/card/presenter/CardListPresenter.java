package app.card.presenter;

import app.session.Releasable;

public interface CardListPresenter extends Releasable {

    /**
     * Loads the cards bound to the user with this session token.
     */
    void loadCardList(String token);
}
