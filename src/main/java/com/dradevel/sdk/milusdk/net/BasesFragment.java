package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An SDK fragment: sets mContext, makes the presenter named by the type argument, then lets the
 * subclass inflate its view and bind it.
 */
public abstract class BasesFragment<T> extends Fragment {
    public Context mContext;
    public T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While onCreateView runs, getActivity returns the host, so mContext is the activity, not
        // the fragment.
        mContext = getActivity();
        mPresenter = Presenters.create(getClass(), BasesFragment.class, mContext, this);
        View view = instantiateView(inflater, container, savedInstanceState);
        // initView runs before the view is returned and attached. getView is still null there, so
        // views must be reached through the inflated view.
        initView();
        return view;
    }

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();
}
