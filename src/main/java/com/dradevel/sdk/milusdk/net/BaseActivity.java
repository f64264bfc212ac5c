package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * An SDK screen: sets mContext, makes the presenter named by the type argument (none for a raw
 * subclass), then lets the subclass set its content and bind its views.
 */
public abstract class BaseActivity<T> extends Activity {
    public Context mContext;
    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter is made before the content view exists, and it gets this activity as both
        // context and view. Its constructor must not touch views.
        mPresenter = Presenters.create(getClass(), BaseActivity.class, this, this);
        createContentView(savedInstanceState);
        // initView runs after setContentView, so findViewById works there.
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();

    public void SetStatusBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }
}
