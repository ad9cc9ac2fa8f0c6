/*
 * Modal, centered confirm/cancel dialog: both buttons route to onClick, which tells the optional
 * WarmDialogListener which one was pressed and then dismisses. The setters for the button texts
 * and title return the dialog, so calls can be chained before show().
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilalio.mailianbao.R;

public class WarmDialog extends Dialog implements View.OnClickListener {
    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * May stay null; button clicks then only dismiss the dialog.
     */
    public WarmDialogListener listener;

    public WarmDialog(Context context) {
        super(context, R.style.loading_dialog);
        contentView = getLayoutInflater().inflate(R.layout.layout_warm_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        confirmButton = (Button) contentView.findViewById(R.id.btn_dialog_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_dialog_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(contentView);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Back and outside taps are disabled, so the dialog closes only through a button or an
        // explicit dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public WarmDialog setListener(WarmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public WarmDialog setCancelText(int resId) {
        cancelButton.setText(resId);
        return this;
    }

    public WarmDialog setConfirmText(int resId) {
        confirmButton.setText(resId);
        return this;
    }

    public WarmDialog setTitleText(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), so the dialog is still showing during the callback;
        // clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (listener != null)
                    listener.onCancel();
                dismiss();
                break;
            case R.id.btn_dialog_confirm:
                if (listener != null)
                    listener.onConfirm();
                dismiss();
                break;
        }
    }

    /**
     * Each button press produces one of these calls, matching the button pressed.
     */
    public interface WarmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
