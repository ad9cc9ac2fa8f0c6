/*
 * Feeds a list of card-source choices: one FilterItemView per SimFromTypelistBean, labelled with
 * its name, with the position serving as the id.
 */
package app.operate.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilalio.mailianbao.operate.bean.FilterInfoBean.SimFromTypelistBean;

import java.util.List;

/**
 * 卡来源筛选列表: one FilterItemView row per item, showing its name. The list view checks the rows.
 */
public class SimFromTypeAdapter extends BaseAdapter {
    public Context context;
    public List<SimFromTypelistBean> list;

    public SimFromTypeAdapter(Context context, List<SimFromTypelistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not asked for any position.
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

    /**
     * The lint warnings are silenced because each row is a FilterItemView built in code and reused
     * whole, without a view holder.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemView filterItemView;
        if (convertView == null) {
            filterItemView = new FilterItemView(context);
        } else {
            // A recycled row must be a FilterItemView for this cast; only its label is changed.
            filterItemView = (FilterItemView) convertView;
        }
        filterItemView.setText(list.get(position).getName());
        return filterItemView;
    }
}
