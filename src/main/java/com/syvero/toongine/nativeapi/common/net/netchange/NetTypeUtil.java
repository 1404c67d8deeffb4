/*
 * Maps the device's active network to one of four localized labels read from string resources:
 * none, wifi, mobile or unknown. getNetWorkState queries ConnectivityManager once and returns only
 * the label. It inspects the radio subtype of a mobile connection, but every listed subtype and
 * the default branch give the same mobile label.
 */
package com.syvero.toongine.nativeapi.common.net.netchange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.syvero.adapter.R;

public class NetTypeUtil {

    public static String getNetWorkState(Context context) {
        String stateString;

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A missing active network and one reported as unavailable both give the none label, so
        // every path ends with a resource string.
        if (info == null || !info.isAvailable()) {
            stateString = context.getString(R.string.net_type_none);
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                stateString = context.getString(R.string.net_type_wifi);
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = info.getSubtype();
                // The cases are grouped by radio generation, yet each group and the default return
                // net_type_mobile; only NETWORK_TYPE_UNKNOWN returns a different label. For
                // example, LTE and a subtype not listed here both give the mobile label.
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        stateString = context.getString(R.string.net_type_mobile);
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case 12: // 12 == TelephonyManager.NETWORK_TYPE_EVDO_B
                    case 14:// 14 == TelephonyManager.NETWORK_TYPE_EHRPD
                        stateString = context.getString(R.string.net_type_mobile);
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        stateString = context.getString(R.string.net_type_mobile);
                        break;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        stateString = context.getString(R.string.net_type_unknown);
                        break;

                    default:
                        stateString = context.getString(R.string.net_type_mobile);
                        break;
                }
            } else {
                // Connection types other than wifi and mobile, such as ethernet or bluetooth, fall
                // through to the unknown label.
                stateString = context.getString(R.string.net_type_unknown);
            }
        }

        return stateString;
    }
}
