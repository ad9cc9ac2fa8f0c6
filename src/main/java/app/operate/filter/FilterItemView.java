/*
 * Row view for the filter lists: it inflates a name label and a radio button into itself and
 * implements Checkable, so a list in choice mode can set its state through setChecked. setChecked
 * also recolours the label and switches the button background between the selected drawable and
 * transparent. isChecked reads the radio button, which holds the state.
 */
package app.operate.filter;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilalio.mailianbao.R;

/**
 * 筛选列表的item
 */

public class FilterItemView extends FrameLayout implements Checkable {
    public TextView nameView;
    public RadioButton checkBox;

    public FilterItemView(Context context) {
        super(context);
        // The inflated layout must contain tvName and rb; without them the fields stay null and
        // later calls throw.
        View.inflate(context, R.layout.list_choice_common_item, this);
        nameView = (TextView) findViewById(R.id.tvName);
        checkBox = (RadioButton) findViewById(R.id.rb);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        checkBox.setChecked(b);
        if (b) {
            nameView.setTextColor(getResources().getColor(R.color.main_menu_text_selected_color));
            checkBox.setBackgroundResource(R.drawable.ic_list_common_selected);
        } else {
            nameView.setTextColor(getResources().getColor(R.color.main_menu_text_color));
            checkBox.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public void setText(String text) {
        nameView.setText(text);
    }
}
