/*
 * Contract for loading node list data, with release inherited from Releasable.
 */
package app.search.presenter;

import app.session.Releasable;

/**
 * 列表数据请求
 */
public interface TreePresenter extends Releasable
{
    void loadNodes(String holdId, String token);
}
