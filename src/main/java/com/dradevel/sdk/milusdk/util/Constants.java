/*
 * Holds the SDK's shared strings: a version, base hosts, endpoint URLs built by joining a base
 * with a path, names of other apps' packages and activities, key names, and resource type names.
 * Static fields initialize in the order they are written, so each derived URL copies its base as
 * it is at that moment. Assigning a non-final base later changes only code that reads the base
 * directly, not URLs already built from it.
 */
package com.dradevel.sdk.milusdk.util;

public class Constants {
	/**
	 * Also appended as the v query parameter of URL_GET_CHARGERCHANNEL.
	 */
	public static final String VERSION = "3.0.3";
	//web地址
	public static final String WEBROOT_SYS = "http://sys.vendor.example/";
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";

	/*===================================基本数据链接========================================================*/
	public static String WEBROOT_SDK = "https://sdk2.vendor.example/";
	public static final String URL_UPDATE_APK_URL = "http://cps.vendor.example/index.php?s=/public/games";//升级链接
	public static final String URL_GETAPPINFO = WEBROOT_SYS+"api.php?s=/Application/getApplicationIcon/";//应用图标和图片
	/**
	 * Copies WEBROOT_SDK only because it is declared after it; placed above it, this would be
	 * null.
	 */
	public static String WRB_URL = WEBROOT_SDK;

	public static final String URL_GETVERYCODE = WEBROOT_SYS + "api.php?s=public/send_verify_code";
	public static final String URL_VERIFYMOBILE = WEBROOT_SYS + "api.php?s=public/verifyMobile";

	/*===================================第三方检测========================================================*/

	public static String WECHAT_PLUG_PACKAGE_NAME = "com.maiyou.wechat";
	public static String WECHAT_PLUG_ACTIVITY = "com.maiyou.wechat.MainActivity";
	public static String NOX_PACKAGE_NAME = "com.bignox.launcher";
	public static String NOX_LAUNCHER = "com.vphone.launcher";
	/*===================================浮窗========================================================*/

	public static final String URL_SET_ROLE_DATE = WEBROOT_SDK + "account/setRole";
	/**
	 * Built from WRB_URL at class initialization; assigning WRB_URL later does not change these
	 * three URLs.
	 */
	public static final String PAY_CENTER_URL = WRB_URL + "pay/index";
	public static final String USER_CENTER_URL = WRB_URL + "user/index";
	public static final String LOGIN_CENTER_URL = WRB_URL + "login";
	public static final String URL_Float_Gift = WEBROOT_SDK + "cysdkfloat/gift.php";
	public static final String URL_Float_Kefu = WEBROOT_SDK + "cysdkfloat/kefu.php";
	public static final String URL_Float_BBS = WEBROOT_SDK + "forum.php";
	public static final String URL_Float_USER = WEBROOT_SYS+"api.php?s=/user/index/username/";




	/**
	 * Key names, not URLs.
	 */
	public static final String ICON_URL = "icon_url";
	public static final String LOGO_URL = "logo_url";

	public static final String LOGIN_USER_PWD = "login_user_pwd";//上一次输入的密码
	public static final String LOGIN_USER_USERNAME = "login_user_username";//上一次输入的用户名
	public static final String ISFIRST_INSTALL = "isfirst_install_config";
	public static final String CONFIG = "config";


	public static final class NativePage {
		/**
		 * Page code 1.
		 */
		public static final int LOGIN = 0x01;
	}

	/**
	 * Only static constants, read as Constants.Resouce.X; the values match the type names
	 * Android's Resources.getIdentifier takes.
	 */
	public final class Resouce {
		public static final String DRAWABLE = "drawable";
		public static final String STRING = "string";
		public static final String LAYOUT = "layout";
		public static final String ID = "id";
	}

	/**
	 * These and all later endpoints join WEBROOT_SDK's value at initialization with a fixed path.
	 */
	public static final String URL_IMSI_USERINFO = WEBROOT_SDK + "sdk/searchUserBuImeil.php";
	public static final String URL_GETSERVICE_TELANDQQ = WEBROOT_SDK + "sdk/getKefu.php";

