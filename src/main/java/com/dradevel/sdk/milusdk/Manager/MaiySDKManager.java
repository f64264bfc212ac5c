package com.dradevel.sdk.milusdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.RxManager;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.widget.FloatViewImpl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry for the channel adapter: sign-in, the float button, pay, the role report and
 * leaving the session. It keeps the application context that requests read the session from.
 */
public class MaiySDKManager {
    private static final String TAG = "MaiySDKManager";
    private static MaiySDKManager instance;
    /**
     * This is always the application context from the latest getInstance call, so holding it keeps
     * no Activity alive.
     */
    private static Context context;
    private final RxManager mRxManage = new RxManager();
    private FloatViewImpl floatView;

    /** Keeps the context and fetches the general config. */
    public static void init(Context ctx) {
        // getInstance runs first so the context is stored before the general-config request goes
        // out.
        getInstance(ctx);
        DataRequestUtil.getInstance(ctx).getGeneral();
    }

    public static synchronized MaiySDKManager getInstance(Context ctx) {
        // Every call replaces the stored context, even once the instance exists.
        context = ctx.getApplicationContext();
        if (instance == null) {
            instance = new MaiySDKManager();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** Opens the sign-in screen; the chosen sub-account reaches the listener. */
    public void showLogin(Activity activity, OnLoginListener listener) {
        // The listener goes into a static field of the sub-account screen, because an Intent
        // cannot carry it. A second showLogin replaces the first one's listener.
        ChooseTrumpetActivity.loginlistener = listener;
        activity.startActivity(new Intent(activity, LoginViewActivity.class));
    }

    public void showFloatView(Activity activity) {
        // Only one float button exists at a time: the old one is removed before a new one is
        // shown.
        if (floatView != null) {
            floatView.remove();
        }
        floatView = new FloatViewImpl(activity);
        floatView.show();
    }

    /** Sends the order to the platform's pay endpoint and answers the listener from its reply. */
    public void showPay(Activity activity, String roleId, final String amount, String serverId, String goodsName,
                        String goodsDesc, final String orderId, final OnPaymentListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("roleId", roleId);
            result.put("amount", amount);
            result.put("serverId", serverId);
            result.put("goodsName", goodsName);
            result.put("goodsDesc", goodsDesc);
            result.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text. Amount and the ids travel as strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(Api.getDefault().pay(body), new RxSubscriber<BaseResponse<Object>>(activity, true) {
            @Override
            protected void _onNext(BaseResponse<Object> baseResponse) {
                // The callback info carries the caller's orderId and amount, not values from the
                // reply.
                listener.paymentSuccess(new PaymentCallbackInfo(orderId, amount));
            }

            @Override
            protected void _onError(String message) {
                listener.paymentError(new PaymentErrorMsg(message));
            }
        });
    }

    public void setRoleDate(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        DataRequestUtil.getInstance(context).getReport(roleId, roleName, roleLevel, serverId, serverName, new ReportCallBack() {
            @Override
            public void getCallBack(String result) {
                Log.d(TAG, "role report: " + result);
            }
        });
    }

    /** Leaves the session: the stored sign-in and sub-account, and the float button. */
    public void cencel() {
        // This removes the token, name, icon and member info, and the chosen sub-account's alias
        // and name.
        SPUtils.remove(context, DataUtil.KEY_TOKEN, DataUtil.KEY_USERNAME, DataUtil.KEY_USER_ICON,
                DataUtil.KEY_MEMBER_INFO, "sp_key_string_alias", "sp_key_string_altusername");
        if (floatView != null) {
            floatView.remove();
            // It is set to null so a later showFloatView or cencel does not remove the same button
            // again.
            floatView = null;
        }
    }

    /**
     * Stand-in: the game-speed tool works inside a game engine's process, which this SDK does not
     * have here; the request is only recorded in the log.
     */
    public void SpeedGame() {
        Log.i(TAG, "game speed-up requested");
    }
}
