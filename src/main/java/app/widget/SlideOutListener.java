/*
 * When the slide-out animation ends, closes the dialog through dismissAfterAnimation and runs its
 * hideContent hook. It clears animating last, so a later touch can dismiss again.
 */
package app.widget;

import android.view.animation.Animation;

public class SlideOutListener implements Animation.AnimationListener {

    public final SlideDialog slideDialog;

    public SlideOutListener(SlideDialog dialog) {
        this.slideDialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideDialog.dismissAfterAnimation();
        slideDialog.hideContent();
        SlideDialog.setAnimating(slideDialog, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
