package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads what the sign-in stored (token, user name, icon, member info, general config) and the
 * device values that the SDK sends. A bean that is not stored yet comes back empty, not null.
 */
public class DataUtil {
    public static final String KEY_TOKEN = "sp_key_token";
    public static final String KEY_USERNAME = "sp_key_username";
    public static final String KEY_USER_ICON = "sp_key_user_icon";
    public static final String KEY_MEMBER_INFO = "sp_key_memberinfo";
    public static final String KEY_GENERAL = "sp_key_getgeneral";

    public static String getToken(Context context) {
        return SPUtils.getSharedStringData(context, KEY_TOKEN);
    }

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, KEY_USERNAME);
    }

    public static String getUserIcon(Context context) {
        return SPUtils.getSharedStringData(context, KEY_USER_ICON);
    }

    public static MemberInfo getMemberInfo(Context context) {
        MemberInfo info = SPUtils.getSharedObjectData(context, KEY_MEMBER_INFO, MemberInfo.class);
        // An empty MemberInfo comes back instead of null, so callers can read fields before
        // sign-in stores one.
        return info == null ? new MemberInfo() : info;
    }

    public static GetGameInfo getGeneral(Context context) {
        GetGameInfo info = SPUtils.getSharedObjectData(context, KEY_GENERAL, GetGameInfo.class);
        return info == null ? new GetGameInfo() : info;
    }

    /** The IMEI where the system still gives it to apps, else "". */
    public static String getDeviceId(Context context) {
        try {
            // getDeviceId throws a SecurityException where the app lacks the phone permission or
            // the system withholds it. The catch turns that into "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The wlan0 hardware address as aa:bb:..., or "" when there is none. */
    public static String getMacAddres() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only wlan0 counts. Every other interface is skipped, even if it has a hardware
                // address.
                if (!"wlan0".equals(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x keeps the leading zero and prints negative bytes unsigned, so bytes
                    // 0x0a and 0xff give "0a:ff". The separator goes before every byte but the
                    // first.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list: no address
        }
        return "";
    }

    /** The Wi-Fi address, else the first non-loopback IPv4 address, else "". */
    public static String getIPAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress holds the IPv4 address with its first octet in the lowest byte, and 0 when
        // there is no Wi-Fi connection.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            // For example, 0x0100A8C0 gives 192.168.0.1. The & 0xFF masks the sign bits that >>
            // copies in.
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A length of 4 keeps only IPv4 addresses. The first match in interface order
                    // wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: no address
        }
        return "";
    }
}
