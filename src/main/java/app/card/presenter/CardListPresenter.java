package app.card.presenter;

import app.session.Releasable;

public interface CardListPresenter extends Releasable {

    /**
     * The implementation passes this value to the card-list request as the ICCID.
     */
    void loadCardList(String account);
}
