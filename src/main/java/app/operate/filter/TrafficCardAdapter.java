/*
 * Binds each traffic card to its row: the package name, the remaining flow scaled to M or G, the
 * card identifier, remaining time or balance depending on card source, and a state label with a
 * matching background.
 */
package app.operate.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.TrafficCardListBean;

import java.text.DecimalFormat;
import java.util.List;

public class TrafficCardAdapter extends BaseQuickAdapter<TrafficCardListBean.ListBean, BaseViewHolder> {
    public TrafficCardAdapter(int layoutResId, List<TrafficCardListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TrafficCardListBean.ListBean item) {
        helper.setText(R.id.tvPackageName, item.getPackageName());
        // Flow is counted in M. Values under 100 G stay in M as raw numbers, so 51200 shows
        // "51200" M, while 150000 gives 146.484375 and shows "146.5" G.
        if ((item.getFlowLeftValue() / 1024.0) < 100) {  //以M为单位
            helper.setText(R.id.flowLeftValue, String.valueOf(item.getFlowLeftValue())).setText(R.id.flowLeftValueUnit, "M");
        } else {
            double temp = item.getFlowLeftValue() / 1024.0;
            DecimalFormat df = new DecimalFormat("#.0");
            helper.setText(R.id.flowLeftValue, df.format(temp)).setText(R.id.flowLeftValueUnit, "G");
        }
        // Source 0 shows the sim number and, for apiCode 1 or 3, the balance instead of time left.
        // Source 1 shows the ICCID. Any other source sets neither field.
        if (item.getSimFromType() == 0) {
            helper.setText(R.id.tvIccID, item.getSim());
            if (item.getApiCode() == 1 || item.getApiCode() == 3) {     //余额库
                helper.setText(R.id.tvOddTime, "余额￥:" + item.getBalance());
            } else {
                helper.setText(R.id.tvOddTime, "距离到期" + item.getOddTime());
            }
        } else if (1 == item.getSimFromType()) {
            helper.setText(R.id.tvIccID, item.getIccid());
            helper.setText(R.id.tvOddTime, "距离到期" + item.getOddTime());
        }
        // State ids match the state panel: 1 is 未激活, 2 is 正常 and 3 is 停机. Any other value sets no
        // label.
        if (item.getSimState() == 1) {
            helper.setText(R.id.tvSimState, "未激活").setBackgroundRes(R.id.tvSimState, R.drawable.sim_state_unknow);
        } else if (item.getSimState() == 2) {
            helper.setText(R.id.tvSimState, "正常").setBackgroundRes(R.id.tvSimState, R.drawable.sim_state_normal);
        } else if (item.getSimState() == 3) {
            helper.setText(R.id.tvSimState, "停机").setBackgroundRes(R.id.tvSimState, R.drawable.sim_state_error);
        }

    }
}
