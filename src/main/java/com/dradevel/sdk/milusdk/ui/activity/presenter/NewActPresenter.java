/*
 * Sends the page and the page size as a JSON body to the getGameActivityList endpoint of
 * Api.getDefault(), then routes the outcome to the view. The payload of the BaseResponse goes to
 * getGameActivityListSuccess, and any error goes to getGameActivityListFail. It uses mRxManage,
 * mContext and mView, all inherited from BasePresenter.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActPresenter extends NewActContract.Presenter {
    @Override
    public void getGameActivityList(Pagination pagination) {
        JSONObject json = new JSONObject();
        try {
            // Both values are sent as JSON strings, not numbers: page 2 with pageSize 10 gives
            // {"page":"2","pageSize":"10"}.
            json.put("page", String.valueOf(pagination.page));
            json.put("pageSize", String.valueOf(pagination.pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text encoded as UTF-8 and labelled application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mRxManage.addSubscription(Api.getDefault().getGameActivityList(body),
                new RxSubscriber<BaseResponse<GetGameActivityListInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameActivityListInfo> data) {
                        mView.getGameActivityListSuccess(data.data);
                    }

                    @Override
                    protected void _onError(String msg) {
                        // The error message is dropped, so the view learns only that the call
                        // failed.
                        mView.getGameActivityListFail();
                    }
                });
    }
}
