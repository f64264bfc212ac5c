/*
 * Declares the platform's endpoints for Retrofit. Each one is a POST whose path resolves against
 * the base URL that Api sets; it takes a RequestBody the caller has already built and returns an
 * rx Observable of the reply wrapped in BaseResponse. Gson turns the reply's data into the bean
 * named in the type. Nothing is sent until the Observable is subscribed, which RxManager does on
 * its worker thread.
 */
package com.dradevel.sdk.milusdk.net;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.bean.VersionInfo;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The platform's endpoints; each takes the JSON body that its caller builds.
 */
public interface ApiService {
    /**
     * The token in this reply is what Api's interceptor sends afterwards; LoginViewActivity stores
     * it under DataUtil.KEY_TOKEN.
     */
    @POST("account/login")
    Observable<BaseResponse<LoginInfo>> login(@Body RequestBody body);

    @POST("account/getMemberInfo")
    Observable<BaseResponse<MemberInfo>> getMemberInfo(@Body RequestBody body);

    @POST("account/getRandUsername")
    Observable<BaseResponse<MemberInfo>> getRandUsername(@Body RequestBody body);

    /**
     * Replies typed Object have no bean; Gson maps any data to maps, lists or primitives, so
     * callers only check the code.
     */
    @POST("account/setPassword")
    Observable<BaseResponse<Object>> setPassword(@Body RequestBody body);

    @POST("account/certification")
    Observable<BaseResponse<MemberInfo>> certification(@Body RequestBody body);

    @POST("account/setPhone")
    Observable<BaseResponse<Object>> setPhone(@Body RequestBody body);

    @POST("account/unsetPhone")
    Observable<BaseResponse<Object>> unsetPhone(@Body RequestBody body);

    /**
     * The method is named report but posts to account/setRole, so match it to the server by its
     * path.
     */
    @POST("account/setRole")
    Observable<BaseResponse<Object>> report(@Body RequestBody body);

    @POST("alt/getList")
    Observable<BaseResponse<getXhList>> getAltList(@Body RequestBody body);

    @POST("alt/enter")
    Observable<BaseResponse<MemberInfo>> enter(@Body RequestBody body);

    @POST("alt/testEnter")
    Observable<BaseResponse<TestEnterInfo>> testEnter(@Body RequestBody body);

    @POST("alt/create")
    Observable<BaseResponse<Object>> createAlt(@Body RequestBody body);

    @POST("alt/rename")
    Observable<BaseResponse<Object>> renameAlt(@Body RequestBody body);

    /**
     * getGeneral shares GetGameInfo with the game/ endpoints; DataUtil reads a GetGameInfo back
     * under KEY_GENERAL.
     */
    @POST("basic/getGeneral")
    Observable<BaseResponse<GetGameInfo>> getGeneral(@Body RequestBody body);

    /**
     * updateApp's reply gives the newest SDK version and its download URL.
     */
    @POST("basic/getUpdate")
    Observable<BaseResponse<VersionInfo>> updateApp(@Body RequestBody body);

    @POST("basic/getKefu")
    Observable<BaseResponse<KefuInfo>> getKefu(@Body RequestBody body);

    @POST("game/getGameInfo")
    Observable<BaseResponse<GetGameInfo>> getGameInfo(@Body RequestBody body);

    @POST("game/getTopActivity")
    Observable<BaseResponse<GetGameInfo>> getTopActivity(@Body RequestBody body);

    @POST("game/getOpenServices")
    Observable<BaseResponse<GetGameInfo>> getOpenServices(@Body RequestBody body);

    @POST("game/getActivityList")
    Observable<BaseResponse<GetGameActivityListInfo>> getGameActivityList(@Body RequestBody body);

    @POST("game/getActivity")
    Observable<BaseResponse<MemberInfo>> getActivity(@Body RequestBody body);

    @POST("gift/getGift")
    Observable<BaseResponse<GiftBagListInfo>> getGift(@Body RequestBody body);

    @POST("gift/receive")
    Observable<BaseResponse<MemberInfo>> receiveGift(@Body RequestBody body);

    /**
     * This one endpoint serves both the claimable and the claimed voucher pages; VouchersInfo
     * carries the pagination for asking for the next page.
     */
    @POST("voucher/getList")
    Observable<BaseResponse<VouchersInfo>> getVoucherList(@Body RequestBody body);

    @POST("voucher/receive")
    Observable<BaseResponse<Object>> receiveVoucher(@Body RequestBody body);

    @POST("trade/getDetail")
    Observable<BaseResponse<TradeDetailInfo>> getTrade(@Body RequestBody body);

    @POST("pay/create")
    Observable<BaseResponse<Object>> pay(@Body RequestBody body);
}
