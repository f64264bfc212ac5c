/*
 * Bridges the game's payment requests to the channel SDK's payment screen and relays the outcome
 * to the pay notifier registered with QuickSDK. pay stores the order and SDK order id in instance
 * fields, which getOrderId, getGoodsDes and the cancel, failure and success reporters read later,
 * so those reporters always describe the most recent order passed to pay. The one shared instance
 * comes from PayAdapterHolder, so all orders share these fields. Exceptions thrown while starting
 * a payment go to ExCollector and are then forwarded as a failure.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	public static PayAdapter getInstance() {
		return PayAdapterHolder.instance;
	}
	/**
	 * Set to true just before the order is handed to the channel SDK; in this class only the
	 * exception path in pay and setAtPay set it back to false.
	 */
	private boolean paying;
	private OrderInfo orderInfo;
	private String tag = ActivityAdapter.TAG;

	/**
	 * SDK order id from the last pay call; when it is null or empty, getOrderId falls back to the
	 * game's cpOrderID.
	 */
	private String orderId;
	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

	}
	//下发地址
	public String getCallbackURL() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://callback.sdk.example/callback");
		sb.append("/");
		sb.append(AppConfig.getInstance().getChannelType());
		sb.append("/");
		sb.append(AppConfig.getInstance().getProductCode());
		return AppConfig.getInstance().getConfigValue("callbackUrl");

	}
	/**
	 * Needs pay to have stored a non-null order. A count of 1 adds no prefix, and any other count
	 * is put directly before the name, so count 3 and name Gold give 3Gold.
	 */
	public String getGoodsDes(){
		StringBuilder sb = new StringBuilder();
		sb.append(orderInfo.getCount()==1? "" : orderInfo.getCount());
		sb.append(orderInfo.getGoodsName());
		return sb.toString();
	}
	/**
	 * Prefers the SDK order id, so sdkOrderId "" with cpOrderID "A1" gives "A1".
	 */
	public String getOrderId() {
		return TextUtils.isEmpty(this.orderId) ? orderInfo.getCpOrderID() : this.orderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}


	public boolean isAtPay() {
		return paying;
	}

	@Override
	public void pay(final Activity activity, String sdkOrderId, String channelOrderID, OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
		Log.d(tag, "pay");
		// Stored before the check, so payFailed reports this order (none) and not a previous one.
		this.orderInfo = orderInfo;
		if(orderInfo==null){
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		// Set only after the null check, so a call with no order leaves the previous SDK order id
		// in place.
		this.orderId = sdkOrderId;

		this.orderInfo = orderInfo;
		try {

			// Role info is recorded before the payment screen opens. gameRoleInfo must be non-null
			// because its role and server ids are read below, and a null lands in the catch.
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
			paying = true;
			Log.d(tag, "channelOrderID=============" + (channelOrderID));
			Log.d(tag, "getOrderId()=============" + (getOrderId()));
			Log.d(tag, "getCallbackURL()=============" + (getCallbackURL()));

			// The amount becomes text through string concatenation, and getOrderId supplies the
			// order id passed to the channel. Results come back only through this listener.
			MaiySDKManager.getInstance(activity).showPay(activity, gameRoleInfo.getGameRoleID(), orderInfo.getAmount() + "", gameRoleInfo.getServerID(), orderInfo.getGoodsName(), orderInfo.getGoodsDesc(), getOrderId(), new OnPaymentListener() {

				public void paymentClose() {

				}

				// The channel's error text becomes the failure message; payFailed turns a null
				// into an empty string.
				public void paymentError(PaymentErrorMsg msg) {
					PayAdapter.this.payFailed(msg.msg);

				}

				// Success is reported with the stored SDK order id plus the order's cpOrderID and
				// extras.
				public void paymentSuccess(PaymentCallbackInfo info) {
					PayAdapter.this.paySuccessed();
				}
			});
		} catch (Exception e) {
			// Clears the flag so a failed start does not leave the adapter marked as paying.
			// payFailed(Throwable) can read cpOrderID here because orderInfo was already checked
			// non-null.
			paying = false;
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}

	}

	/**
	 * Expects pay to have stored a non-null order, since its cpOrderID is read.
	 */
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	public void payFailed(String content) {
		Log.e(tag, "pay failed: " + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// A null message is passed on as an empty string; with no order there is no cpOrderID.
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? null : orderInfo.getCpOrderID(), (content == null ? "" : content), "");
		}
	}

	/**
	 * Logs the full stack trace and forwards the exception message, which may be null, as the
	 * failure text.
	 */
	public void payFailed(Throwable e) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
		}
	}

	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}

	}

	public void setAtPay(boolean paying) {
		this.paying = paying;
	}
}
