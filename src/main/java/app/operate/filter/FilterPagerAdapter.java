/*
 * Builds the four drop-down panels of the filter menu (card source, package, card state, sort)
 * from a FilterInfoBean and the given titles. Each panel gets a click listener that writes the
 * pick into the shared FilterSelection and calls notifyFilterChanged, which forwards to the
 * callback's onFilterConfirm. Building the source panel also resets the other picks to their
 * defaults and fires a change. Source and package entries come from the server data, while state
 * and sort entries are fixed here. The lists are kept in fields so listeners can map a clicked
 * position back to its entry.
 */
package app.operate.filter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean.PackageListBean;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean.SimFromTypelistBean;
import com.prilalio.mailianbao.operate.bean.FilterInfoBean.SimStatelistBean;
import com.prilalio.mailianbao.operate.trafficcard.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ClickListener;
import app.operate.filter.SortAdapter.SortItem;

public class FilterPagerAdapter implements MenuAdapter {
    public final Context mContext;
    public FilterInfoBean filterInfo;
    public List<SimFromTypelistBean> simFromTypelist;   //卡来源
    public SimFromTypeAdapter simFromTypeAdapter;
    public List<PackageListBean> packageList;           //套餐
    public PackageAdapter packageAdapter;
    public List<SimStatelistBean> simStatelist;         //卡状态
    public SimStateAdapter simStateAdapter;
    public String[] filterTitles;
    public ClickListener callback;

    public List<SortItem> sortItems;                   //排序
    public SortAdapter sortAdapter;

    public FilterPagerAdapter(Context context, FilterInfoBean filterInfo, String[] titles, ClickListener callback) {
        mContext = context;
        this.filterInfo = filterInfo;
        this.filterTitles = titles;
        this.callback = callback;
    }

    @Override
    public int getMenuCount() {
        // The menu count follows the titles array, but getView builds panels only for positions 0
        // to 3.
        return filterTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return filterTitles[position];
    }

    @Override
    public int getBottomMargin(int index) {
        // The same 240dp bottom margin is used for every menu index.
        return UIUtil.dp(mContext, 240);
    }

    @Override
    public View getView(int position, FrameLayout parent) {
        // Starts from whatever child already sits at this position, or null if there is none. That
        // value is returned unchanged when filterInfo is null or the position is outside 0 to 3.
        View rootView = parent.getChildAt(position);
        if (filterInfo != null) {
            switch (position) {
                case 0:
                    // The panel is rebuilt on every call, so each call here resets the selection
                    // and fires a filter change.
                    rootView = createSimFromTypeView();
                    break;

                case 1:
                    rootView = createPackageView();
                    break;

                case 2:
                    rootView = createSimStateView();
                    break;

                case 3:
                    rootView = createSortView();    //排序
                    break;
            }
        }
        return rootView;
    }

    //卡来源类型
    public final View createSimFromTypeView() {
        // Requires a non-empty source list from the server, because entry 0 is read below as the
        // default pick.
        ListView listView = (ListView) View.inflate(mContext, R.layout.common_list_view, null);
        simFromTypelist = filterInfo.getSimFromTypelist();
        simFromTypeAdapter = new SimFromTypeAdapter(mContext, simFromTypelist);
        listView.setAdapter(simFromTypeAdapter);
        listView.setOnItemClickListener(new SimFromTypeClickListener(this));

        // Checks the first entry and records it as the current pick (position 0, with that entry's
        // name and id) without waiting for a click.
        listView.setItemChecked(0, true);
        FilterSelection.getInstance().position = 0;
        FilterSelection.getInstance().selectedText = simFromTypelist.get(0).getName();
        FilterSelection.getInstance().simFromType = simFromTypelist.get(0).getId();
        // The rebuilt panels show no package, 全部 and 默认排序 checked, so the picks sent match them.
        FilterSelection.getInstance().packageType.clear();
        FilterSelection.getInstance().packageName.clear();
        FilterSelection.getInstance().simState = 0;
        FilterSelection.getInstance().sortField = "";
        // Fires at once, so the callback sees the defaults that were just set.
        notifyFilterChanged();
        return listView;
    }

