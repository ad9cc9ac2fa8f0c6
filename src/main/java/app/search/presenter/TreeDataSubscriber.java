/*
 * Takes the parsed HoldNodeBean on the main thread and passes it to the TreeView. It does nothing
 * once its callback has been cancelled or the view has been cleared. An error code of 0 delivers
 * the data, another code delivers the server's reason, and a null bean delivers the generic
 * request_error string.
 */
package app.search.presenter;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;

import rx.functions.Action1;

public class TreeDataSubscriber implements Action1<HoldNodeBean>
{
    public final TreePresenterImpl.TreeCallback callback;

    public TreeDataSubscriber(TreePresenterImpl.TreeCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void call(HoldNodeBean holdNodeBean)
    {
        // A newer loadNodes call cancels the older callback, so a late result from an older
        // request cannot overwrite the newer one.
        if (TreePresenterImpl.TreeCallback.isCancelled(callback)) {
            return;
        }
        if (TreePresenterImpl.getView(callback.presenter) != null) {
            if (holdNodeBean != null) {
                if (holdNodeBean.getError() == 0) {
                    //成功刷新列表数据
                    TreePresenterImpl.getView(callback.presenter).onTreeViewDataGeted(holdNodeBean);
                }
                else {
                    //服务器异常
                    TreePresenterImpl.getView(callback.presenter).onGetError(holdNodeBean.getReason());
                }
            }
            else {
                // TreeResponseParser returns null when reading the body fails, and that case ends
                // here with the generic request error text.
                TreePresenterImpl.getView(callback.presenter).onGetError(
                        TreePresenterImpl.getContext(callback.presenter).getResources().getString(
                                R.string.request_error));
            }
        }
    }
}
