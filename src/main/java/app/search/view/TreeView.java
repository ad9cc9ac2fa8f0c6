package app.search.view;

import com.prilalio.mailianbao.main.bean.HoldNodeBean;

/**
 * 树结构界面显示的接口
 */
public interface TreeView
{
    /**
     * 刷新树结构页面
     */
    void onTreeViewDataGeted(HoldNodeBean holdNodeBean);

    /**
     * 获取树结构列表，发生错误
     */
    void onGetError(String msg);
}
