/*
 * List adapter for the sort panel, with one FilterItemView per SortItem labelled with its name.
 * The rows are Checkable, so each row shows the check state the ListView keeps for it.
 */
package app.operate.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    public Context context;
    public List<SortItem> list;

    public SortAdapter(Context context, List<SortItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id; SortItem.id is not used for it.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemView filterItemView = null;
        // Reuses a recycled row when one is given; only the text is set here, because the checked
        // state comes from the list.
        if (convertView == null) {
            filterItemView = new FilterItemView(context);
        } else {
            filterItemView = (FilterItemView) convertView;
        }
        filterItemView.setText(list.get(position).getName());
        return filterItemView;
    }

    /**
     * One sort option: an id, the name shown in the list and used as selected text, and a sortKey
     * sent as sortField. An empty key means default order.
     */
    public static class SortItem {
        public int id;
        public String name;
        public String sortKey;

        public SortItem() {
        }

        public SortItem(int id, String name, String sortKey) {
            this.id = id;
            this.name = name;
            this.sortKey = sortKey;
        }

        public String getSortKey() {
            return sortKey;
        }

        public String getName() {
            return name;
        }
    }
}
