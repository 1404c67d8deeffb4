/*
 * Renders a shared-content card in a detail list and opens the shared item when the card is
 * tapped. onBindViewHolder puts the bean's comment text into an auto-link text view and the shared
 * item's icon and title into the card. Taps on the card container, image and title all go to
 * onClick, which passes the bean and feedId to openShareLink. openShareLink chooses between the
 * protocol router and the app display router, and appendParams adds feedId to trends and topic
 * links. The touch, long-click and link-click listeners share the isOnLongClick flag so that a
 * long press does not also open a link.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailShareBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.TelLinkPopupWindow;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.AutoLinkMode;
import com.syvero.content.widget.body.text.AutoLinkOnClickListener;
import com.syvero.content.widget.body.text.AutoLinkTextView;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ContentDetailShareBinder extends AContentDetailBinder implements View.OnClickListener {

    /**
     * These markers decide how openShareLink treats a protocol URL. The first two match anywhere
     * in the URL; the topic marker matches only as a prefix.
     */
    private static final String TOON_FLAG = "toon://group/groupContentDetail";
    private static final String TOON_TRENDS_FLAG = "toon://trends/detail";
    private static final String TOON_TOPIC_FLAG = "toon://topic/articleDetail";
    private static final String KEY_OPERATOR_FEED_ID = "operatorFeedId";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_CONTENT_ID = "contentId";
    /**
     * Fixed label passed to the tracking call for group content links.
     */
    private static final String VALUE_TRENDS = "动态";

    /**
     * Stays null when the constructor gets a bean of another type, and then binding and opening do
     * nothing.
     */
    private ContentDetailShareBean bean;
    private boolean isOnLongClick = false; // 长按时置为 true，按下时重置
    /**
     * Feed id given to this binder. It is appended as operatorFeedId to trends and topic links and
     * used as the visited feed id when apps are opened.
     */
    private String feedId;

    public ContentDetailShareBinder(IContentDetailItemBean bean, String feedId) {
        super(bean);
        // The instanceof check also rejects null, so any other bean type leaves the field null
        // without an error.
        if (bean != null && bean instanceof ContentDetailShareBean) {
            this.bean = (ContentDetailShareBean) bean;
        }
        this.feedId = feedId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            // The title view shows the comment text with clickable URLs and phone numbers. The
            // panel below shows the shared item's title as plain text, with link detection and
            // clipboard turned off.
            AutoLinkTextView contentTitle = (AutoLinkTextView) viewHolder.findViewById(R.id.content_detail_binder_share_title);
            LinearLayout container = (LinearLayout) viewHolder.findViewById(R.id.content_detail_binder_share_container);
            ImageView image = (ImageView) viewHolder.findViewById(R.id.content_detail_binder_share_image);
            BodyTextPanel subTitle = (BodyTextPanel) viewHolder.findViewById(R.id.content_detail_binder_share_origin_title);
            // Without a bean, the views keep whatever a previous bind left in them.
            if (bean != null) {
                setAutoLinkTextView(contentTitle);
                setListener(contentTitle);
                ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getIcon()), image, option);

                subTitle.setAutoLinkModeEnable(false);
                subTitle.setNeedClipboard(false);
                subTitle.setCollapsed(false);
                subTitle.setEllipseStyle(2);
                subTitle.setRichText(bean.getTitle());
                subTitle.setLineThreshold(1);
                subTitle.setRichTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.c11));
                subTitle.setTextSize(14);

                // All three views use this binder as their click listener, so a tap on any of them
                // reaches openShareLink.
                container.setClickable(true);
                container.setOnClickListener(this);
                image.setClickable(true);
                image.setOnClickListener(this);
                subTitle.setClickable(true);
                subTitle.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_share;
    }

    @Override
    public void onClick(View v) {
        // Each of the three ids leads to the same call, and clicks from other views are ignored.
        // If no Activity is found for the view's context, openShareLink does nothing.
        if (v.getId() == R.id.content_detail_binder_share_container) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        } else if (v.getId() == R.id.content_detail_binder_share_image) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        } else if (v.getId() == R.id.content_detail_binder_share_origin_title) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        }
    }

    /**
     * 分享链接类型：toon://group/groupContentDetail、toon://trends/detail、toon://topic/articleDetail
     */
    public void openShareLink(Activity activity, ContentDetailShareBean bean, String feedId) {

        // Does nothing unless both an Activity and a bean are present.
        if (activity != null && bean != null) {
            String linkUrl = bean.getToonProtocolUrl();
            boolean isToonProtocol = false;
            // An empty protocol URL, or an exception from the protocol check, keeps isToonProtocol
            // false. The link then falls through to the app display branch.
            if (!TextUtils.isEmpty(linkUrl)) {
                try {
                    isToonProtocol = new MWapModuleRouter().isToonProtocal(activity, linkUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isToonProtocol) {
                // For group content links, the params query value is parsed as JSON to read
                // contentId and forumId for a tracking event. A parse failure only skips the
                // event; the link is still opened below.
                if (linkUrl.contains(TOON_FLAG)) {
                    try {
                        Uri uri = Uri.parse(linkUrl);
                        String params = uri.getQueryParameter(KEY_PARAMS);
                        JSONObject jsonObject = new JSONObject(params);
                        String contentId = jsonObject.getString(KEY_CONTENT_ID);
                        String topicFeedId = jsonObject.getString(KEY_FORUM_ID);
                        BuriedPointUtil.groupContentSee(topicFeedId, "", contentId, VALUE_TRENDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (linkUrl.contains(TOON_TRENDS_FLAG)) {
                    if (!TextUtils.isEmpty(feedId)) {
                        linkUrl = appendParams(linkUrl, feedId);
                    }
                } else if (linkUrl.startsWith(TOON_TOPIC_FLAG)) {
                    try {
                        if (!TextUtils.isEmpty(feedId)) {
                            linkUrl = appendParams(linkUrl, feedId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every protocol link, whether changed or not, is opened through the protocol
                // router.
                new MWapModuleRouter().openUri(activity, linkUrl);
            } else {
                // Non-protocol shares open the bean's plain link URL instead of the protocol URL.
                // They use register type 4, the author's feed id, and this binder's feedId as the
                // visited feed.
                OpenAppInfo openAppInfo = new OpenAppInfo();
                openAppInfo.registerType = 4;
                openAppInfo.feedId = bean.getAuthorFeedId();
                openAppInfo.beVisitFeedId = feedId;
                openAppInfo.url = bean.getLinkUrl();
                new AppModuleRouter().openAppDisplay(activity,openAppInfo);
            }
        }

    }

    private String appendParams(String linkUrl, String feedId) {
        String param = "";
        //正则表达式规则
        String regex = "\\{(.*?)\\}";
        //编译正则表达式
        Pattern pattern = Pattern.compile(regex);
        // The non-greedy pattern stops at the first closing brace. With nested objects, the id is
        // therefore inserted before the inner brace.
        Matcher matcher = pattern.matcher(linkUrl);
        if (matcher.find()) {
            param = matcher.group();
            if (param != null && param.length() > 1) {
                param = param.substring(0, param.length() - 1);
                //加入分享者的id
                param = param + ",\\\"operatorFeedId\\\":\\\"" + feedId + "\\\"\\}";
                linkUrl = matcher.replaceFirst(param);
            }
        }
        return linkUrl;
    }

    /**
     * set Text
     */
    private void setAutoLinkTextView(AutoLinkTextView autoLinkText) {
        if (autoLinkText != null && bean != null) {
            // 设置LinkMode
            int rich = ResourcesUtils.getColor(R.color.content_rich_icon_text);
            autoLinkText.addAutoLinkMode(AutoLinkMode.MODE_URL,AutoLinkMode.MODE_PHONE);
            autoLinkText.setUrlModeColor(rich);
            autoLinkText.setPhoneModeColor(rich);
            autoLinkText.setSelectedStateColor(rich);
            autoLinkText.setTextIsSelectable(true);
            autoLinkText.setEnabled(true);

            // The comment text goes through getEmojiText at the view's line height before
            // auto-link scanning.
            autoLinkText.setAutoLinkText(getEmojiText(bean.getCommentContent(), autoLinkText.getLineHeight()));
        }
    }

    /**
     * 设置AutoLinkTextView 监听
     */
    private void setListener(AutoLinkTextView textPanel) {
        if (textPanel != null && bean != null) {
            // Long click sets the flag and returns false, so the view's own long-press handling,
            // such as text selection, still runs.
            textPanel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isOnLongClick = true;
                    return false;
                }
            });
            // Each new press clears the flag on ACTION_DOWN. Returning false leaves the touch to
            // the view's normal handling.
            textPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        isOnLongClick = false;
                    }
                    return false;
                }
            });
            textPanel.setClickable(true);
            textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // A link tap that follows a long press in the same gesture is ignored.
                    // Returning true marks the tap as handled in both cases.
                    if (!isOnLongClick) {
                        if (autoLinkMode == AutoLinkMode.MODE_URL) {
                            String url = matchedText;
                            url = UrlUtils.insertScheme(url);
                            // Opens the URL through the app display router, passing feedId and the
                            // bean's sharer feed id. The aspect comes from the card router for
                            // that pair. The cast requires the view's context to be an Activity.
                            OpenAppInfo openAppInfo = new OpenAppInfo(feedId, bean.getSharerFeedId(), null, null,
                                    url, null, null, true, 0);
                            openAppInfo.visitType = 1;
                            openAppInfo.registerType = 4;
                            openAppInfo.aspect = "" + new CardModuleRouter().getAspect(feedId, bean.getSharerFeedId());
                            openAppInfo.beVisitFeedId = feedId;
                            openAppInfo.appId = "";
                            new AppModuleRouter().openAppDisplay((Activity) textPanel.getContext(),openAppInfo);
                        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                            // A phone number opens a popup for its tel: URI, anchored to the first
                            // child of the Activity's content view.
                            TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(textPanel.getContext());
                            telLinkPopupWindow.showAsDropDown("tel:" + matchedText,
                                    ((ViewGroup) ((Activity) textPanel.getContext()).findViewById(android.R.id.content)).getChildAt(0));
                        }
                    }
                    return true;
                }
            });
        }
    }
}
