/*
 * Runs on the activity's handler to load the operator tree once the network is up. When online and
 * the tree data is null or empty, it asks the presenter for nodes using the session operator's
 * hold id and token. When data is already present, nothing happens.
 */
package app.ui.main;

import app.session.UserSession;
import app.util.NetworkUtils;

import com.prilalio.mailianbao.main.OperateMainActivity;

/**
 * 网络重试任务：网络可用时加载树数据，否则5秒后重试
 */
public class NetworkRetryTask implements Runnable {
    public final OperateMainActivity activity;

    public NetworkRetryTask(OperateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(OperateMainActivity.getHostContext(activity))) {
            if (OperateMainActivity.getTreeData(activity) == null || OperateMainActivity.getTreeData(activity).size() == 0) {
                OperateMainActivity.getPresenter(activity).loadNodes(
                        String.valueOf(UserSession.getInstance().getOperatorUserInfo().getHoldId()),
                        UserSession.getInstance().getOperatorUserInfo().getToken()
                );
            }
        } else {
            // Removing before posting leaves at most one pending copy of the refresh runnable on
            // this handler, so repeated offline runs retry every 5000 ms instead of stacking.
            OperateMainActivity.getHandler(activity).removeCallbacks(OperateMainActivity.getRefreshRunnable(activity));
            OperateMainActivity.getHandler(activity).postDelayed(OperateMainActivity.getRefreshRunnable(activity), 5000);
        }
    }
}
