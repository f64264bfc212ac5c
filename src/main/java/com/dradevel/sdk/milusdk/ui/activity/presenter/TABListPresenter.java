/*
 * Posts an empty JSON body to the getAltList endpoint of Api.getDefault(). The getXhList payload
 * of the response goes to TABListSuccess, and any error goes to TABListFail without its message.
 * It uses mRxManage, mContext and mView from BasePresenter.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the signed-in user's sub-accounts.
 */
public class TABListPresenter extends TABListContract.Presenter {
    @Override
    public void TABList() {
        // The body is always {}; the endpoint gets nothing from the client to narrow the list.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString());
        mRxManage.addSubscription(Api.getDefault().getAltList(body),
                new RxSubscriber<BaseResponse<getXhList>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<getXhList> data) {
                        mView.TABListSuccess(data.data);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.TABListFail();
                    }
                });
    }
}
