package com.dradevel.sdk.milusdk.util.layout.listener;

import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /**
     * Called from the touch handler on the main thread; call finishLoadMore to allow the next one.
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
