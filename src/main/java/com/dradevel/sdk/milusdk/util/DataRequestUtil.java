/*
 * Wraps each SDK server call in one method. Each method packs its arguments into a JSON object,
 * sends it as a UTF-8 JSON request body through the matching Api.getDefault() endpoint, and
 * registers the stream with one shared RxManager. Results come back through an anonymous
 * RxSubscriber: _onNext forwards the response data to the caller's callback interface. _onError,
 * depending on the method, passes null or the message, shows a toast or dialog, only logs, or does
 * nothing. Every method reads the static context and RxManager that getInstance sets, so
 * getInstance must run first; getGeneral also caches the returned configuration and downloads its
 * icon on a separate thread.
 */
package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.VersionInfo;
import com.dradevel.sdk.milusdk.interfaces.FileCallBack;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.RxManager;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GiftBagCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UpdateCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.widget.SpUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose only state is the three static fields below, so every request method depends on
 * getInstance having been called at least once.
 */
public class DataRequestUtil {
    /**
     * Created by the first getInstance call that finds it null, and returned unchanged by every
     * later call.
     */
    static DataRequestUtil instance;
    /**
     * Replaced on every getInstance call. Toasts and cache writes that run when a response arrives
     * read this field at that moment, so they use the context passed most recently, even for a
     * request started earlier.
     */
    static Context mContext;
    /**
     * Created together with the instance; every request method adds its subscription to this one
     * manager, so it holds the subscriptions of all calls made through this class.
     */
    static RxManager mRxManage;
    public static DataRequestUtil getInstance(Context cxt) {
        // Assigned before the null check, so a caller that receives the existing instance still
        // swaps in its own context.
        mContext = cxt;
        if (instance == null) {
            synchronized (DataRequestUtil.class) {
                instance = new DataRequestUtil();
                // Only reached when instance was null, so later calls keep the same manager and
                // its subscriptions.
                mRxManage = new RxManager();
            }
        }
        return instance;
    }

