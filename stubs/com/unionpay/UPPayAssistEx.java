// Stand-in for the UnionPay payment plug-in (com.unionpay), which no registry serves: a payment
// SDK, so a plain stand-in; no plug-in is started and no payment is ever made.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** Would open the UnionPay plug-in for the trade number; there is none here. */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
    }
}
