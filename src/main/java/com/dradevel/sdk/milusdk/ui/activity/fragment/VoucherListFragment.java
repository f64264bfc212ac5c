/*
 * Shows a paged list of game activities with pull-to-refresh and load-more, and opens an item's
 * page in AdWebViewActivity when it is tapped. initView wires the refresh listeners, creates the
 * shared Pagination, installs the adapter and requests the first page. Results return through
 * getGameActivityListSuccess or getGameActivityListFail. The refresh listener, the load-more
 * listener and the fail handler all change the same Page object in place. The last non-empty
 * response's pagination decides whether load-more asks for another page.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.GameActivityAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.NewActPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import java.lang.reflect.Field;

public class VoucherListFragment extends BasesFragment<NewActPresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, NewActContract.View {


    /**
     * The intent argument is not read.
     */
    public static VoucherListFragment newInstance(Intent intent) {
        return new VoucherListFragment();
    }

    private View view;
    private RefreshLayout mRefreshLayout;
    ExpandListView newListView;
    GameActivityAdapter gameActivityAdapter;
    Pagination Page;
    LinearLayout noDataView;

    @Override
    public void onDetach() {
        super.onDetach();

        // 清空子FragmentManager，避免重新附加时复用旧实例
        try {
            // Reflects on the support Fragment's private field; if it is absent or inaccessible,
            // the exception is rethrown unchecked and the detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflation failure is swallowed, and view keeps its previous value, which is null on
        // the first call.
        try {
            view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_activity"), null, false);
        } catch (Exception e) {

        }

        return view;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        noDataView.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        ToRefresh();
        // Starts at page 1. The listeners read this same object only when they fire.
        Page = new Pagination(1, 20);
        gameActivityAdapter = new GameActivityAdapter(getActivity());
        newListView.setAdapter(gameActivityAdapter);
        load();
    }

    private void load() {
        mPresenter.getGameActivityList(Page);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Starts as an empty object so load-more can run before the first success; if its pagination
     * is null there, the exception is caught and load-more finishes as failed.
     */
    GetGameActivityListInfo getGameActivityListInfos = new GetGameActivityListInfo();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item's id is passed; the other arguments are empty strings and false.
        AdWebViewActivity.startAction(mContext, gameActivityAdapter.getItem(position).getId(), "", "", false);
    }

    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success handler clear the adapter before adding.
                // finishRefresh runs right after the request is sent, not when the data arrives.
                Page.page = 1;
                mPresenter.getGameActivityList(Page);
                refreshlayout.finishRefresh();
            }
        });

        //设置加载监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout refreshlayout) {
                try {
                    // Stops when the pages already loaded cover the total. With 20 per page and a
                    // total of 55, page 2 gives 40 < 55, so page 3 is requested. Page 3 gives 60
                    // >= 55, so no more is loaded.
                    if (getGameActivityListInfos.getPagination().getCurrentPage() * getGameActivityListInfos.getPagination().getPerPage()
                            >= getGameActivityListInfos.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // The page is advanced before the request; getGameActivityListFail steps
                        // it back if the request fails.
                        Page.page++;
                        mPresenter.getGameActivityList(Page);
                        refreshlayout.finishLoadMore(true);//传入false表示加载失败

                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void getGameActivityListSuccess(GetGameActivityListInfo getGameActivityListInfo) {
        try {
            // A null response, an empty list or a total count of "0" shows the no-data view. The
            // adapter keeps its old rows, and the stored pagination is not replaced.
            if (getGameActivityListInfo == null || getGameActivityListInfo.getList() == null || getGameActivityListInfo.getList().size() == 0 || (getGameActivityListInfo.getPagination() != null && "0".equals(getGameActivityListInfo.getPagination().getTotalCount()))) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                // Page 1 replaces the rows; later pages are appended.
                if (Page.page == 1) {
                    gameActivityAdapter.clearData();
                }

                // Saved so the next load-more checks this response's pagination.
                getGameActivityListInfos = getGameActivityListInfo;
                gameActivityAdapter.addData(getGameActivityListInfo.getList());
                noDataView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void getGameActivityListFail() {
        // On failure the refresh indicator is ended as failed, and a failed load-more's page is
        // given back so that the next load-more asks for it again.
        mRefreshLayout.finishRefresh(false);
        // If page 3 fails, it drops to 2, and the next load-more asks for 3 again; the guard keeps
        // the page from going below 1.
        if (Page.page > 1) {
            Page.page--;
        }
    }


}
