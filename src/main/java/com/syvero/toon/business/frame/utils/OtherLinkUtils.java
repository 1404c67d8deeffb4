/*
 * Opens the dialer for a card's phone number or a mail app for its e-mail address. A null activity
 * or an empty value does nothing.
 */
package com.syvero.toon.business.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The other ways to reach a card: its phone number in the dialer, its e-mail address in a mail app.
 */
public class OtherLinkUtils {

    public static void openCall(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the number for the user to call, so no call permission is
        // needed. The number is added after tel: exactly as given.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openEmail(Activity activity, String email) {
        if (activity == null || TextUtils.isEmpty(email)) {
            return;
        }
        // ACTION_SENDTO with a mailto: URI is offered only to apps that handle that scheme.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
