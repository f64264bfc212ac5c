/*
 * Pull-to-refresh behaviour is driven only by touch events on the layout. onInterceptTouchEvent
 * takes over a vertical drag past the touch slop when the child cannot scroll further that way.
 * onTouchEvent then measures the whole drag at ACTION_UP and fires at most one listener. The
 * refreshing and loadingMore flags block repeat calls until the matching finish method clears
 * them. noMoreData is set only by finishLoadMoreWithNoMoreData and cleared only when a refresh
 * starts.
 */
package com.dradevel.sdk.milusdk.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * RefreshLayout around one scrolling child. Pulled down by 48dp while the child is at its top, it
 * refreshes; pulled up by 48dp at the child's end (with auto load-more, any swipe up there), it
 * loads more, unless it was told there is no more data. A refresh clears that again.
 */
public class PullRefreshLayout extends FrameLayout implements RefreshLayout {
    /**
     * This is the platform's minimum movement in pixels before a drag counts as a scroll.
     */
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean autoLoadMore;
    /**
     * This flag is true from the moment onRefresh fires until finishRefresh is called.
     */
    private boolean refreshing;
    /**
     * This flag is true from the moment onLoadMore fires until finishLoadMore or
     * finishLoadMoreWithNoMoreData is called.
     */
    private boolean loadingMore;
    private boolean noMoreData;
    /**
     * The Y position at ACTION_DOWN. It is recorded in both handlers because the down event
     * reaches onInterceptTouchEvent when a child takes it, and reaches onTouchEvent when none
     * does.
     */
    private float downY;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48dp in pixels; at a density of 3.0 this is 144px.
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // A positive dy means a downward pull, and direction -1 asks whether the child can
            // still scroll up. With a touch slop of 24, moving 30px down while the list is at its
            // top is intercepted.
            return dy > touchSlop && !canChildScroll(-1) || dy < -touchSlop && !canChildScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // A refresh needs a downward drag of at least pullDistance, no refresh already
            // running, a listener, and the child at its top.
            if (dy >= pullDistance && !refreshing && refreshListener != null && !canChildScroll(-1)) {
                refreshing = true;
                // A refresh clears the no-more-data state, so loading more works again afterwards.
                noMoreData = false;
                refreshListener.onRefresh(this);
            } else if (-dy >= (autoLoadMore ? touchSlop : pullDistance) && !loadingMore && !noMoreData
                    && loadMoreListener != null && !canChildScroll(1)) {
                // An upward drag of at least pullDistance is required, or just the touch slop when
                // auto load-more is on. No load may be running, more data must remain, a listener
                // must be set, and the child must be at its end.
                loadingMore = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
        return true;
    }

    /**
     * Only the first child is checked, and a missing child counts as unable to scroll, so either
     * pull direction can fire.
     */
    private boolean canChildScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Equivalent to finishRefresh(true).
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Clearing the flag lets the next downward pull start a refresh.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        // Once this is set, upward pulls are ignored until a refresh clears it.
        noMoreData = true;
        return this;
    }
}
