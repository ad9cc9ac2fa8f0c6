// Stand-in for the AndroidPicker year-month DatePicker (cn.qqtheme.framework, not served on Maven Central); only the members the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * A bottom popup with a year wheel and a month wheel between a cancel and a confirm button. The
 * confirm button hands the picked year ("2024") and month ("03", two digits) to the listener.
 */
public class DatePicker {

    /** The mode with a year wheel and a month wheel. */
    public static final int YEAR_MONTH = 1;

    /** Listener of the year-month mode. */
    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    public final Activity activity;
    public final int mode;
    public final Dialog dialog;
    public final LinearLayout topBar;
    public final View topLine;
    public final TextView cancelView;
    public final TextView submitView;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public int gravity = Gravity.BOTTOM;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int animationStyle;
    public int startYear = 2000, startMonth = 1, endYear = 2050, endMonth = 12;
    public int selectedYear, selectedMonth;
    public OnYearMonthPickListener listener;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = button("取消");
        submitView = button("确定");
        View space = new View(activity);
        topBar.addView(cancelView);
        topBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(submitView);
        root.addView(topBar);
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.LTGRAY);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(activity);
        monthPicker = new NumberPicker(activity);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                applyMonthRange();
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
            }
        });
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        root.addView(wheels);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(yearPicker.getValue()), String.format(Locale.US, "%02d", monthPicker.getValue()));
                }
            }
        });
        dialog.setContentView(root);
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    /**
     * The body is empty, so the divider colour is ignored in this stub, unlike AndroidPicker,
     * which applies it to the wheel dividers.
     */
    public void setDividerColor(int color) {
    }

    /**
     * The body is empty, so the wheel text colour is ignored in this stub, unlike AndroidPicker,
     * which applies it to the wheel items.
     */
    public void setTextColor(int color) {
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void show() {
        selectedYear = Math.min(Math.max(selectedYear, startYear), endYear);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(selectedYear);
        applyMonthRange();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
    }

    private void applyMonthRange() {
        int min = selectedYear == startYear ? startMonth : 1;
        int max = selectedYear == endYear ? endMonth : 12;
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(min);
        monthPicker.setMaxValue(max);
        selectedMonth = Math.min(Math.max(selectedMonth, min), max);
        monthPicker.setValue(selectedMonth);
    }
}
