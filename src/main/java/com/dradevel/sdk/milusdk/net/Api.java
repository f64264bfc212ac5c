/*
 * Builds and caches the Retrofit client that every ApiService call uses. On each call, getDefault
 * compares the cached base URL with Constants.WEBROOT_SDK, so a changed setting rebuilds the
 * client on the next call. The method is synchronized so two threads cannot build it at once. An
 * OkHttp interceptor reads the token from storage on every request, so a new sign-in takes effect
 * without a rebuild.
 */
package com.dradevel.sdk.milusdk.net;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.util.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service on Constants.WEBROOT_SDK, built again only when that setting changes. Every
 * request carries the signed-in user's token.
 */
public class Api {
    private static ApiService service;
    private static String baseUrl;

    public static synchronized ApiService getDefault() {
        if (service == null || !Constants.WEBROOT_SDK.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // With no context there is no storage to read, so the request goes out without
                    // a token header.
                    if (MaiySDKManager.getContext() != null) {
                        request.header("token", DataUtil.getToken(MaiySDKManager.getContext()));
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            baseUrl = Constants.WEBROOT_SDK;
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
