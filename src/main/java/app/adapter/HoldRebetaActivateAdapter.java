/*
 * Binds each held rebate entry to a list row through BaseQuickAdapter, showing its ICCID and its
 * activation date.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import java.util.List;

public class HoldRebetaActivateAdapter extends BaseQuickAdapter<HoldRebetaBean.HoldRebetaOperate, BaseViewHolder> {


    public HoldRebetaActivateAdapter(int layoutResId, List<HoldRebetaBean.HoldRebetaOperate> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HoldRebetaBean.HoldRebetaOperate item) {
        helper.setText(R.id.tv_rebetalist_iccid, item.getIccid());
        // Reads getActivateTime, while HoldRebetaAdapter fills the same view id from
        // getActiveTime.
        helper.setText(R.id.tv_rebetalist_jihuoriqi, item.getActivateTime());
    }
}
