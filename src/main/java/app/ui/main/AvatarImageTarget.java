package app.ui.main;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.main.FragmentMe;

/**
 * 头像图片加载目标类
 */
public class AvatarImageTarget extends c.c.a.h.b.g_2<Bitmap> {
    public final FragmentMe fragment;

    public AvatarImageTarget(FragmentMe fragment) {
        this.fragment = fragment;
    }

    /**
     * Wraps the loaded bitmap in a circular drawable before setting it as the avatar.
     */
    @Override
    public void a(Bitmap resource, c.c.a.h.a.c_2<? super Bitmap> transition) {
        FragmentMe.getAvatar(fragment).setImageDrawable(new CircleAvatarDrawable(resource));
    }
}
