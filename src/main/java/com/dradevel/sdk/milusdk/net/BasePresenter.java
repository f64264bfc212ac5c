package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * A screen's presenter: the screen fills these before its initView runs.
 */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;
    /**
     * Presenters.create gives each presenter its own RxManager.
     */
    public RxManager mRxManage;
}
