/*
 * Shows a paged voucher list in one of two modes, requesting pages through VoucherPresenter and
 * rendering them with VoucherAdapter inside a RefreshLayout. initView binds the views, adds the
 * list header, sends the first request and wires the adapter and the refresh and load-more
 * listeners. The shared pagination object is the request cursor: refresh and item clicks reset it
 * to page 1, load-more advances it, and a failed request steps it back. getvouchersSuccess
 * replaces the rows for page 1 and appends them for later pages. vouchersInfos keeps the last
 * response, which load-more reads to decide whether another page exists.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevel.sdk.milusdk.adapter.VoucherAdapter;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class VouchersFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View {
    private RefreshLayout refreshLayout;
    ExpandListView newListView;
    LinearLayout noDataView,ll_bottom;
    Pagination pagination;
    RelativeLayout content_parent;
    View view;
    VoucherAdapter voucherAdapter;
    VouchersInfo vouchersInfos;
    /**
     * Mode selector: 1 lists claimable vouchers and 2 lists claimed ones; any other value makes
     * loadData send no request.
     */
    int djjTypes=1;
    /**
     * Reloads at once with the current page, without resetting it to 1; it needs initView to have
     * run first, since pagination and the views are created there. The header is not rebuilt for
     * the new mode.
     */
    public void setDjjType(int types){
        djjTypes=types;
        loadData();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view from this root.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        // Constructor arguments 1 and 20; the presenter sends pagination.page and
        // pagination.pageSize with every request.
        pagination = new Pagination(1, 20);
        refreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        newListView = view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView = view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
        ll_bottom = view.findViewById(ResourceUtil.getId(mContext,"ll_bottom"));
        // Runs before setAdapter below, so the header is already in the list when the adapter is
        // attached.
        initHeaderView();
        loadData();
        voucherAdapter = new VoucherAdapter(mContext);
        newListView.setAdapter(voucherAdapter);
        ToRefresh();
        // Any item click reloads from the first page; the game_id and game_name arguments are not
        // used.
        voucherAdapter.setOnItemClickLitener(new VoucherAdapter.setOnItemClickListener() {
            @Override
            public void onItemClick(String game_id, String game_name) {
                pagination.page = 1;
                loadData();
            }
        });
    }
    /**
     * Mode 1 sends is_used "0" and mode 2 sends is_used "1"; is_expired is "0" in both.
     */
    private void loadData(){
        switch (djjTypes){
            case 1://可领取
                mPresenter.getvouchers("0", "0",djjTypes, pagination);
                break;
            case 2://已领取
                mPresenter.getvouchers("0", "1",djjTypes, pagination);
                break;
                default:
                break;
        }
    }

    /**
     * Builds the header once, from djjTypes as it is when initView runs. Mode 1 shows it with a
     * click handler, and mode 2 hides the inner layout but still adds the header view.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(), "item_yueka"), null);//这句一定要调用加载头部的布局代码
        final RelativeLayout ll_yueka = headerView.findViewById(ResourceUtil.getId(mContext, "ll_yueka"));
        switch (djjTypes){
            case 1://可领取
                ll_yueka.setPadding(0, -ll_yueka.getHeight(), 0, 0);
                headerView.setVisibility(View.VISIBLE);
                ll_yueka.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // Passes the target activity class name and a "url" extra to FileUtil,
                        // which does the launch.
                        FileUtil.intentOtherAppWithBundle(getActivity(), "com.gznb.game.ui.manager.activity.AdWebViewActivity", "url", "http://sys.vendor.example/home/monthCard/", "", "", "","");
                    }
                });//打开月卡页面
                break;
            case 2://已领取
                ll_yueka.setVisibility(View.GONE);
                ll_yueka.setPadding(0, -ll_yueka.getHeight(), 0, 0);
                break;
                default:
                    break;
        }
        newListView.addHeaderView(headerView);//加载头部布局
    }

    @Override
    public void getvouchersSuccess(VouchersInfo vouchersInfo) {
        vouchersInfos=vouchersInfo;
        try{
        // A response counts as data only if it is non-null with a non-empty list and either has no
        // pagination or a total count other than "0". For example, a list of 5 items with a total
        // count of "0" goes to the empty branch.
        if (vouchersInfo != null && vouchersInfo.getList()!=null && vouchersInfo.getList().size() != 0 && (vouchersInfo.getPagination() == null || !("0".equals(vouchersInfo.getPagination().getTotalCount())))) {
            // On page 1 the new rows replace the old ones; on later pages they are appended.
            if (pagination.page == 1) {
                voucherAdapter.clearData();
            }
            voucherAdapter.addData(vouchersInfo.getList(),djjTypes);
            // Resizes the list view to fit its rows after the data changes.
            StringUtil.setListViewHeightBasedOnChildren(newListView);
            noDataView.setVisibility(View.GONE);
        } else {
            // Clears the rows whatever the current page is, so an empty later page also leaves the
            // list empty.
            voucherAdapter.clearData();
            noDataView.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }
        }catch (Exception e){
            
        }
    }

    @Override
    public void getreceivedVouchersFail() {
        // Undoes the increment made by load-more, so the next attempt asks for the same page; page
        // 1 is never lowered.
        if (pagination.page > 1) {
            pagination.page--;
        }
    }

    public void ToRefresh() {
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs right after the request is sent, without waiting for its
                // result.
                pagination.page = 1;
                loadData();
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Stops when currentPage × perPage reaches totalCount. For example, with 20
                    // per page and a total of 55, page 2 gives 40 < 55, so page 3 is requested;
                    // page 3 gives 60 ≥ 55, so loading ends.
                    if (vouchersInfos.getPagination().getCurrentPage() * vouchersInfos.getPagination().getPerPage() >= vouchersInfos.getPagination().getTotalCount()) {
                        refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        pagination.page++;
                        loadData();
                        // Reports success as soon as the request is sent, before the response
                        // arrives.
                        refreshlayout.finishLoadMore(true);//传入false表示加载失败
                        ll_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Also reached before any response has been stored, or when the last response
                    // had no pagination, since the check above then throws.
                    refreshlayout.finishLoadMore(false);//传入false表示加载失败
                }
            }
        });
    }
}
