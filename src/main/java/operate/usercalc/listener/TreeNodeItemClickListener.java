/*
 * Opens the active location detail for a tapped tree node. It puts the hold id, city and start
 * month into a bundle and passes it to the host activity.
 */
package operate.usercalc.listener;

import android.os.Bundle;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.DorsaVioCalcBean;
import com.prilalio.mailianbao.operate.usercalc.OperateCalcFragment;
import com.unnamed.b.atv.model.TreeNode;

public class TreeNodeItemClickListener implements TreeNode.TreeNodeClickListener {
    public final OperateCalcFragment fragment;
    public TreeNodeItemClickListener(OperateCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final TreeNode node, Object o) {
        int node_holdid = 0;
        String city = "";
        // A location entity supplies its city and takes the fragment's own hold id. Any other
        // payload is cast to ResultBean and supplies its own hold id with an empty city. A payload
        // of some other type throws ClassCastException at the cast.
        if(o instanceof DorsaVioCalcBean.RptAcitveLocationEntity){//有活跃数查看定位的节点
            DorsaVioCalcBean.RptAcitveLocationEntity entity = (DorsaVioCalcBean.RptAcitveLocationEntity) o;
            city = entity.getCity();
            node_holdid = OperateCalcFragment.getHoldId(fragment);
        }else{
            DorsaVioCalcBean.ResultBean entity = (DorsaVioCalcBean.ResultBean)o;
            node_holdid = entity.getHoldID();
        }
        //跳转详情：传递
        Bundle bundle = new Bundle();
        bundle.putInt("holdid",node_holdid);
        bundle.putString("city",city);
        bundle.putString("starMonth", OperateCalcFragment.getMonth(fragment));
        // Only an OperateMainActivity host opens the detail; with any other host the click does
        // nothing.
        if(OperateCalcFragment.getHostContext(fragment) instanceof OperateMainActivity){
            ((OperateMainActivity)OperateCalcFragment.getActivityContext(fragment)).showActiveLocationFragment(bundle);
        }
    }
}
