/*
 * Glide target for the profile avatar. When the bitmap is ready, it is wrapped in a
 * CircleAvatarDrawable, which draws it in a circle, and set on the avatar view that FragmentMe
 * exposes for this fragment.
 */
package app.ui.main;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.main.FragmentMe;

/**
 * 头像图片加载目标类
 */
public class AvatarImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final FragmentMe fragment;

    public AvatarImageTarget(FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        FragmentMe.getAvatar(fragment).setImageDrawable(new CircleAvatarDrawable(resource));
    }
}
