/*
 * Pairs a view that receives a getXhList or a bare failure signal with a presenter whose TABList
 * takes no arguments.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.BasePresenter;

public interface TABListContract {
    interface View {
        void TABListSuccess(getXhList list);

        void TABListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void TABList();
    }
}