    //创建卡状态视图
    public final View createSimStateView() {
        ListView listView = (ListView) View.inflate(mContext, R.layout.common_list_view, null);
        simStatelist = new ArrayList<>();
        // Ids are not in row order: rows 0 to 3 map to ids 0, 2, 3, 1, so clicking the last row
        // (未激活) sends simState 1.
        SimStatelistBean simState1 = new SimStatelistBean(0, "全部", 0);
        SimStatelistBean simState2 = new SimStatelistBean(2, "正常", 0);
        SimStatelistBean simState3 = new SimStatelistBean(3, "停机", 0);
        SimStatelistBean simState4 = new SimStatelistBean(1, "未激活", 0);
        simStatelist.add(simState1);
        simStatelist.add(simState2);
        simStatelist.add(simState3);
        simStatelist.add(simState4);
        simStateAdapter = new SimStateAdapter(mContext, simStatelist);
        listView.setAdapter(simStateAdapter);
        listView.setOnItemClickListener(new SimStateClickListener(this));

        // Only the list check is set here; FilterSelection.simState was reset to 0 with the source
        // panel.
        listView.setItemChecked(0, true);
        return listView;
    }

    //创建套餐视图
    public final View createPackageView() {
        View rootView = View.inflate(mContext, R.layout.package_filter, null);
        final CustomGridView packageGridView = (CustomGridView) rootView.findViewById(R.id.gridView);
        TextView tvReset = (TextView) rootView.findViewById(R.id.tvReset);
        TextView tvOk = (TextView) rootView.findViewById(R.id.tvOk);
        // Package clicks only update FilterSelection; nothing is reported until the Reset or OK
        // button below is pressed.
        packageList = filterInfo.getPackageList();
        packageAdapter = new PackageAdapter(mContext, packageList);
        packageGridView.setAdapter(packageAdapter);
        packageGridView.setOnItemClickListener(new PackageClickListener(this, packageGridView));

        //重置
        tvReset.setOnClickListener(new PackageResetClickListener(this, packageGridView));

        //确定
        tvOk.setOnClickListener(new FilterOkClickListener(this));
        return rootView;
    }


    //创建排序视图
    public final View createSortView() {
        ListView listView = (ListView) View.inflate(mContext, R.layout.common_list_view, null);
        sortItems = new ArrayList<>();
        // Default order carries an empty key, which the source panel already set as sortField.
        SortItem sortItem1 = new SortItem(0, "默认排序", "");
        // Each sort key is sent unchanged as sortField, and each display name becomes the selected
        // text when that option is picked.
        SortItem sortItem2 = new SortItem(1, "剩余流量", "flowleftvalue");
        SortItem sortItem3 = new SortItem(2, "剩余服务", "expiretime");
        sortItems.add(sortItem1);
        sortItems.add(sortItem2);
        sortItems.add(sortItem3);
        sortAdapter = new SortAdapter(mContext, sortItems);
        listView.setAdapter(sortAdapter);
        listView.setOnItemClickListener(new SortClickListener(this));

        // Marks the default row and sets position 3 with its name as the selected text; sortField
        // is left as the source panel set it.
        listView.setItemChecked(0, true);
        FilterSelection.getInstance().position = 3;
        FilterSelection.getInstance().selectedText = sortItems.get(0).getName();
        return listView;
    }

    /**
     * 实时刷新被选中的item的text(套餐多选的时候）
     */
    public final void refreshSelectedText() {
        // Position 1 is the package menu. With no packages the text is 全部; otherwise the chosen
        // names are joined with no separator in pick order, so A then B gives "AB". The size test
        // reads packageType while the text reads packageName; the click and reset listeners always
        // change both together.
        FilterSelection.getInstance().position = 1;
        if (FilterSelection.getInstance().packageType.size() == 0) {//case 空
            FilterSelection.getInstance().selectedText = "全部";
        } else {
            FilterSelection.getInstance().selectedText = "";
            for (String s : FilterSelection.getInstance().packageName) {
                FilterSelection.getInstance().selectedText += s;
            }
        }
    }

    public final void notifyFilterChanged() {
        // With no callback the picks are still stored, but nobody is told.
        if (callback != null) {
            callback.onFilterConfirm();
        }
    }

    /**
     * These getters return null until the matching panel has been built.
     */
    public List<SimFromTypelistBean> getSimFromTypes() {
        return simFromTypelist;
    }

    public List<PackageListBean> getPackages() {
        return packageList;
    }

    public List<SimStatelistBean> getSimStates() {
        return simStatelist;
    }

    public List<SortItem> getSortItems() {
        return sortItems;
    }
}
