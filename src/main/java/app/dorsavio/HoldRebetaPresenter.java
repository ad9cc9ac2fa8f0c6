/*
 * Marker for the rebate presenter; it adds nothing to Releasable's release.
 */
package app.dorsavio;

import app.session.Releasable;

public interface HoldRebetaPresenter extends Releasable {
}
