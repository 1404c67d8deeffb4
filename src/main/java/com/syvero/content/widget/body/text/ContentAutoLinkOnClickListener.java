/*
 * Handles taps on auto-detected links in body text. A URL tap opens the link as an app display
 * through the app-module router, and a phone tap shows a dial popup anchored to the activity's
 * root layout. Both paths find the host Activity from the stored Context. They do nothing when no
 * Activity is found or the tapped text is empty. The two routers are static, so every listener
 * instance shares them.
 */
package com.syvero.content.widget.body.text;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.TelLinkPopupWindow;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;

public class ContentAutoLinkOnClickListener implements AutoLinkOnClickListener {
    private Context mContext;
    private String mVisitFeedId;
    private String mFeedId;

    /**
     * Prepended to the matched number before it goes to the dial popup, so "10086" becomes
     * "tel:10086".
     */
    private static final String PREFIX_DIAL = "tel:";
    private static final AppModuleRouter sAppModuleRouter = new AppModuleRouter();
    private static final CardModuleRouter sCardModuleRouter = new CardModuleRouter();

    public ContentAutoLinkOnClickListener(Context context, String visitFeedId, String feedId) {
        mContext = context;
        mVisitFeedId = visitFeedId;
        mFeedId = feedId;
    }

    @Override
    public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
        // Modes other than URL and phone, such as mentions or hashtags, fall through without
        // action but still return true below.
        if (autoLinkMode == AutoLinkMode.MODE_URL) {
            openUrl(matchedText);
        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
            openDialing(matchedText);
        }
        return true;
    }

    private void openDialing(String matchedText) {
        View view = null;
        Activity tempActivity = CommonUtils.getActivity(mContext);
        boolean paramInValid = tempActivity == null || TextUtils.isEmpty(matchedText);
        if (!paramInValid) {
            // The anchor is the first child of android.R.id.content, which is the root of the
            // activity's own layout. If the content view is not a ViewGroup or has no children, no
            // popup is shown.
            View contentView = tempActivity.findViewById(android.R.id.content);
            ViewGroup listView = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
            if (listView != null) {
                view = listView.getChildAt(0);
            }
            if (view != null) {
                TelLinkPopupWindow telLinkPopupWindow
                        = new TelLinkPopupWindow(tempActivity);
                telLinkPopupWindow.showAsDropDown(PREFIX_DIAL + matchedText, view);
            }
        }
    }

    private void openUrl(String matchedText) {
        Activity tempActivity = CommonUtils.getActivity(mContext);
        // Opening a URL also needs both feed ids. If any of the four values is missing or empty,
        // the tap is dropped silently.
        boolean paramInValid = tempActivity == null
                || TextUtils.isEmpty(mVisitFeedId)
                || TextUtils.isEmpty(mFeedId)
                || TextUtils.isEmpty(matchedText);

        if (!paramInValid) {
            String url = UrlUtils.insertScheme(matchedText);
            OpenAppInfo info = new OpenAppInfo(mVisitFeedId, mFeedId, null, null, url, null, null, true, 0);
            info.visitType = 1;
            info.registerType = 4;
            // The aspect from the card router is turned into a String by concatenating it with "".
            info.aspect = sCardModuleRouter.getAspect(mVisitFeedId, mFeedId) + "";
            // The visited feed id goes both into the constructor's first argument and into
            // beVisitFeedId.
            info.beVisitFeedId = mVisitFeedId;
            info.appId = "";
            sAppModuleRouter.openAppDisplay(tempActivity, info);

        }
    }
}
