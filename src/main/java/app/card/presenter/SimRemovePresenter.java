package app.card.presenter;

import app.session.Releasable;

public interface SimRemovePresenter extends Releasable {

    /**
     * Unbinds the SIM with this id from the user with this session token.
     */
    void removeSim(String token, int simId);
}
