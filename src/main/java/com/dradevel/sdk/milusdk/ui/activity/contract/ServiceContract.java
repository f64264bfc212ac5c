/*
 * Pairs a view that receives a KefuInfo or a bare failure signal with a presenter whose getKefu
 * takes no arguments.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;

public interface ServiceContract {
    interface View {
        void getKefuSuccess(KefuInfo kefuInfo);

        void getKefuFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getKefu();
    }
}
