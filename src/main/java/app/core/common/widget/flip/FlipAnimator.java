/*
 * Flips a container view like a card: startFlip rotates it about Y (direction 2) or X (any other
 * value) from its current angle to a target angle, and half way through swaps which of two child
 * views shows. The Builder collects the container, both child ids and the final alpha. The
 * constructor looks the children up once, so both ids must exist inside the container when build
 * is called.
 */
package app.core.common.widget.flip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Turns a container about its Y axis (direction 2) or X axis (direction 1) and, half way, shows
 * the back view in place of the front one, so that two panels swap like the sides of a card.
 */
public class FlipAnimator {

    public final View container;
    public final View front;
    public final View back;
    public final int direction;
    public final float alpha;
    public boolean clickable = true;

    FlipAnimator(Builder builder) {
        container = builder.container;
        front = container.findViewById(builder.frontId);
        back = container.findViewById(builder.backId);
        direction = builder.direction;
        alpha = builder.alpha;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void startFlip(int direction, float degrees, long duration) {
        final String property = direction == 2 ? "rotationY" : "rotationX";
        // Captured before the animation starts: if the front shows now, this flip ends on the
        // back, otherwise it ends on the front.
        final boolean toBack = front.getVisibility() == View.VISIBLE;
        container.setClickable(clickable);
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, property,
                direction == 2 ? container.getRotationY() : container.getRotationX(), degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // Runs on every frame past the half-way point; setting the same visibility again
            // changes nothing, so the swap takes effect once.
            if (animation.getAnimatedFraction() >= 0.5f) {
                front.setVisibility(toBack ? View.INVISIBLE : View.VISIBLE);
                back.setVisibility(toBack ? View.VISIBLE : View.INVISIBLE);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setAlpha(alpha);
                container.setClickable(true);
            }
        });
        animator.start();
    }

    public static class Builder {
        final View container;
        int frontId;
        int backId;
        int direction = 2;
        float alpha = 1;

        public Builder(View container) {
            this.container = container;
        }

        public Builder setViews(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public FlipAnimator build() {
            return new FlipAnimator(this);
        }
    }
}
