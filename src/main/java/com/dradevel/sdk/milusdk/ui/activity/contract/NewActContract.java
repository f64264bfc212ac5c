/*
 * Pairs a view that receives a GetGameActivityListInfo or a failure signal with a presenter that
 * requests the list one Pagination at a time.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.Pagination;

public interface NewActContract {
    interface View {
        void getGameActivityListSuccess(GetGameActivityListInfo info);

        void getGameActivityListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGameActivityList(Pagination pagination);
    }
}
