/*
 * Drawable that paints a bitmap clipped to a circle. The bitmap becomes a clamped BitmapShader on
 * an anti-aliased Paint, and draw fills a circle with that paint. Pixels inside the circle
 * therefore come from the bitmap at its own coordinates.
 */
package app.myself.account.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形的头像
 *
 */
public class CircleAvatarDrawable extends Drawable {

    public Bitmap bitmap;

    public Paint mPaint;

    public int diameter; // 直径

    public CircleAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(bitmapShader);

        // The shorter side sets the diameter. Example: a 200×120 bitmap gives 120, so the circle
        // covers x 0–120 and y 0–120, which is the image's left part, not its centre.
        diameter = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }
    @Override
    public void draw(Canvas canvas) {
        // Integer division: an odd diameter of 121 gives a centre and radius of 60.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // Height and width both return the diameter, so layouts treat the drawable as a square.
        return diameter;
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }
}
