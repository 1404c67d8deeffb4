/*
 * Static launchers for the three detail screens. Each copies ids, media index and tab target from
 * a ContentDetailAssistBean into a Bundle, then starts the target activity for a result through
 * SpecialStartActivitiesUtil. A null context or bean makes every launcher return without starting
 * anything.
 */
package com.syvero.trends.detail;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.trends.detail.coworker.CoworkerContentDetailActivity;
import com.syvero.trends.detail.information.InformationContentDetailActivity;
import com.syvero.trends.detail.share.TrendsContentDetailShareActivity;

public class TrendsContentDetailAssist {

    /**
     * 打开trends 详情activity
     */
    public static void openTrendsDetailActivity(Activity context, ContentDetailAssistBean bean,
                                              ContentDetailType type, int requestCode) {
        // With a missing context or bean nothing starts, so no result will come back for
        // requestCode and the caller gets no signal.
        if (null == context || null == bean) return;
        Bundle bundle = new Bundle();
        bundle.putString("trendsId", bean.getTrendsId());
        bundle.putString("rssId", bean.getRssId());
        bundle.putString("visit_feedId", bean.getFeedId());
        bundle.putInt("media_index", bean.getMediaIndex());
        bundle.putInt("scroll_to_tab", bean.getScrollToTab());
        // Any type other than SHARE, including null, opens the plain trends detail activity; only
        // SHARE switches to the share variant.
        Class<?> clazz = TrendsContentDetailActivity.class;
        if (type == ContentDetailType.SHARE) {
            clazz = TrendsContentDetailShareActivity.class;
        }
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(
                context, bundle, clazz, requestCode);
    }

    /**
     * 打开工作圈 详情activity
     */
    public static void openCoworkerDetailActivity(Activity context, ContentDetailAssistBean bean, int requestCode) {
        if (null == context || null == bean) return;
        Bundle bundle = new Bundle();
        bundle.putString("rssId", bean.getRssId());
        bundle.putString("trendsId", bean.getTrendsId());
        bundle.putString("visit_feedId", bean.getFeedId());
        bundle.putInt("media_index", bean.getMediaIndex());
        bundle.putInt("scroll_to_tab", bean.getScrollToTab());
        // Uses the same keys and values as the trends launcher, but always opens
        // CoworkerContentDetailActivity and has no share variant.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(
                context, bundle, CoworkerContentDetailActivity.class, requestCode);
    }

    /**
     * 打开资讯 详情activity
     */
    public static void openInformationDetailActivity(Activity context, ContentDetailAssistBean bean, int requestCode) {
        if (null == context || null == bean) return;
        Bundle bundle = new Bundle();
        // Unlike the other two launchers, this one stores the trends id under the key "contentId"
        // instead of "trendsId".
        bundle.putString("contentId", bean.getTrendsId());
        bundle.putString("rssId", bean.getRssId());
        bundle.putString("visit_feedId", bean.getFeedId());
        bundle.putInt("media_index", bean.getMediaIndex());
        bundle.putInt("scroll_to_tab", bean.getScrollToTab());
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(
                context, bundle, InformationContentDetailActivity.class, requestCode);
    }
}
