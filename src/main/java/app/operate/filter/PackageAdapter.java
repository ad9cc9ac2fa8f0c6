/*
 * Feeds a grid of package cells: one TextView per PackageListBean showing its package name, with
 * the item's position used as its id.
 */
package app.operate.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean.PackageListBean;

import java.util.List;

/**
 * 套餐筛选表格: one cell per package, showing its name. The grid is multiple-choice; a checked cell
 * is shown activated (its background and text colour change).
 */
public class PackageAdapter extends BaseAdapter {
    public Context context;
    public List<PackageListBean> list;

    public PackageAdapter(Context context, List<PackageListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid requests no positions from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView == null) {
            // The layout's root must be a TextView for this cast. Inflating with the parent but
            // without attaching gives the cell the parent's layout params.
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.package_filter_item, parent, false);
        } else {
            // A recycled cell is reused as it is; only its text is replaced.
            cell = (TextView) convertView;
        }
        cell.setText(list.get(position).getPackageName());
        return cell;
    }
}
