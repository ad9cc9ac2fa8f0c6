/*
 * Binds each scanned card item into a list row. The IMEI and ICCID are split into groups of five,
 * with the last group styled, by setSpacedText. The row index is tinted, and a success or failure
 * icon is shown along with the item's reason. BaseQuickAdapter calls convert once per row.
 */
package app.dorsavio;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import java.util.List;

public class AddCardScanAdapter extends BaseQuickAdapter<StorageRecorderBean.AddCardScanBean, BaseViewHolder> {
    public AddCardScanAdapter(int layoutResId, List<StorageRecorderBean.AddCardScanBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StorageRecorderBean.AddCardScanBean item) {
        LinearLayout llContentView = (LinearLayout) helper.getView(R.id.llContent);
        TextView tvIndex = (TextView) helper.getView(R.id.tvIndex);
        ImageView imState = (ImageView) helper.getView(R.id.imState);
        TextView tvError = (TextView) helper.getView(R.id.tvError);
        TextView tvIMEI = (TextView) helper.getView(R.id.tvIMEI);
        TextView tvICCID = (TextView) helper.getView(R.id.tvICCID);
        setSpacedText(tvIMEI, item.getImei());
        setSpacedText(tvICCID, item.getIccid());
        tvIndex.setText(String.valueOf(item.getIndex()));
        // An item whose index equals the current list size is drawn orange; every other index is
        // drawn dark grey.
        if (item.getIndex() == getData().size()) {
            tvIndex.setTextColor(0xFFFF8212);
        } else {
            tvIndex.setTextColor(0xFF333333);
        }
        // Only a distribute state of 1 counts as success; any other value takes the failure
        // branch, which always shows the reason.
        if (1 == (item.getDistributeState())) {
            imState.setBackgroundResource(R.drawable.ic_success_icon);
            // matches needs the whole reason to fit the pattern, so this holds when IMEI appears
            // anywhere in a reason without line breaks; otherwise a successful row hides the
            // reason.
            if (item.getReason().matches("(.*)IMEI(.*)")) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setBackgroundResource(R.color.car_list_success_color);
                tvError.setText(item.getReason());
            } else {
                tvError.setVisibility(View.GONE);
            }

        } else {
            imState.setBackgroundResource(R.drawable.ic_fail_icon);
            tvError.setVisibility(View.VISIBLE);
            tvError.setBackgroundResource(R.color.car_list_erro_color);
            tvError.setText(item.getReason());
        }

    }

    public final void setSpacedText(TextView tvIMEI, String text) {
        if (TextUtils.isEmpty(text)) {
            tvIMEI.setText("");
        } else {
            // Inserts a space after each full group of five, starting from the highest position so
            // earlier inserts don't shift later ones; for "123456789012", index is 2, giving
            // "1234567890 12" and then "12345 67890 12".
            int index = text.length() / 5;
            StringBuilder stringBuilder = new StringBuilder(text);
            for (int i = index; i > 0; i--) {
                stringBuilder.insert(i * 5, ' ');
            }
            String result = stringBuilder.toString();
            // Drops the trailing space of a length that is a multiple of 5, e.g. "12345 67890 12345 ".
            if (result.endsWith(" ")) result = result.substring(0, result.length() - 1);
            SpannableString str = new SpannableString(result);
            // The span starts at the last space, so it styles the final group together with its
            // leading space; text of five characters or fewer has no space left, lastIndexOf gives
            // -1 and Math.max styles the whole text.
            str.setSpan(new TextAppearanceSpan(mContext,
                            R.style.SpanStyle_CarList), Math.max(0, result.lastIndexOf(" ")),
                    str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIMEI.setText(str);
        }
    }
}
