/*
 * Reacts to the outcome of a share started through the Umeng share library for one activity. On
 * success it finds the ShareOperatorBean stored under a fixed key for that platform and opens its
 * router URL with its params plus a "channel" entry, then shows a success toast. On error it
 * switches to the UI thread and shows either an app-not-installed prompt for the platform or a
 * generic failure prompt. The activity is held weakly, so the listener does not keep it alive, and
 * start and cancel events are ignored.
 */
package com.syvero.toon.third.share.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.share.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.share.bean.ShareOperatorBean;
import com.solbeto.router.AndroidRouter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CustomShareListener implements UMShareListener {
    /**
     * Weak, so a pending share callback cannot stop a finished activity from being collected;
     * get() may return null at any later point, and the code re-reads it before each use.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Keyed by channel name ("shareMessage", "shareQQ", "shareQQSpace", "shareWeChatCircle",
     * "shareWeChat", "shareWeiBo") and held by reference, so later changes the owner makes to the
     * map are seen here.
     */
    private Map<String, ShareOperatorBean> mOperatorBeanMap;

    public CustomShareListener(Activity activity, Map<String, ShareOperatorBean> operatorBeanMap) {
        mActivity = new WeakReference<>(activity);
        mOperatorBeanMap = operatorBeanMap;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A null or empty map skips the whole switch, so no route is opened for any platform.
        if (mOperatorBeanMap != null && !mOperatorBeanMap.isEmpty()) {
            // Each case maps one media constant to its key, e.g. SMS to "shareMessage" and QZONE
            // to "shareQQSpace"; media outside these six fall into default and route nothing.
            switch (share_media) {
                case SMS:
                    ShareOperatorBean shareOperatorBeanSMS = mOperatorBeanMap.get("shareMessage");
                    // Routing needs both a bean under the key and a non-empty operator URL;
                    // otherwise this case does nothing.
                    if (shareOperatorBeanSMS != null && !TextUtils.isEmpty(shareOperatorBeanSMS.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanSMS.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        // When the bean's params object is a Map, that same instance is used, so
                        // the put below writes "channel" into the bean's own params; a params
                        // value of any other type, or null, is dropped, and a fresh map holding
                        // only the channel is sent.
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareMessage");
                        AndroidRouter.open(shareOperatorBeanSMS.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                case QQ:
                    ShareOperatorBean shareOperatorBeanQQ = mOperatorBeanMap.get("shareQQ");
                    if (shareOperatorBeanQQ != null && !TextUtils.isEmpty(shareOperatorBeanQQ.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanQQ.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareQQ");
                        // Example: a QQ share whose bean has params {id=5} opens the bean's URL
                        // with {id=5, channel=shareQQ}.
                        AndroidRouter.open(shareOperatorBeanQQ.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                case QZONE:
                    ShareOperatorBean shareOperatorBeanQQSpace = mOperatorBeanMap.get("shareQQSpace");
                    if (shareOperatorBeanQQSpace != null && !TextUtils.isEmpty(shareOperatorBeanQQSpace.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanQQSpace.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareQQSpace");
                        AndroidRouter.open(shareOperatorBeanQQSpace.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                case WEIXIN_CIRCLE:
                    ShareOperatorBean shareOperatorBeanCircle = mOperatorBeanMap.get("shareWeChatCircle");
                    if (shareOperatorBeanCircle != null && !TextUtils.isEmpty(shareOperatorBeanCircle.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanCircle.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareWeChatCircle");
                        AndroidRouter.open(shareOperatorBeanCircle.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                case WEIXIN:
                    ShareOperatorBean shareOperatorBeanWeChat = mOperatorBeanMap.get("shareWeChat");
                    if (shareOperatorBeanWeChat != null && !TextUtils.isEmpty(shareOperatorBeanWeChat.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanWeChat.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareWeChat");
                        AndroidRouter.open(shareOperatorBeanWeChat.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                case SINA:
                    ShareOperatorBean shareOperatorBeanWeiBo = mOperatorBeanMap.get("shareWeiBo");
                    if (shareOperatorBeanWeiBo != null && !TextUtils.isEmpty(shareOperatorBeanWeiBo.getShareOtherOperatorUrl())) {
                        Object params = shareOperatorBeanWeiBo.getShareOtherOperatorParams();
                        Map<String, Object> paramsMap = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            paramsMap = (Map<String, Object>) params;
                        }
                        paramsMap.put("channel", "shareWeiBo");
                        AndroidRouter.open(shareOperatorBeanWeiBo.getShareOtherOperatorUrl(), paramsMap).call();
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs for every platform, even when no operator bean matched or the map is empty.
        // Skipped once the activity is gone, as in onError.
        Activity activity = mActivity.get();
        if (activity != null) {
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.share_success));
        }
    }

    @Override
    public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
        // Both the reference and the activity are checked before posting; the runnable reads
        // mActivity.get() again when it runs on the UI thread.
        if (null != mActivity && null != mActivity.get()) {
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-empty throwable message containing "not install" selects the
                    // missing-app branch; a null throwable, a blank message or any other text
                    // shows the generic share_failed prompt.
                    if (throwable != null&& !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("not install")) {
                        // WEIXIN and WEIXIN_CIRCLE share the contact_not_install_wechat text;
                        // media other than these four, e.g. SMS with a "not install" message, show
                        // no toast at all.
                        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_wechat));
                        } else if (share_media == SHARE_MEDIA.QQ) {
                            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq));
                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq_zone));
                        }
                        // This check stands apart from the chain above, but SINA matches none of
                        // those branches, so at most one prompt is shown.
                        if (share_media == SHARE_MEDIA.SINA) {
                            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_weibo));
                        }
                    } else {
                        ToastUtil.showTextViewPrompt(mActivity.get().getResources().getString(R.string.share_failed));
                    }
                }
            });
        }
    }

    /**
     * A cancelled share neither routes nor shows a toast.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
