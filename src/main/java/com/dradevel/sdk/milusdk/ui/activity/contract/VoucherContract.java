/*
 * Pairs a view that receives a VouchersInfo, or a failure through getreceivedVouchersFail, with a
 * presenter that asks for vouchers filtered by is_expired, is_used and djjTypes, one page at a
 * time.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.Pagination;

public interface VoucherContract {
    interface View {
        void getvouchersSuccess(VouchersInfo info);

        void getreceivedVouchersFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getvouchers(String is_expired, String is_used, int djjTypes, Pagination pagination);
    }
}
