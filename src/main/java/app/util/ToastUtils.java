/*
 * Shows toasts through one shared Toast that showToast reuses by swapping text and duration, so a
 * new message replaces the visible one instead of queueing. When cancelPrevious is set, each call
 * cancels it and builds a new one instead.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static boolean cancelPrevious = false;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        Logger.debug(toast == null);
        if (cancelPrevious)
            cancelToast();

        if (toast == null) {
            // Only a freshly built toast uses the passed context; a reused one keeps the context
            // it was built with.
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToastResource(Context context, int resId, int duration) {
        // Converting to String drops any styling spans from the resource text.
        CharSequence text = context.getResources().getText(resId);
        showToast(context, text.toString(), duration);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortResource(Context context, int resId) {
        showToastResource(context, resId, Toast.LENGTH_SHORT);
    }

}
