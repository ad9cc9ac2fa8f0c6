/*
 * Glide target with the same effect as AvatarFallbackTarget: the loaded bitmap is wrapped in a
 * CircleAvatarDrawable and set on the activity's avatar view.
 */
package app.myself.account;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class AvatarTarget extends SimpleTarget<Bitmap> {

    public final ModifyAccountActivity activity;

    public AvatarTarget(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The drawable reports the bitmap's shorter side as both its width and height, so the view
        // sizes it as a square.
        ModifyAccountActivity.getAvatarView(activity).setImageDrawable(new CircleAvatarDrawable(bitmap));
    }
}
