/*
 * Builds the list of share targets for the page in the current web view and opens the share panel
 * with it. doShare asks the web view to read the page's share content, waits a configurable delay,
 * then reads that content back. If the page declared a comma-separated channel list it picks
 * entries from it; otherwise it uses a fixed default set filled from the current web view's title
 * and URL. Each add* method returns one map with a "shareChannel" key plus either share content
 * fields or an operator URL with its parameters, and a refresh entry always goes last. A page
 * whose URL matches the cached blacklist gets only that refresh entry.
 */
package com.syvero.toon.mwap.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.mwap.R;
import com.syvero.toon.apps.configs.DomainUrlConfig;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.bean.GetBlacklistOutput;
import com.syvero.toon.mwap.bean.ShareBean;
import com.syvero.toon.mwap.bean.TNBShareContent;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.router.ShareModuleRouterMwap;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TNBShareUtil {
    private static final String TAG = TNBShareUtil.class.getSimpleName();
    private static final String CUSTOM_SHARARE_KEY = "share_channel_default_display";
    private static final String CUSTOM_SHARD_CONTENT_DEAL_KEY = "share_content_deal_type";
    private static final String MWAP_SHARE_DELAY_MILLIS_KEY = "mwap_share_delay_millis_time";
    private static final int SHARE_DELAY_MILLIS = 500;
    private static final String ERROR_INFO = "no display share channel!";
    /**
     * These config values are read once, when the class is initialised, so later changes to these
     * keys are not seen for the rest of the process. shareContentDealType defaults to 0 and is
     * used only by addShareChannel, for channels other than "shareWeiBo".
     */
    private static final int shareContentDealType = ToonConfigs.getInstance().getInt(CUSTOM_SHARD_CONTENT_DEAL_KEY, 0);
    private static final boolean isDisplayShareChannel = ToonConfigs.getInstance().getBoolean(CUSTOM_SHARARE_KEY, true);
    /**
     * Delay in milliseconds between asking the web view to read share content and reading it back;
     * 500 unless configured.
     */
    private static final int curShareDelayMillis = ToonConfigs.getInstance().getInt(MWAP_SHARE_DELAY_MILLIS_KEY, SHARE_DELAY_MILLIS);

    /**
     * All work runs in a Runnable posted to the web view's handler, so the panel opens
     * curShareDelayMillis later on that handler's thread, not during this call.
     */
    public void doShare(final Activity activity, final TNBWebView tnbWebView) {
        // The result is not taken from this call; it is read back through getShareFromHTML only
        // after the delay below.
        tnbWebView.readShareContent();
        tnbWebView.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Map<String, Object>> list = new ArrayList<>();
                // 获取分享内容
                TNBShareContent tnbShareContent = tnbWebView.getShareFromHTML().getContent();
                // With no share content nothing is shown at all, not even the refresh entry.
                if (tnbShareContent != null) {
                    String shareChannel = tnbShareContent.getShareChannel();
                    // A blacklisted URL skips every channel, leaving the panel with only the
                    // refresh entry added below.
                    if (!isBlackListOrNot(tnbWebView.getUrl())) {
                        // js没有配置分享渠道的情况下，采用默认配置的分享渠道
                        if (TextUtils.isEmpty(shareChannel)) {
                            // The default set needs a current web view because its entries take
                            // title and URL from it. With display disabled in config or no current
                            // web view, only a log line is written and the panel again holds just
                            // the refresh entry.
                            if (isDisplayShareChannel && TNBToonBrowser.getInstance().getCurrentwebview() != null) {
                                // 展示分享渠道，如果需不展示本工程配置文件中的shareChannel为false
                                list.add(addToonFriends(tnbShareContent, activity, false));
                                // The internal channels pass false, so their title and URL come
                                // from the current web view rather than from the page's share
                                // fields.
                                list.add(addToonDynamic(tnbShareContent, activity, false));
                                list.add(addGroup(activity, tnbShareContent, false));
                                // External channels go through addShareChannel rather than addWX
                                // and the like, so the page's per-channel text and images are not
                                // used on this path.
                                list.add(addShareChannel("shareWeChat"));
                                list.add(addShareChannel("shareWeChatCircle"));
                                list.add(addShareChannel("shareWeiBo"));
                                list.add(addShareChannel("shareQQ"));
                                list.add(addShareChannel("shareQQSpace"));
                            } else {
                                ToonLog.log_i(TAG, ERROR_INFO);
                            }
                        } else {
                            // Tokens are matched exactly and not trimmed, so "shareQQ,
                            // shareWeChat" yields only the "shareQQ" entry. Unknown tokens are
                            // ignored, entries follow the page's order, and a repeated token adds
                            // a repeated entry.
                            String[] deployChannel = shareChannel.split(",");
                            for (int i = 0; i < deployChannel.length; i++) {
                                // Page-declared internal channels pass true, so their content
                                // comes from the page's share fields instead of the web view.
                                if (TextUtils.equals("shareToon", deployChannel[i]))
                                    list.add(addToonFriends(tnbShareContent, activity, true));
                                else if (TextUtils.equals("shareToonCircle", deployChannel[i]))
                                    list.add(addToonDynamic(tnbShareContent, activity, true));
                                else if (TextUtils.equals("shareToonForum", deployChannel[i]))
                                    list.add(addGroup(activity, tnbShareContent, true));
                                else if (TextUtils.equals("shareWeChat", deployChannel[i]))
                                    list.add(addWX(tnbShareContent));
                                else if (TextUtils.equals("shareWeChatCircle", deployChannel[i]))
                                    list.add(addWXC(tnbShareContent));
                                else if (TextUtils.equals("shareWeiBo", deployChannel[i]))
                                    list.add(addWB(tnbShareContent));
                                else if (TextUtils.equals("shareQQ", deployChannel[i]))
                                    list.add(addQQ(tnbShareContent));
                                else if (TextUtils.equals("shareQQSpace", deployChannel[i]))
                                    list.add(addQQZone(tnbShareContent));
                            }
                        }
                    }

                    // Appended after the channels whichever path ran, as long as share content
                    // exists, so refresh is always the last entry in the panel.
                    list.add(addRefresh(tnbShareContent));

                    ShareBean bean = new ShareBean();
                    bean.setList(list);
                    bean.setShareSource(6);
                    ShareModuleRouterMwap shareModuleRouter = new ShareModuleRouterMwap();
                    shareModuleRouter.openSharePanel(activity, bean);
                }
            }
        }, curShareDelayMillis);

    }

    /**
     * Builds the "shareToonCircle" entry for the trends operator URL. With inOrOut true, link,
     * icon and text come from the page's circle fields. With false, link and text come from the
     * current web view, which must then exist. The icon, feed id and app id come from the page in
     * both cases.
     */
    @NonNull
    public Map<String, Object> addToonDynamic(TNBShareContent tnbShareContent, Activity activity, boolean inOrOut) {
        Map<String, Object> mapDynamic = new HashMap<>();
        mapDynamic.put("shareChannel", "shareToonCircle");
        Map<String, Object> dynamicParams = new HashMap<>();
        dynamicParams.put("activity", activity);
        if (inOrOut) {
            dynamicParams.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
            dynamicParams.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            dynamicParams.put("txtContent", tnbShareContent.getShareToonCircleTitle());
            dynamicParams.put("myFeedId", tnbShareContent.getmMyFeedId());
            dynamicParams.put("appId", tnbShareContent.getAppId());
        } else {
            dynamicParams.put("linkUrl", TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
            dynamicParams.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            dynamicParams.put("txtContent", TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
            dynamicParams.put("myFeedId", tnbShareContent.getmMyFeedId());
            dynamicParams.put("appId", tnbShareContent.getAppId());
        }
        mapDynamic.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_h5");
        mapDynamic.put("shareOperatorParams", dynamicParams);
        return mapDynamic;
    }

    /**
     * Builds the "shareToon" entry: a ShareContentBean with share type "5", passed under
     * "shareContent" to the chat-share operator. inOrOut picks the page or the current web view as
     * the source of title and URL, as in addToonDynamic. Feed, rss and app ids, text and image
     * always come from the page's content.
     */
    @NonNull
    public Map<String, Object> addToonFriends(TNBShareContent tnbShareContent, Activity activity, boolean inOrOut) {
        Map<String, Object> mapFriends = new HashMap<>();
        HashMap<String, Object> operatorParams = new HashMap<>();
        mapFriends.put("shareChannel", "shareToon");
        operatorParams.put("activity", activity);
        ShareContentBean contentBean = new ShareContentBean();
        if (inOrOut) {
            contentBean.setFeedId(tnbShareContent.getmMyFeedId());
            contentBean.setRssId(tnbShareContent.getRssId());
            contentBean.setAppId(tnbShareContent.getAppId());
            contentBean.setShareTitle(tnbShareContent.getShareToonTitle());
            contentBean.setShareContent(tnbShareContent.getShareToonText());
            contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            contentBean.setShareType("5");
            contentBean.setShareUrl(tnbShareContent.getShareToonUrl());
        } else {
            contentBean.setFeedId(tnbShareContent.getmMyFeedId());
            contentBean.setRssId(tnbShareContent.getRssId());
            contentBean.setAppId(tnbShareContent.getAppId());
            contentBean.setShareTitle(TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
            contentBean.setShareContent(tnbShareContent.getShareToonText());
            contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            contentBean.setShareType("5");
            contentBean.setShareUrl(TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
        }
        operatorParams.put("shareContent", contentBean);
        mapFriends.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
        mapFriends.put("shareOperatorParams", operatorParams);
        return mapFriends;
    }

    /**
     * Builds the reload entry. Its content fields are the page's QQ-space title, text, image and
     * URL. It sets uiPositionType 1, as the copy and collect entries do and the channel entries do
     * not.
     */
    @NonNull
    public Map<String, Object> addRefresh(TNBShareContent tnbShareContent) {
        Map<String, Object> mapRefresh = new HashMap<>();
        mapRefresh.put("shareChannel", "shareRefresh");
        mapRefresh.put("uiPositionType", 1);
        mapRefresh.put("shareContentTitle", tnbShareContent.getShareQQSpaceTitle());
        mapRefresh.put("shareContentDescribe", tnbShareContent.getShareQQSpaceText());
        mapRefresh.put("shareContentImageUrl", tnbShareContent.getShareQQSpaceImageUrl());
        mapRefresh.put("shareContentUrl", tnbShareContent.getShareQQSpaceUrl());
        mapRefresh.put("shareOperatorUrl", "toon://mwapProvider/reload");
        return mapRefresh;
    }

    /**
     * Builds a copy entry whose operator receives the current web view's URL and the copy_success
     * string. It needs a current web view and a non-null activity.
     */
    @NonNull
    public Map<String, Object> addCopy(Activity activity) {
        Map<String, Object> mapCopy = new HashMap<>();
        mapCopy.put("shareChannel", "shareCopy");
        mapCopy.put("uiPositionType", 1);
        HashMap<String, Object> operatorParams = new HashMap<>();
        operatorParams.put("activity", activity);
        operatorParams.put("text", TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
        operatorParams.put("toast", activity.getResources().getString(R.string.copy_success));
        mapCopy.put("shareOperatorUrl", "toon://mwapProvider/copyTextToClipboard");
        mapCopy.put("shareOperatorParams", operatorParams);
        return mapCopy;
    }

    /**
     * Builds a collect entry from the current web view, using its URL as both the description and
     * the link. The image URL comes from DomainUrlConfig under "share_default_link_img", with the
     * local literal passed as the second argument.
     */
    @NonNull
    public Map<String, Object> addCollection() {
        // 本地分享时分享图片
        String LOTCAL_SHARE_IMAGEURL = "http://cdn.example/f/share_default.png";
        // 本地化分享图片图片地址
        String shareImgUrl = DomainUrlConfig.getUrl("share_default_link_img", LOTCAL_SHARE_IMAGEURL);
        // Only content fields are set, with no operator URL, unlike the copy and refresh entries.
        Map<String, Object> mapCollection = new HashMap<>();
        mapCollection.put("shareChannel", "shareCollect");
        mapCollection.put("uiPositionType", 1);
        mapCollection.put("shareContentTitle",  TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
        mapCollection.put("shareContentDescribe", TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
        mapCollection.put("shareContentImageUrl", shareImgUrl);
        mapCollection.put("shareContentUrl", TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
        return mapCollection;
    }

    /**
     * Copies the page's QQ-specific title, text, image and URL into the four shareContent keys; no
     * operator URL is set, and null fields pass through unchanged.
     */
    @NonNull
    public Map<String, Object> addQQ(TNBShareContent tnbShareContent) {
        Map<String, Object> mapQQ = new HashMap<>();
        mapQQ.put("shareChannel", "shareQQ");
        mapQQ.put("shareContentTitle", tnbShareContent.getShareQQTitle());
        mapQQ.put("shareContentDescribe", tnbShareContent.getShareQQText());
        mapQQ.put("shareContentImageUrl", tnbShareContent.getShareQQImageUrl());
        mapQQ.put("shareContentUrl", tnbShareContent.getShareQQUrl());
        return mapQQ;
    }

    /**
     * Same shape as addQQ but from the QQ-space fields, the same fields addRefresh reads.
     */
    @NonNull
    public Map<String, Object> addQQZone(TNBShareContent tnbShareContent) {
        Map<String, Object> mapQQZone = new HashMap<>();
        mapQQZone.put("shareChannel", "shareQQSpace");
        mapQQZone.put("shareContentTitle", tnbShareContent.getShareQQSpaceTitle());
        mapQQZone.put("shareContentDescribe", tnbShareContent.getShareQQSpaceText());
        mapQQZone.put("shareContentImageUrl", tnbShareContent.getShareQQSpaceImageUrl());
        mapQQZone.put("shareContentUrl", tnbShareContent.getShareQQSpaceUrl());
        return mapQQZone;
    }

    /**
     * Unlike the other channel builders, takes title and URL from the page's generic share fields,
     * with only text and image specific to this channel. It fixes shareContentDealType at 2, as
     * addShareChannel does for "shareWeiBo".
     */
    @NonNull
    public Map<String, Object> addWB(TNBShareContent tnbShareContent) {
        Map<String, Object> mapWB = new HashMap<>();
        mapWB.put("shareChannel", "shareWeiBo");
        mapWB.put("shareContentTitle", tnbShareContent.getShareTitle());
        mapWB.put("shareContentDescribe", tnbShareContent.getShareWeiBoText());
        mapWB.put("shareContentImageUrl", tnbShareContent.getShareWeiBoImageUrl());
        mapWB.put("shareContentUrl", tnbShareContent.getShareUrl());
        mapWB.put("shareContentDealType", 2);
        return mapWB;
    }

    /**
     * Title, image and URL come from the circle-specific fields, but the description comes from
     * the generic getShareContent.
     */
    @NonNull
    public Map<String, Object> addWXC(TNBShareContent tnbShareContent) {
        Map<String, Object> mapWXC = new HashMap<>();
        mapWXC.put("shareChannel", "shareWeChatCircle");
        mapWXC.put("shareContentTitle", tnbShareContent.getShareWeChatCircleTitle());
        mapWXC.put("shareContentDescribe", tnbShareContent.getShareContent());
        mapWXC.put("shareContentImageUrl", tnbShareContent.getShareWeChatCircleImageUrl());
        mapWXC.put("shareContentUrl", tnbShareContent.getShareWeChatCircleUrl());
        return mapWXC;
    }

    /**
     * All four values come from the page's fields specific to this channel.
     */
    @NonNull
    public Map<String, Object> addWX(TNBShareContent tnbShareContent) {
        Map<String, Object> mapWX = new HashMap<>();
        mapWX.put("shareChannel", "shareWeChat");
        mapWX.put("shareContentTitle", tnbShareContent.getShareWeChatTitle());
        mapWX.put("shareContentDescribe", tnbShareContent.getShareWeChatText());
        mapWX.put("shareContentImageUrl", tnbShareContent.getShareWeChatImageUrl());
        mapWX.put("shareContentUrl", tnbShareContent.getShareWeChatUrl());
        return mapWX;
    }

    /**
     * Builds a "shareMessage" entry from the generic title, image and URL plus the
     * message-specific text.
     */
    @NonNull
    public Map<String, Object> addMessage(TNBShareContent tnbShareContent) {
        Map<String, Object> mapMessage = new HashMap<>();
        mapMessage.put("shareChannel", "shareMessage");
        mapMessage.put("shareContentTitle", tnbShareContent.getShareTitle());
        mapMessage.put("shareContentDescribe", tnbShareContent.getShareMessageText());
        mapMessage.put("shareContentImageUrl", tnbShareContent.getShareImageUrl());
        mapMessage.put("shareContentUrl", tnbShareContent.getShareUrl());
        return mapMessage;
    }

    /**
     * Builds the "shareToonForum" entry. The bean always gets channel "2" and no share type, and
     * is passed under the key "bean", whereas addToonFriends uses "shareContent". inOrOut chooses
     * between the page's fields and the current web view's title and URL, as in the other internal
     * builders.
     */
    @NonNull
    public Map<String, Object> addGroup(Activity activity, TNBShareContent tnbShareContent, boolean inOrOut) {
        Map<String, Object> mapGroup = new HashMap<>();
        mapGroup.put("shareChannel", "shareToonForum");
        HashMap<String, Object> operatorParams = new HashMap<>();
        operatorParams.put("activity", activity);
        ShareContentBean contentBean = new ShareContentBean();
        if (inOrOut) {
            contentBean.setFeedId(tnbShareContent.getmMyFeedId());
            contentBean.setRssId(tnbShareContent.getRssId());
            contentBean.setAppId(tnbShareContent.getAppId());
            contentBean.setShareTitle(tnbShareContent.getShareToonTitle());
            contentBean.setShareContent(tnbShareContent.getShareToonText());
            contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            contentBean.setShareUrl(tnbShareContent.getShareToonUrl());
            contentBean.setChannel("2");
        } else {
            contentBean.setFeedId(tnbShareContent.getmMyFeedId());
            contentBean.setRssId(tnbShareContent.getRssId());
            contentBean.setAppId(tnbShareContent.getAppId());
            contentBean.setShareTitle(TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
            contentBean.setShareContent(tnbShareContent.getShareToonText());
            contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            contentBean.setShareUrl(TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
            contentBean.setChannel("2");
        }

        operatorParams.put("bean", contentBean);
        mapGroup.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
        mapGroup.put("shareOperatorParams", operatorParams);
        return mapGroup;
    }

    /**
     * In doShare this serves only the default set, so the page's per-channel fields are ignored.
     * The web view title fills both title and description, and the image URL is empty. The deal
     * type is 2 for "shareWeiBo" and shareContentDealType for any other channel, for example 0
     * when the config key is unset.
     */
    @NonNull
    public Map<String, Object> addShareChannel(String shareChannel) {
        Map<String, Object> mapMessage = new HashMap<>();
        mapMessage.put("shareChannel", shareChannel);
        mapMessage.put("shareContentTitle", TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
        mapMessage.put("shareContentDescribe", TNBToonBrowser.getInstance().getCurrentwebview().getTitle());
        mapMessage.put("shareContentImageUrl", "");
        mapMessage.put("shareContentUrl", TNBToonBrowser.getInstance().getCurrentwebview().getUrl());
        if (TextUtils.equals(shareChannel, "shareWeiBo")) {
            mapMessage.put("shareContentDealType", 2);
        } else {
            mapMessage.put("shareContentDealType", shareContentDealType);
        }
        return mapMessage;
    }

    /**
     * 获取黑名单列表并判断当前url是否在黑名单中
     */
    private static boolean isBlackListOrNot(String url) {
        boolean result = false;
        // A null or empty URL is never treated as blacklisted.
        if (!TextUtils.isEmpty(url)) {
            List<String> blackList = null;
            // 获取黑名单列表
            GetBlacklistOutput getBlacklistOutput = SharedPreferencesUtil.getInstance().getObject("mwapBlackList", GetBlacklistOutput.class);
            if (getBlacklistOutput != null) {
                blackList = getBlacklistOutput.getBlacklist();
            }
            // 判断是否在黑名单内
            if (blackList != null && blackList.size() > 0) {
                for (int i = 0; i < blackList.size(); i++) {
                    String strBlack = blackList.get(i);
                    // Entries match as substrings anywhere in the URL, so an entry "pay" matches
                    // any URL containing "/pay/order" or "payment". Empty entries are skipped,
                    // since an empty string would match every URL.
                    if (!TextUtils.isEmpty(strBlack) && url.contains(strBlack)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }
}
