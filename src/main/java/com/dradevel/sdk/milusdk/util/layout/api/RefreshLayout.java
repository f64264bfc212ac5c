package com.dradevel.sdk.milusdk.util.layout.api;

import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container: pulled down at the top it refreshes, pulled up at the end it loads
 * more, until it is told there is no more data.
 */
public interface RefreshLayout {
    /**
     * Every method returns the layout, so calls can be chained.
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /**
     * Ends the current load-more and allows no further one until a refresh.
     */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
