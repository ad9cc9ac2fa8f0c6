/*
 * Binds each month-usage record to one item of the given layout. convert runs once per row,
 * writing the session time plus usage and duration with unit text appended to their raw values.
 */
package app.siminfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.MonthUsageBean;

import java.util.List;

public class MonthUsageAdapter extends BaseQuickAdapter<MonthUsageBean.ResultBean, BaseViewHolder> {

    public MonthUsageAdapter(int layoutResId, List<MonthUsageBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MonthUsageBean.ResultBean item) {
        helper.setText(R.id.sessionTime, item.getSessionTime())
                .setText(R.id.usage, item.getUsage() + "kb")
                .setText(R.id.duration, item.getDuration() + "(分钟)")
                .setText(R.id.sessionTime, item.getSessionTime());
    }
}
