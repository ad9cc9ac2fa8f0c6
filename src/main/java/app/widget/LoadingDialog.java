/*
 * Modal, centered progress dialog whose layout shows an animated image and an optional tip text.
 * show and dismiss start and stop the image's frame animation, so it runs only while the dialog is
 * open.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalio.mailianbao.R;

public class LoadingDialog extends Dialog {

    public View contentView;
    public ImageView loadingImage;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        contentView = getLayoutInflater().inflate(R.layout.layout_progress_generic, null);
        loadingImage = (ImageView) contentView.findViewById(R.id.iv_loading);

        setContentView(contentView);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Neither back nor an outside tap closes it; only dismiss() does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public LoadingDialog setMessage(String msg) {
        TextView tv = (TextView) this.contentView.findViewById(R.id.tip_text_view);
        // If the layout lacks the tip view, the text is ignored; returning this allows chaining
        // before show().
        if (tv != null)
            tv.setText(msg);
        return this;
    }

    public LoadingDialog setMessage(int resId) {
        TextView tv = (TextView) this.contentView.findViewById(R.id.tip_text_view);
        if (tv != null)
            tv.setText(resId);
        return this;
    }

    @Override
    public void show() {
        // The image's drawable must be an AnimationDrawable, or the cast after showing throws
        // ClassCastException.
        super.show();
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        super.dismiss();
    }

}
