/*
 * Binds each SIM bill record to a list item. The bill time and operation share one text view,
 * joined with no separator, and the cost is prefixed with a currency sign.
 */
package app.siminfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import java.util.List;

public class SimBillAdapter extends BaseQuickAdapter<SimInfoBean.SimBillListBean, BaseViewHolder> {

    public SimBillAdapter(int layoutResId, List<SimInfoBean.SimBillListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimInfoBean.SimBillListBean item) {
        helper.setText(R.id.billTime, item.getBillTime()+item.getOperation())
                .setText(R.id.createTime, item.getCreateTime())
                .setText(R.id.tvCost, "￥" + item.getCost());
    }
}
