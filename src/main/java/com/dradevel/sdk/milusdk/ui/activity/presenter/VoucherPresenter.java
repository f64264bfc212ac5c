/*
 * Builds a JSON request for one page of vouchers, posts it through Api.getDefault().getVoucherList
 * and sends the result back to the view. The type key picks the list, the filters come from the
 * caller, and page and pageSize come from the shared Pagination. Success passes the response's
 * data to getvouchersSuccess, and any error calls getreceivedVouchersFail.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherPresenter extends VoucherContract.Presenter {
    @Override
    public void getvouchers(String is_expired, String is_used, int djjTypes,Pagination pagination) {
        JSONObject json = new JSONObject();
        // Mode 1 sends type "voucher" and mode 2 sends "myvoucher"; other modes leave out the type
        // key.
        switch (djjTypes){
            case 1:
                try {
                    json.put("type", "voucher");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    json.put("type", "myvoucher");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 break;
                default:
                    break;
        }

        try {
            json.put("is_expired", is_expired);
            json.put("is_used", is_used);
            // Page and page size are sent as strings, not JSON numbers.
            json.put("page", String.valueOf(pagination.page));
            json.put("pageSize", String.valueOf(pagination.pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The subscription is registered with mRxManage.
        mRxManage.addSubscription(Api.getDefault().getVoucherList(body),
                new RxSubscriber<BaseResponse<VouchersInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<VouchersInfo> data) {
                        // data.data may be null; the fragment treats null as an empty result.
                        mView.getvouchersSuccess(data.data);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getreceivedVouchersFail();
                    }
                });
    }
}
