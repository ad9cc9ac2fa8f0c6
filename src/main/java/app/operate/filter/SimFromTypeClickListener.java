/*
 * Records a card source pick as menu position 0, with the entry's name as selected text and its id
 * as simFromType. It reports the change at once, unlike package picks, which wait for OK.
 */
package app.operate.filter;

import android.view.View;
import android.widget.AdapterView;

//卡来源类型 点击事件
public class SimFromTypeClickListener implements AdapterView.OnItemClickListener {
    private final FilterPagerAdapter adapter;

    public SimFromTypeClickListener(FilterPagerAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterSelection.getInstance().position = 0;
        FilterSelection.getInstance().selectedText = adapter.getSimFromTypes().get(position).getName();
        FilterSelection.getInstance().simFromType = adapter.getSimFromTypes().get(position).getId();
        adapter.notifyFilterChanged();
    }
}
