/*
 * Records a sort pick as menu position 3, with the option's name as selected text and its key as
 * sortField, then reports the change straight away.
 */
package app.operate.filter;

import android.view.View;
import android.widget.AdapterView;

//排序点击事件
public class SortClickListener implements AdapterView.OnItemClickListener {
    private final FilterPagerAdapter adapter;

    public SortClickListener(FilterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterSelection.getInstance().position = 3;
        FilterSelection.getInstance().selectedText = adapter.getSortItems().get(position).getName();
        FilterSelection.getInstance().sortField = adapter.getSortItems().get(position).getSortKey();
        adapter.notifyFilterChanged();
    }
}
