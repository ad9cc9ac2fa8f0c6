/*
 * Handles the package panel's OK button. It first rebuilds the selected text from the chosen
 * packages and then reports the filter change, so the callback sees the new text.
 */
package app.operate.filter;

import android.view.View;

//套餐列表确定按钮点击事件
public class FilterOkClickListener implements View.OnClickListener {
    private final FilterPagerAdapter adapter;

    public FilterOkClickListener(FilterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.refreshSelectedText();
        adapter.notifyFilterChanged();
    }
}
