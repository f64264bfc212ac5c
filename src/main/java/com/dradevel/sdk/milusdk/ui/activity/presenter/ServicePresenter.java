/*
 * Posts an empty JSON body to the getKefu endpoint of Api.getDefault(). The payload of the
 * BaseResponse goes to getKefuSuccess, and any error goes to getKefuFail without its message. It
 * relies on mRxManage, mContext and mView from BasePresenter.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ServicePresenter extends ServiceContract.Presenter {
    @Override
    public void getKefu() {
        // A new JSONObject serialises as {}, so the request carries no parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString());
        mRxManage.addSubscription(Api.getDefault().getKefu(body),
                new RxSubscriber<BaseResponse<KefuInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<KefuInfo> data) {
                        mView.getKefuSuccess(data.data);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getKefuFail();
                    }
                });
    }
}
