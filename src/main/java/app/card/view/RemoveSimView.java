/*
 * Receives the SIM-removal result: success, or a failure message to show.
 */
package app.card.view;

public interface RemoveSimView {

    void onRemoveSimSuccess();
    void onRemoveSimFailed(String message);
}
