/*
 * Binds each activation-location result to one list row: BaseQuickAdapter inflates the layout id
 * passed to the constructor and calls convert once for each item it shows.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.operate.bean.ActiveLocationBean;

import java.util.List;

public class ActiveLocationAdapter extends BaseQuickAdapter<ActiveLocationBean.Result,BaseViewHolder> {


    public ActiveLocationAdapter(int layoutResId, List<ActiveLocationBean.Result> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActiveLocationBean.Result item) {
        // Each of the three text views takes one field of the item, so a null field shows as an
        // empty view.
        helper.setText(R.id.tvIccId,item.getICCID());
        helper.setText(R.id.tvRegisterTime,item.getActiveTime());
        helper.setText(R.id.tvRegisterAddress,item.getAddress());
    }

}
