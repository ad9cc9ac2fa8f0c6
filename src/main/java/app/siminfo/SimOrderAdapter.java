/*
 * Binds each renewal order to a list item, showing package name, creation time, order number, and
 * an amount prefixed with a currency sign. Values are written as they come, with no formatting.
 */
package app.siminfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.SimInfoBean;

import java.util.List;

public class SimOrderAdapter extends BaseQuickAdapter<SimInfoBean.RenewalsOrderListBean, BaseViewHolder> {


    public SimOrderAdapter(int layoutResId, List<SimInfoBean.RenewalsOrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimInfoBean.RenewalsOrderListBean item) {
        helper.setText(R.id.packageName, item.getPackageName())
                .setText(R.id.createTime, item.getCreateTime())
                .setText(R.id.wxOrderNo, item.getWxOrderNo())
                .setText(R.id.amount, "￥"+item.getAmount());
    }
}
