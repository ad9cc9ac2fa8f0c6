package app.myself.account;

import android.graphics.Bitmap;

import app.myself.account.avatar.CircleAvatarDrawable;

import com.prilalio.mailianbao.myself.ModifyAccountActivity;

import c.c.a.h.a.c_2;
import c.c.a.h.b.g_2;

public class AvatarTarget extends g_2<Bitmap> {

    public final ModifyAccountActivity activity;

    /**
     * Keeps the activity so the loaded bitmap can be set on its avatar view.
     */
    public AvatarTarget(ModifyAccountActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(Bitmap bitmap, c_2<? super Bitmap> glideAnimation) {
        // The bitmap is wrapped so the avatar shows as a circle, not the raw rectangle.
        ModifyAccountActivity.getAvatarView(activity).setImageDrawable(new CircleAvatarDrawable(bitmap));
    }
}
