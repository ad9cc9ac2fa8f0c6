/*
 * Binds each held rebate entry to a list row through BaseQuickAdapter, showing its ICCID and its
 * active time.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldRebetaBean;

import java.util.List;

public class HoldRebetaAdapter extends BaseQuickAdapter<HoldRebetaBean.HoldRebetaOperate,BaseViewHolder> {


    public HoldRebetaAdapter(int layoutResId, List<HoldRebetaBean.HoldRebetaOperate> list) {
        super(layoutResId,list);
    }

    @Override
    public void convert(BaseViewHolder helper, HoldRebetaBean.HoldRebetaOperate item) {
        helper.setText(R.id.tv_rebetalist_iccid,item.getIccid());
        // The date view takes getActiveTime; HoldRebetaActivateAdapter fills the same id from
        // getActivateTime.
        helper.setText(R.id.tv_rebetalist_jihuoriqi,item.getActiveTime());
    }
}
