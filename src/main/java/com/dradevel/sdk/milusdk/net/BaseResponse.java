package com.dradevel.sdk.milusdk.net;

/**
 * The platform's reply: code SUCCESS with data, or another code with a readable message.
 */
public class BaseResponse<T> {
    /**
     * For any other code, RxSubscriber passes msg to _onError instead of handing data to _onNext.
     */
    public static final int SUCCESS = 1;

    public int code;
    public String msg;
    public T data;
}
