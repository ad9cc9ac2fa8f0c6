/*
 * Lets a background task hide the progress indicator or show an error.
 */
package app.ui.callback;

public interface ProgressCallback {
    
    void hideProgress();
    
    void showError(String message);
}
