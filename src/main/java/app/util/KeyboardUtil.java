/*
 * Hides the soft keyboard for the activity's focused view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {
        //隐藏软键盘
        View localView = activity.getCurrentFocus();
        if (localView == null) {
            // When nothing has focus, a new View gives the call a view to ask for a window token.
            localView = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

}
