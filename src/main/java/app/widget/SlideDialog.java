/*
 * Abstract bottom-anchored, cancelable dialog with slide animations. SlideOutListener on the
 * slide-out animation finishes closing via dismissAfterAnimation, and the animating flag stops
 * repeat touches from dismissing again meanwhile.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prilalio.mailianbao.R;

public abstract class SlideDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set by onTouch and cleared by SlideOutListener once the slide-out animation ends.
     */
    public boolean animating;

    public Context mContext;
    public Animation slideInAnim;
    public Animation slideOutAnim;

    public SlideDialog(Context context) {
        super(context, R.style.loading_dialog);

        this.mContext = context;

        slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_in);
        slideOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);

        slideOutAnim.setAnimationListener(new SlideOutListener(this));

        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Empty hook that SlideOutListener calls after the dialog is closed; subclasses may override
     * it.
     */
    public void hideContent() {

    }

    // Dismisses the dialog itself, bypassing subclasses' animated dismiss()
    void dismissAfterAnimation() {
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch, and only a touch arriving while not animating calls dismiss().
        if (!animating) {
            animating = true;
            dismiss();
        }
        return true;
    }

    /**
     * Returns the value set, giving SlideOutListener a static way to clear the flag.
     */
    public static boolean setAnimating(SlideDialog slideDialog, boolean animating) {
        slideDialog.animating = animating;
        return animating;
    }
}
