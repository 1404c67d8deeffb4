/*
 * Starts two authentication screens for a result, packing their arguments into Intent extras; the
 * photo for the success screen is passed through the static photoData field instead of the Intent.
 */
package com.syvero.toonauth.authentication.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.PhoneVerifyActivity;
import com.syvero.toonauth.authentication.view.RealNamePhotoSuccessActivity;

public class AuthenticationAssist {

    /**
     * 照片数据，不经 intent 传递，供 RealNamePhotoSuccessActivity 读取
     */
    public static String photoData;

    public static final String TOON_ID = "toonId";
    public static final String PWD_TOKEN = "pwdToken";


    public void openSetRealNamePhotoSuccessActivity(Activity activity, String feedId, String photoData, String toonNo, String title, int requestCode) {
        Intent intent = new Intent(activity, RealNamePhotoSuccessActivity.class);
        // feed_id is left out entirely rather than stored as null when no feed id is given.
        if (feedId != null) {
            intent.putExtra("feed_id", feedId);
        }
        // Assigned before startActivityForResult so the started screen can read it; the static
        // field holds only the latest photo, so a second call overwrites the first.
        AuthenticationAssist.photoData = photoData;
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openVerifyPhone(Activity activity, String authToonNo, String bankToken, String type, String phone, int isChange) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneVerifyActivity.class);
        intent.putExtra("auth_toon_number", authToonNo);
        intent.putExtra("bank_token", bankToken);
        intent.putExtra("type", type);
        intent.putExtra("is_change", isChange);
        intent.putExtra("bank_mobile", phone);
        // Fixed request code 0, so the caller's onActivityResult must tell this result apart by
        // that code.
        activity.startActivityForResult(intent, 0);
    }
}
