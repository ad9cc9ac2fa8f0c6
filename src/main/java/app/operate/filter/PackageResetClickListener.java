/*
 * Clears every package pick: it unchecks each grid position, empties the id and name lists, sets
 * the selected text back to 全部 and reports the change at once.
 */
package app.operate.filter;

import android.view.View;

import com.prilalio.mailianbao.operate.trafficcard.CustomGridView;

//套餐重置点击事件
public class PackageResetClickListener implements View.OnClickListener {
    private final FilterPagerAdapter adapter;
    private final CustomGridView gridView;

    public PackageResetClickListener(FilterPagerAdapter adapter, CustomGridView gridView) {
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void onClick(View v) {
        // Loops up to the adapter's package count, the same list the grid's adapter was built
        // from.
        for (int i = 0; i < adapter.getPackages().size(); i++) {
            gridView.setItemChecked(i, false);
        }
        FilterSelection.getInstance().packageType.clear();
        FilterSelection.getInstance().packageName.clear();
        adapter.refreshSelectedText();
        adapter.notifyFilterChanged();
    }
}
