/*
 * Bottom delete-confirmation sheet built on SlideDialog. The constructor wires both buttons and
 * the content touch listener, then stretches the window to full width. show() reveals mainLayout
 * and plays slideInAnim. dismiss() only plays slideOutAnim; SlideOutListener then closes the
 * window and calls hideContent() to hide mainLayout. Confirm calls the optional DeleteListener and
 * then dismisses, while cancel only dismisses.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilalio.mailianbao.R;

public class DeleteWarmDialog extends SlideDialog implements View.OnClickListener {

    public View contentView;
    public View mainLayout;
    public DeleteListener deleteListener;

    public DeleteWarmDialog(Context context) {
        super(context);

        contentView = LayoutInflater.from(this.mContext).inflate(R.layout.card_delete_warm_dialog_layout, null);
        // Touches on the content that the buttons do not take start the animated dismiss.
        contentView.setOnTouchListener(this);

        mainLayout = contentView.findViewById(R.id.ll_main);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        setContentView(contentView);
        // Called after setContentView, so the bottom-anchored sheet spans the full screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Only starts the slide-out. The window is removed by SlideOutListener when the animation
     * ends.
     */
    @Override
    public void dismiss() {
         mainLayout.startAnimation(slideOutAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener runs before the dialog starts closing.
                if (deleteListener != null) {
                    deleteListener.onDeleteClick();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void hideContent() {
        super.hideContent();
        // Leaves the content hidden while closed, so the next show() starts its slide-in from
        // hidden.
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Must come first, because hideContent() left mainLayout GONE after the previous close.
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.startAnimation(slideInAnim);
    }

    public interface DeleteListener {
        void onDeleteClick();
    }
}
