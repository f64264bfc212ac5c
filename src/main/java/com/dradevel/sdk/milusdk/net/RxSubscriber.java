package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import rx.Subscriber;

/**
 * Hands a successful reply to _onNext, and a reply with another code, or a failed request, to
 * _onError as a readable message. With showDialog it shows a loading dialog meanwhile.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        // Only a live Activity can host the dialog, so any other context gets none.
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The dialog is not cancelable, so it stays until onCompleted or onError dismisses it.
            dialog = ProgressDialog.show(mContext, null, "加载中...", true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // An IOException means no reply arrived. Other errors show their own message.
        _onError(e instanceof IOException ? "网络连接失败，请稍后重试" : "请求失败：" + e.getMessage());
    }

    @Override
    public void onNext(T t) {
        // A code other than SUCCESS reaches _onError with the server's msg, so _onNext only ever
        // sees successful replies.
        if (t instanceof BaseResponse && ((BaseResponse) t).code != BaseResponse.SUCCESS) {
            _onError(((BaseResponse) t).msg);
        } else {
            _onNext(t);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes a second dismiss do nothing.
        dialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
