/*
 * Records a card state pick as menu position 2 and reports it at once. The id comes from the
 * entry, not the row index, so row 3 (未激活) sends simState 1.
 */
package app.operate.filter;

import android.view.View;
import android.widget.AdapterView;

//卡状态点击事件（全部、未激活、正常、停机）
public class SimStateClickListener implements AdapterView.OnItemClickListener {
    private final FilterPagerAdapter adapter;

    public SimStateClickListener(FilterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterSelection.getInstance().position = 2;
        FilterSelection.getInstance().selectedText = adapter.getSimStates().get(position).getName();
        FilterSelection.getInstance().simState = adapter.getSimStates().get(position).getId();
        adapter.notifyFilterChanged();
    }
}
