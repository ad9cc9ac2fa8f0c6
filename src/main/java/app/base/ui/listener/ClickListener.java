/*
 * Declares the card screen's click callback: ordinary view clicks, plus one extra call,
 * onFilterConfirm, for when a filter choice is finished.
 */
package app.base.ui.listener;

import android.view.View;

/**
 * Click callback of the card screen: view clicks, and the filter-done call of the drop-down menu
 * (onFilterConfirm, made after every pick in a filter panel).
 */
public interface ClickListener extends View.OnClickListener {
    void onFilterConfirm();
}
