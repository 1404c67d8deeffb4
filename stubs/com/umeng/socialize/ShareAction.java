// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): one share to a platform.
// The outside app would take the share; when it is not installed the listener gets an error
// saying so, otherwise the share counts as handed on.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The error message the SDK gives when the platform's app is missing. */
    public static final String NOT_INSTALLED = "没有安装应用";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // With no callback nothing happens, unlike Umeng, which shares anyway.
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new Throwable(NOT_INSTALLED));
        } else {
            // Success is reported at once, with no app opened, unlike Umeng.
            listener.onResult(platform);
        }
    }
}
