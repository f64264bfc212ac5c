/*
 * Pairs a view that receives a TradeDetailInfo or a bare failure signal with a presenter that asks
 * for one record by its id string.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;

public interface TradeDetailContract {
    interface View {
        void getTradeSuccess(TradeDetailInfo info);

        void getTradeFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getTrade(String id);
    }
}
