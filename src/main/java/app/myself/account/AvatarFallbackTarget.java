/*
 * Glide target that takes the loaded avatar bitmap, wraps it in a CircleAvatarDrawable and sets it
 * on ModifyAccountActivity's avatar view, so the image is shown cut to a circle.
 */
package app.myself.account;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 个人信息Avatar回调
 */

public class AvatarFallbackTarget extends SimpleTarget<Bitmap> {


    public final ModifyAccountActivity activity;
    public AvatarFallbackTarget(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        ModifyAccountActivity.getAvatarView(activity).setImageDrawable(new CircleAvatarDrawable(bitmap));
    }
}
