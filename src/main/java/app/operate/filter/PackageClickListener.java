/*
 * Keeps the package picks in FilterSelection in step with the grid. On each click it reads the
 * grid's check state at that position: unchecked removes the package's id and name, checked
 * appends them. Nothing is reported here; the panel's OK or Reset button does that.
 */
package app.operate.filter;

import android.view.View;
import android.widget.AdapterView;

import com.prilalio.mailianbao.operate.trafficcard.CustomGridView;

//套餐点击事件
public class PackageClickListener implements AdapterView.OnItemClickListener {
    private final FilterPagerAdapter adapter;
    private final CustomGridView gridView;

    public PackageClickListener(FilterPagerAdapter adapter, CustomGridView gridView) {
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!gridView.isItemChecked(position)) {
            // Ids are stored as strings, so removal matches by String value, and LinkedList.remove
            // drops only the first equal entry.
            FilterSelection.getInstance().packageType.remove(String.valueOf(adapter.getPackages().get(position).getPackageId()));
            FilterSelection.getInstance().packageName.remove(String.valueOf(adapter.getPackages().get(position).getPackageName()));
        } else {
            // Appending keeps click order, which refreshSelectedText uses when joining the names.
            FilterSelection.getInstance().packageType.add(String.valueOf(adapter.getPackages().get(position).getPackageId()));
            FilterSelection.getInstance().packageName.add(String.valueOf(adapter.getPackages().get(position).getPackageName()));
        }
    }
}
