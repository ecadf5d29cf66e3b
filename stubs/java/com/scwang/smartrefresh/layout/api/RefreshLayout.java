/*
 * Stand-in for SmartRefreshLayout 1.x: the interface the refresh layout view implements.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a refresh; the header's last update time becomes now. */
    void finishRefresh();

    /** Ends a load-more, so the next one can start. */
    void finishLoadMore();

    /** While true, reaching the end loads nothing more. */
    void setNoMoreData(boolean noMoreData);

    RefreshHeader getRefreshHeader();
}
