/*
 * Filters the operator tree by name as the search text changes; only afterTextChanged does work.
 * Non-empty text swaps the tree view for a flat result list filled with the nodes whose name
 * contains the text. Empty text restores the tree and empties the list.
 */
package app.ui.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.prilalio.mailianbao.main.OperateMainActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框文本监听器
 */
public class SearchTextWatcher implements TextWatcher {
    public final OperateMainActivity activity;

    public SearchTextWatcher(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        String keyword = text.toString();
        // TextUtils.isEmpty treats an empty string as empty, so clearing the box takes the else
        // branch.
        if (!TextUtils.isEmpty(keyword)) {
            OperateMainActivity.getTreeRecyclerView(activity).setVisibility(View.VISIBLE);
            OperateMainActivity.getTreeRoot(activity).setVisibility(View.GONE);
            List<HoldNodeBean.ResultBean> matchedNodes = new ArrayList<>();
            // If the tree data is still null, the list is shown but its adapter keeps whatever it
            // held before.
            if(OperateMainActivity.getTreeData(activity) != null){
                for (int j = 0; j < OperateMainActivity.getTreeData(activity).size(); j++) {
                    HoldNodeBean.ResultBean node = OperateMainActivity.getTreeData(activity).get(j);
                    // This is a case-sensitive substring test, e.g. the keyword "ab" matches "cab"
                    // but not "AB".
                    if (node.getName().contains(keyword)) {
                        matchedNodes.add(node);
                    }
                }
                OperateMainActivity.getTreeAdapter(activity).setData(matchedNodes);
                OperateMainActivity.getTreeAdapter(activity).notifyDataSetChanged();
            }
        } else {
            OperateMainActivity.getTreeRecyclerView(activity).setVisibility(View.GONE);
            OperateMainActivity.getTreeRoot(activity).setVisibility(View.VISIBLE);
            // The adapter gets a new empty list and is refreshed, so no stale results appear when
            // the list is shown again.
            OperateMainActivity.getTreeAdapter(activity).setData(new ArrayList<HoldNodeBean.ResultBean>());
            OperateMainActivity.getTreeAdapter(activity).notifyDataSetChanged();
        }
    }
}