	public static final String URL_Forgetpwd = WEBROOT_SDK + "account/findPass";
	public static final String URL_MATERIAL = WEBROOT_SDK + "basic/getMaterial";
	public static final String URL_USER_LOGIN = WEBROOT_SDK + "account/login";
	public static final String URL_PAY_RESULT = WEBROOT_SDK + "basic/getPayResultList";
	public static final String URL_APK_UPDATE = WEBROOT_SDK + "basic/getUpdate";

	public static final String URL_USER_ONKEY2REGISTER = WEBROOT_SDK + "account/getRandUsername";
	public static final String URL_USER_LOGIN_OUT = WEBROOT_SDK + "account/logout";
	public static final String URL_USER_AGREMENT = WEBROOT_SDK + "sdk/xieyi.html";
	public static final String URL_USER_EXPLAIN = WEBROOT_SDK + "sdk/pay_des.html";
	public static final String URL_USER_REGISTER = WEBROOT_SDK + "account/register";
	/**
	 * With the current VERSION this ends in "sdk/getPayWay.php?v=3.0.3".
	 */
	public static final String URL_GET_CHARGERCHANNEL = WEBROOT_SDK + "sdk/getPayWay.php?v="+VERSION;

	public static final String URL_GET_GAMEGIFT = WEBROOT_SDK + "sdk/getGiftCode.php";
	public static final String URL_GAMEGIFT_ITEM = WEBROOT_SDK + "sdk/getGiftList.php";
	public static final String URL_GAMEDTAIL_MSG = WEBROOT_SDK + "sdk/getGameDetail.php";
	//支付
	//支付宝新接口
	public static final String URL_CHARGER_ZIFUBAO = WEBROOT_SDK + "sdk/alipay/alipay.php";
	public static final String URL_CHARGER_NEW_ZIFUBAO = WEBROOT_SDK + "sdk/alipay_new/alipay.php";
	public static final String URL_CHARGER_WX = WEBROOT_SDK + "sdk/wxpay_v2/wxpay.php";
	/**
	 * Not final, unlike its neighbours, so it can be reassigned at runtime.
	 */
	public static String URL_NOTIFY_URL = WEBROOT_SDK + "sdk/alipay/notify_url.php";
	public static final String URL_CHARGER_CAIFUTONGBACK = "";
	public static final String URL_CHARGER_CAIFUTONG = WEBROOT_SDK + "sdk/tenpay/tenpay.php";
	public static final String URL_USR_ONEKEYPAY = WEBROOT_SDK + "sdk/ypay/yeepay.php";
	public static final String URL_WFT_ALIPAY_PAY = WEBROOT_SDK + "sdk/wftpay_v2/wftpay.php";
	public static final String URL_WFT_WECHAT_PAY = WEBROOT_SDK + "sdk/wftpay/wftpay.php";
	public static final String URL_ALIPAY_PAY = WEBROOT_SDK + "sdk/alipay_rsa2/alipay.php";
	public static final String URL_SFT_PAY = WEBROOT_SDK + "sdk/shengpay/shengpay.php";
	public static final String URL_USR_ECOPAY = WEBROOT_SDK + "sdk/payeco/payeco.php";
	public static final String URL_PAY_NOTIFY = WEBROOT_SDK + "payeco/Return_url.php";
	public static final String URL_USR_MOBILECARDPAY = WEBROOT_SDK + "cypay/nobankcard/nobankcard.php";
	public static final String URL_ORDER_SEARCH = WEBROOT_SDK + "sdk/payRecords_page.php";

	public static final String URL_STATE_ORDER_SERCH = WEBROOT_SDK + "ypay/nobankcard/search_orderid.php";
	//TTB币支付
	public static final String URL_USER_PAYTTB = WEBROOT_SDK + "sdk/ttbpay/getTTB.php";
	public static final String URL_USER_CHAGETTB = WEBROOT_SDK + "sdk/ttbpay/ttbnew.php";

}