    //获取用户信息
    public void getMemberInfo(final MemberInfoCallBack commonCallBack) {
        // An empty JSONObject serialises to "{}", so this endpoint receives an empty JSON object
        // as its body.
        JSONObject result = new JSONObject();
        // RequestBody.create encodes the string with the charset named in the media type, here
        // UTF-8, and labels the body as JSON; every method below builds its body the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        // The Api observable and its subscriber are handed to the shared manager together. The
        // caller learns the outcome only through the callback, from _onNext or _onError. This
        // subscriber and those of getRandUsername, login, getGift, testEnter and receiveVoucher
        // are built with true, while the rest pass false.
        mRxManage.addSubscription(
                Api.getDefault().getMemberInfo(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                        // Success hands over only the data field of BaseResponse; any other fields
                        // of the response are dropped here.
                        commonCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure reaches the caller as a null MemberInfo, so the callback has to
                        // treat null as the error case; the message text is discarded.
                        commonCallBack.getCallBack(null);
                    }
                }
        );
    }

    //以指定小号进入
    public void getEnter(String altUsername, final MemberInfoCallBack commonCallBack) {
        JSONObject result = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null altUsername sends "{}"
            // instead of a null field; the same holds for every put in this class.
            result.put("altUsername", altUsername);
        } catch (JSONException e) {
            // Only the stack trace is printed; the request still goes out with whatever keys were
            // added before the exception.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().enter(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                        // The account data returned by the server after entering with the chosen
                        // alt is passed on as is.
                        commonCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Same contract as getMemberInfo: a null argument is the only failure
                        // signal.
                        commonCallBack.getCallBack(null);
                    }
                }
        );
    }


    //上报角色信息
    public void getReport(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, final ReportCallBack reportCallBack) {
        JSONObject result = new JSONObject();
        try {
            // All five values are sent as strings. For example, roleId "1001" and roleLevel "5"
            // put "roleId":"1001" and "roleLevel":"5" into the body, not numbers.
            result.put("roleId", roleId);
            result.put("roleName", roleName);
            result.put("roleLevel", roleLevel);
            result.put("zoneId", zoneId);
            result.put("zoneName", zoneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().report(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Success is reported as a fixed Chinese text, not server data. _onError
                        // below passes its message through the same callback, so the caller gets
                        // one string either way and must tell the cases apart by content.
                        reportCallBack.getCallBack("上报成功");
                    }

                    @Override
                    protected void _onError(String message) {
                        reportCallBack.getCallBack(message);
                    }
                }
        );
    }

    //获取活动
    public void getActivity(String id, final ActivitysCallBack activitysCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The single id argument becomes the only key of the body.
            result.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getActivity(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                        // The response is parsed as MemberInfo and handed over unchanged.
                        activitysCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures are only logged under the "milulog" tag; the callback is not
                        // invoked, so the caller receives no signal at all.
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //领取礼包，失败时弹窗提示
    public void getReceiveGift(final Context context, String id, final ActivitysCallBack activitysCallBack) {
        JSONObject result = new JSONObject();
        try {
            // Same one-key body as getActivity; only the endpoint differs.
            result.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().receiveGift(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                    // Success passes the parsed data on; only failure involves any UI.
                    activitysCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The dialog is built on the context argument, not the static one, so it
                        // must be able to host a window, such as an Activity. The theme is
                        // resolved by ResourceUtil.getStyleId from the name "Dialog".
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog"));
                        final AlertDialog dialog = builder.create();
                        // show() comes before setContentView because AlertDialog installs its own
                        // layout when first shown. Setting the window content afterward replaces
                        // that layout, while content set earlier would be overwritten.
                        dialog.show();
                        // Inflated with a null parent, so the layout root's own LayoutParams are
                        // not applied; the window size is set explicitly below instead.
                        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_fzlbm"), null);
                        Window window = dialog.getWindow();
                        window.setContentView(view);
                        // Width is whatever DisplayUtil.dip2px returns for 310, and height wraps
                        // the content, so a longer message makes the dialog taller, not wider.
                        dialog.getWindow().setLayout(com.dradevel.sdk.milusdk.net.DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Back presses and outside touches cannot close it; the button wired below
                        // is the only way out.
                        dialog.setCancelable(false);
                        TextView btnCancel = view.findViewById(ResourceUtil.getId(context, "btnCancel"));
                        TextView tv_titles = view.findViewById(ResourceUtil.getId(context, "tv_titles"));
                        // A message "abc" is shown as the fixed Chinese prefix followed by "abc",
                        // so the server's text appears verbatim.
                        tv_titles.setText("温馨提示：" + message);
                        // The button label is overwritten in code, whatever the layout defines.
                        btnCancel.setText("知道了");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing is all the button does; the caller's callback is
                                // never told about the failure.
                                dialog.dismiss();
                            }
                        });
                    }
                }
        );
    }

    //获取游戏信息
    public void getGameInfo(final GameInfoCallBack gameInfoCallBack) {
        // No parameters are sent; the body is an empty JSON object.
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getGameInfo(body),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> baseResponse) {
                        // Delivers GetGameInfo data. The same response type is shared with
                        // getTopActivity, getOpenServices and getGeneral, so one callback type
                        // serves all of them.
                        gameInfoCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // As in getActivity, failure only logs and the callback stays silent.
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //获取游戏库信息---顶部活动
    public void getTopActivity(final GameInfoCallBack gameInfoCallBack) {
        // Identical to getGameInfo except for the endpoint it calls.
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getTopActivity(body),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> baseResponse) {
                        // The data arrives through the same GameInfoCallBack type used by
                        // getGameInfo.
                        gameInfoCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //获取游戏库信息---开服
    public void getOpenServices(final GameInfoCallBack gameInfoCallBack) {
        // Again an empty body; only the endpoint differs from the two calls above.
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getOpenServices(body),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> baseResponse) {
                        // Open-server data is carried in the same GetGameInfo type.
                        gameInfoCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //创建小号
    public void createAlt(String alias,final CeateAltCallBack ceateAltCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The alias is the only key in the body.
            result.put("alias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().createAlt(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                       // The callback takes no arguments, so success carries no data from the
                       // response.
                       ceateAltCallBack.getCallBack();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure is shown as a short toast on the shared static context and the
                        // callback is skipped, so the caller only hears back on success.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //获取通用配置并缓存，同时下载图标
    public void getGeneral() {
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getGeneral(body),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(final BaseResponse<GetGameInfo> baseResponse) {
                        // Caches the whole data object under DataUtil.KEY_GENERAL before the
                        // download starts, so the cached configuration is stored even if the icon
                        // fetch fails.
                        SPUtils.setSharedObjectData(mContext, DataUtil.KEY_GENERAL, baseResponse.data);
                        Log.e("vzxcvxzvxc", baseResponse.data.getIcon() + "====");
                        // Android forbids network I/O on the main thread, so the icon download
                        // runs on a new thread of its own; _onNext returns right after starting
                        // it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // A null or malformed icon address throws
                                    // MalformedURLException here, which is caught below and clears
                                    // the stored bitmap.
                                    URL url = new URL(baseResponse.data.getIcon());

                                    URLConnection conn = url.openConnection();

                                    // The cast throws ClassCastException for non-HTTP(S) schemes;
                                    // the same catch handles it.
                                    HttpURLConnection httpConn = (HttpURLConnection) conn;

                                    // getContentLength opens the connection itself and returns -1
                                    // when the server sends no length. The value only sizes the
                                    // buffer: 5000 gives a 5000-byte buffer, and -1 or 0 falls
                                    // back to the default size.
                                    int fileSize = httpConn.getContentLength();

                                    // The connection is already open from getContentLength, so
                                    // this call is ignored.
                                    conn.connect();

                                    InputStream is = conn.getInputStream();

                                    // Content length may be unknown (-1) or zero
                                    BufferedInputStream bis = fileSize > 0 ? new BufferedInputStream(is, fileSize) : new BufferedInputStream(is);

                                    // decodeStream returns null when the bytes are not a decodable
                                    // image; null is then stored and logged.
                                    Bitmap bm = BitmapFactory.decodeStream(bis);
                                    SpUtil.setBitmap(bm);

                                    Log.e("vzxcvxzvxc", "Bitmap" + bm);

                                    // Closing the buffered stream also closes the underlying one,
                                    // so the second close adds nothing.
                                    bis.close();
                                    is.close();


                                } catch (Exception e) {
                                    // Any failure, from the URL through decoding, resets the
                                    // stored bitmap to null, so an icon from an earlier run does
                                    // not survive a failed download.
                                    SpUtil.setBitmap(null);
                                    Log.e("vzxcvxzvxc", "Exception" + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Neither the cache nor the bitmap is touched when the request itself
                        // fails.
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //获取通用配置中的 is_change_speedv2
    public void getGeneralS(final FileCallBack fileCallBack) {
        // Uses the same endpoint as getGeneral, but neither caches nor downloads anything.
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getGeneral(body),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> baseResponse) {
                        // Only is_change_speedv2 is passed on, turned into text by String.valueOf;
                        // for example, 1 becomes "1".
                        fileCallBack.getCallBack(String.valueOf(baseResponse.data.getIs_change_speedv2()));
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //重命名小号
    public void renameAlt(String AltUsername, String Alias, final CeateAltCallBacks ceateAltCallBacks) {
        JSONObject result = new JSONObject();
        try {
            // The body carries both the alt's username and its new alias, as
            // {"altUsername":...,"alias":...}.
            result.put("altUsername", AltUsername);
            result.put("alias", Alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().renameAlt(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Success carries no data; the same no-argument callback type serves
                        // setPassword, setPhone and unsetPhone.
                        ceateAltCallBacks.getCallBack();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //修改密码
    public void setPassword(String oldPassword, String newPassword, final CeateAltCallBacks ceateAltCallBacks) {
        JSONObject result = new JSONObject();
        try {
            // Both passwords are sent as plain string fields of the JSON body.
            result.put("oldPassword", oldPassword);
            result.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().setPassword(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Because the callback has no arguments, the caller cannot tell from it
                        // which action finished.
                        ceateAltCallBacks.getCallBack();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //实名认证
    public void certification(String name, String id, final MemberInfoCallBack commonCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The real name and identity number are sent under "name" and "id".
            result.put("name", name);
            result.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().certification(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                        // The updated member data is returned on success.
                        commonCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Unlike getMemberInfo, failure does not call back with null; it only
                        // toasts and logs.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //绑定手机
    public void setPhone(String phone, String code, final CeateAltCallBacks ceateAltCallBacks) {
        JSONObject result = new JSONObject();
        try {
            // Phone number and verification code form the body; unsetPhone sends the same shape to
            // a different endpoint.
            result.put("phone", phone);
            result.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().setPhone(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Success notifies with no data, just like renameAlt.
                        ceateAltCallBacks.getCallBack();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //解绑手机
    public void unsetPhone(String phone, String code, final CeateAltCallBacks ceateAltCallBacks) {
        JSONObject result = new JSONObject();
        try {
            // The same two keys as setPhone.
            result.put("phone", phone);
            result.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().unsetPhone(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Only the endpoint distinguishes this from setPhone; toasts and callbacks
                        // behave the same.
                        ceateAltCallBacks.getCallBack();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //登录
    public void login(String type, String username, String password, final LoginfoCallBack loginfoCallBack) {
        JSONObject result = new JSONObject();
        try {
            // Only username and password go into the body.
            result.put("username", username);
            result.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().login(body),
                new RxSubscriber<BaseResponse<LoginInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<LoginInfo> loginModelBaseResponse) {
                        // LoginInfo data goes to the callback; a failed login is only logged, so
                        // the callback is called on success alone.
                        loginfoCallBack.getCallBack(loginModelBaseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //获取随机账号
    public void getRandUsername( final MemberInfoCallBack commonCallBack) {
        // Empty body; the server picks the username.
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getRandUsername(body),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> baseResponse) {
                        // The generated account arrives in a MemberInfo.
                        commonCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //礼包信息
    public void getGift(String id, final GiftBagCallBack giftBagCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The gift id is the only key sent.
            result.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().getGift(body),
                new RxSubscriber<BaseResponse<GiftBagListInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GiftBagListInfo> baseResponse) {
                        // The gift list data is passed on unchanged; failures only log.
                        giftBagCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //试玩
    public void testEnter(String id, final TestEnterCallBack testEnterCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The id argument is sent under the key "param", not "id" as in the other id-based
            // calls.
            result.put("param", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().testEnter(body),
                new RxSubscriber<BaseResponse<TestEnterInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<TestEnterInfo> testEnterInfoBaseResponse) {
                        // The trial-play data is handed to the callback.
                        testEnterCallBack.getCallBack(testEnterInfoBaseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure toasts and logs without calling back.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: " + message);
                    }
                }
        );
    }

    //领取代金券
    public void receiveVoucher(String id, final VoucherCallBack voucherCallBack) {
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().receiveVoucher(body),
                new RxSubscriber<BaseResponse<Object>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<Object> baseResponse) {
                        // Success sends a fixed Chinese text; failure below both toasts and passes
                        // the message, so the callback fires once in either case.
                        voucherCallBack.getCallBack("领取成功");
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        voucherCallBack.getCallBack(message);
                    }
                }
        );
    }

    //更新
    public void updateApp(final UpdateCallBack updateCallBack) {
        JSONObject result = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(
                Api.getDefault().updateApp(body),
                new RxSubscriber<BaseResponse<VersionInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<VersionInfo> baseResponse) {
                        // Version data is handed over unchanged; the empty _onError means the
                        // callback is not called when the request fails.
                        updateCallBack.getCallBack(baseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        );
    }
}
