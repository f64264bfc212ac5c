/*
 * Creates a screen's presenter by reflection from the type argument the screen gives to
 * BaseActivity or BasesFragment. When the presenter is a BasePresenter, it also fills in the
 * context, the view and a new RxManager. A raw subclass or a non-class argument gives null. The
 * presenter needs an accessible no-arg constructor; if it cannot be made, this throws
 * IllegalStateException.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter that a screen names as the type argument of its base class, and attaches it
 * to the screen.
 */
final class Presenters {
    private Presenters() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(Class<?> screen, Class<?> base, Context context, Object view) {
        Class<?> type = screen;
        // Climbs to the class whose direct superclass is base. For X extends BaseActivity<P> it
        // stops at X right away; screen must extend base, or the climb reaches null.
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        Type generic = type.getGenericSuperclass();
        if (!(generic instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
        if (!(argument instanceof Class)) {
            return null;
        }
        try {
            T presenter = (T) ((Class<?>) argument).newInstance();
            if (presenter instanceof BasePresenter) {
                BasePresenter<Object> attached = (BasePresenter<Object>) presenter;
                attached.mContext = context;
                attached.mView = view;
                attached.mRxManage = new RxManager();
            }
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make presenter " + argument, e);
        }
    }
}
