/*
 * Extends the common share panel without changing its data handling, since initData and dealData
 * only delegate to the superclass. A private helper can insert a forum share entry into the bean's
 * list of channel maps. It copies the content fields of the first entry and points the new entry's
 * operator at the forum provider, using parameters from buildForumOperatorParams. The insertion
 * only happens for share source 5 lists that have more than two entries and no shareToonForum
 * channel yet.
 */
package com.syvero.toon.third.share.view;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.third.share.bean.ShareBean;
import com.syvero.toon.third.share.bean.ShareContentDealBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共分享框（用于分享给分享渠道）
 */
public class BJCommonSharePanel extends CommonSharePanel {

    @Override
    public void initData(Activity activity, ShareBean bean) {
        super.initData(activity, bean);
    }

    /**
     * 添加分享到小组
     */
    private void doAddForumShareItem(Activity activity, ShareBean bean) {
        if (bean == null) {
            return;
        }

        List<Map<String, Object>> list = bean.getList();
        // Lists of two or fewer entries are left untouched, so any list reaching the insertion
        // below has at least three entries.
        if (list == null || list.size() <= 2) {
            return;
        }

        final int SHARE_SOURCE = 5;

        if (bean.getShareSource() != SHARE_SOURCE) {
            return;
        }

        // The first entry supplies the title, description, image, urls and logging fields copied
        // into the new item. Its values are cast to String, so a non-string value there throws
        // ClassCastException.
        Map<String, Object> item = list.get(0);

        // 检测是否有分享到小组选项
        boolean isExists = false;
        // Entries without a shareChannel key, or with a null or empty value, are skipped rather
        // than treated as a match.
        for (Map<String, Object> map : list) {
            if (!map.containsKey("shareChannel")) {
                continue;
            }
            if (map.get("shareChannel") == null) {
                continue;
            }
            String shareChannel = (String) map.get("shareChannel");
            if (TextUtils.isEmpty(shareChannel)) {
                continue;
            }
            if (shareChannel.equals("shareToonForum")) {
                isExists = true;
                break;
            }
        }

        if (!isExists) {
            Map<String, Object> share2forumItem = new HashMap<String, Object>();

            String shareContentTitle = (String) item.get("shareContentTitle");
            String shareContentDescribe = (String) item.get("shareContentDescribe");
            String shareContentImageUrl = (String) item.get("shareContentImageUrl");
            String shareContentUrl = (String) item.get("shareContentUrl");
            String shareToonProtocolUrl = (String) item.get("shareToonProtocolUrl");

            Map<String, Object> params = buildForumOperatorParams(
                    activity,
                    shareContentTitle,
                    shareContentDescribe,
                    shareContentImageUrl,
                    shareContentUrl,
                    shareToonProtocolUrl
            );

            share2forumItem.put("shareContentTitle", shareContentTitle);
            share2forumItem.put("shareContentDescribe", shareContentDescribe);
            share2forumItem.put("shareContentImageUrl", shareContentImageUrl);
            share2forumItem.put("shareContentUrl", shareContentUrl);
            share2forumItem.put("shareChannel", "shareToonForum");
            share2forumItem.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
            share2forumItem.put("shareOperatorParams", params);
            share2forumItem.put("shareToonProtocolUrl", shareToonProtocolUrl);

            // 统计字段
            share2forumItem.put("shareOperatorLoggerUrl", item.get("shareOperatorLoggerUrl"));
            share2forumItem.put("shareOperatorLoggerParams", item.get("shareOperatorLoggerParams"));


            // The earlier size check guarantees more than two entries, so the item always lands at
            // index 2. For example, [a, b, c] becomes [a, b, forum, c].
            int point;
            if (list.size() > 2) {
                point = 2;
            } else {
                point = 0;
            }
            bean.getList().add(point, share2forumItem);
        }
    }

    @Override
    protected void dealData(List<Map<String, Object>> list) {
        super.dealData(list);
    }

    /**
     * 构建分享到小组的跳转参数
     */
    public Map<String, Object> buildForumOperatorParams(
            Activity context,
            String shareTitle,
            String shareContent,
            String shareImageUrl,
            String shareUrl,
            String shareProtocolUrl
    ) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("activity", context);

        // The feed, rss and app ids are set to empty strings and the channel to the fixed value
        // "2". Only the content fields vary with the arguments.
        ShareContentDealBean bean = new ShareContentDealBean();
        bean.setFeedId("");
        bean.setRssId("");
        bean.setAppId("");
        bean.setShareTitle(shareTitle);
        bean.setShareContent(shareContent);
        bean.setShareImageUrl(shareImageUrl);
        bean.setShareUrl(shareUrl);
        bean.setToonProtocolUrl(shareProtocolUrl);

        bean.setChannel("2");

        // The same bean instance is stored under both bean and shareContent, so a reader of either
        // key gets one object.
        params.put("bean", bean);
        params.put("shareContent", bean);

        return params;
    }
}
