package app.myself.account;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import c.c.a.h.a.c_2;
import c.c.a.h.b.g_2;

/**
 * 个人信息Avatar回调
 */

public class AvatarFallbackTarget extends g_2<Bitmap> {


    public final ModifyAccountActivity activity;
    public AvatarFallbackTarget(ModifyAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, c_2<? super Bitmap> glideAnimation) {
        // Same rendering as AvatarTarget: wrapped for circular display. Keep both in step if
        // either changes.
        ModifyAccountActivity.getAvatarView(activity).setImageDrawable(new CircleAvatarDrawable(bitmap));
    }
}
