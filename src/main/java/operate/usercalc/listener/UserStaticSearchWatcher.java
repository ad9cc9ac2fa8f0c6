/*
 * Filters the search activity's list as the user types. After each edit, empty text clears the
 * adapter, and other text shows every stored result whose name contains it. The other two watcher
 * callbacks do nothing.
 */
package operate.usercalc.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.operate.usercalc.UserStaticSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class UserStaticSearchWatcher implements TextWatcher {

    public final UserStaticSearchActivity activity;

    public UserStaticSearchWatcher(UserStaticSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        // Empty text gives an empty list rather than all results, so nothing is shown until a
        // character is typed.
        if (TextUtils.isEmpty(content)) {
            UserStaticSearchActivity.getAdapter(activity).setItems(new ArrayList<HoldNodeBean.ResultBean>());
            UserStaticSearchActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            List<HoldNodeBean.ResultBean> list_result = new ArrayList<>();
            // Matching is a case-sensitive substring test in stored order. For example, typing
            // "ab" keeps "cab" but not "AB".
            for (int i = 0; i < UserStaticSearchActivity.getResultBeans(activity).size(); i++) {
                HoldNodeBean.ResultBean bean = UserStaticSearchActivity.getResultBeans(activity).get(i);
                if (bean.getName().contains(content)) {
                    list_result.add(bean);
                }
            }
            // A fresh list is set on each edit, so matches from earlier text never carry over.
            UserStaticSearchActivity.getAdapter(activity).setItems(list_result);
            UserStaticSearchActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
