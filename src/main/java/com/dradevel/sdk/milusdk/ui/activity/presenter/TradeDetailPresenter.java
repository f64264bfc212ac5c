/*
 * Wraps the given id in a JSON body, posts it to the getTrade endpoint of Api.getDefault(), and
 * passes the TradeDetailInfo payload to getTradeSuccess. Any error goes to getTradeFail, and the
 * message is dropped.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.TradeDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailPresenter extends TradeDetailContract.Presenter {
    @Override
    public void getTrade(String id) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id sends {} rather
            // than an id field.
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mRxManage.addSubscription(Api.getDefault().getTrade(body),
                new RxSubscriber<BaseResponse<TradeDetailInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<TradeDetailInfo> data) {
                        mView.getTradeSuccess(data.data);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getTradeFail();
                    }
                });
    }
}
