package app.card.presenter;

import app.session.Releasable;

public interface SimRemovePresenter extends Releasable {

    /**
     * The implementation sends account as the ICCID and sid as the id.
     */
    void removeSim(String account, int sid);
}
