/*
 * Static helpers that start the trends screens. Each one packs its arguments into Intent extras or
 * a Bundle under fixed string keys, then starts the target activity either plainly or for a
 * result. The rich-edit helpers first build a RichEditConfig of limits and flags that varies by
 * source channel, and launch through SpecialStartActivitiesUtil. The video helpers forward
 * directly to VideoPlayerAssist. Each key string has to match the one the target activity reads.
 */
package com.syvero.trends.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.modular.view.RichCameraActivity;
import com.syvero.content.player.assist.VideoPlayerAssist;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.RichEditCountLimit;
import com.syvero.trends.bean.RichEditTitleLimit;
import com.syvero.trends.bean.RichEditVideo;
import com.syvero.trends.bean.RichEditVoice;
import com.syvero.trends.config.CustomizationConfig;
import com.syvero.trends.config.RichEditConfig;
import com.syvero.trends.view.AddCommentActivity;
import com.syvero.trends.view.ConcernRelationshipActivity;
import com.syvero.trends.view.LikeListActivity;
import com.syvero.trends.view.RichAuthorizeActivity;
import com.syvero.trends.view.RichEditActivity;
import com.syvero.trends.view.RichNormalInputContentActivity;
import com.syvero.trends.view.TopicArticleListActivity;
import com.syvero.trends.view.TopicSubscriptionActivity;
import com.syvero.trends.view.TrendsPhotoPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * content transfer components for activity.
 */

public class TrendsAssist {

    /**
     * The ArrayList resolves to the Serializable putExtra overload. The outcome comes back to the
     * caller's onActivityResult under requestCode.
     */
    public static void openAuthorizeActivity(Activity activity, String feedId, int permissonType, ArrayList<ContactHeadBean> feeds, int requestCode) {
        Intent intent = new Intent(activity, RichAuthorizeActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("permissionType", permissonType);
        intent.putExtra("feed_id_list", feeds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Convenience overload that forwards -1 as the requestCode.
     */
    public static void openRichEditActivity(Activity activity, String tFeedId, String default_content, HashMap<String, String> extra, int sourceCannel) {
        openRichEditActivity(activity, tFeedId,
                default_content, extra, sourceCannel, -1);
    }


    public static void openRichEditActivity(Activity activity, String tFeedId, String default_content, HashMap<String, String> extra, int sourceCannel, int requestCode) {
        // Default limits: default text and title limits, an image limit built with (-1, 20), voice
        // time 180, a video count of 1 and a default map limit.
        RichEditConfig editConfig = new RichEditConfig();
        editConfig.setText(new RichEditCountLimit());
        editConfig.setTitle(new RichEditTitleLimit());
        editConfig.setImage(new RichEditCountLimit(-1, 20));
        RichEditVoice voiceLimit = new RichEditVoice();
        voiceLimit.setTime(180);
        editConfig.setVoice(voiceLimit);

        RichEditVideo video = new RichEditVideo();
        video.setCount(1);
        editConfig.setVideo(video);

        editConfig.setMap(new RichEditCountLimit());
        editConfig.setSourceCannel(sourceCannel);
        // When extra is null, setExtra is not called and the config keeps whatever it holds by
        // default.
        if (extra != null) {
            editConfig.setExtra(extra);
        }

        // Channel 1 disables spreading, enables trends synchronization and sets a fresh title
        // limit. Channels 2 and 3 only disable spreading. Any other channel keeps the defaults
        // above.
        switch (sourceCannel) {
            case 1:
                editConfig.setSpreadEnable(false);
                editConfig.setTrendsSynchronizedEnable(true);
                editConfig.setTitle(new RichEditTitleLimit());
                break;

            case 2:
                editConfig.setSpreadEnable(false);
                break;
            case 3:
                editConfig.setSpreadEnable(false);
                break;

        }

        Bundle bundle = new Bundle();
        bundle.putString("feedId", tFeedId);
        bundle.putSerializable("edit_config", editConfig);
        // edit_content is added only when non-empty, so the editor sees it as absent rather than
        // empty.
        if (!TextUtils.isEmpty(default_content)) {
            bundle.putString("edit_content", default_content);
        }
        // The config travels serialized in the bundle, and requestCode is forwarded unchanged.
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity, bundle, RichEditActivity.class, null, 0, requestCode, null);
    }

    /**
     * Opens comment entry for a result and slides it in from the bottom.
     */
    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, int requestCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition applies only to the transition just started, so it must follow
        // the start call.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * Reply variant: to_feed_id and to_comment_id name the feed and comment being answered.
     */
    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId, String receiverId, String receiverComId, int requestCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("to_feed_id", receiverId);
        intent.putExtra("to_comment_id", receiverComId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * Same screen and animation, but started without expecting a result.
     */
    public static void toAddCommentActivity(Activity activity, String rssId, String myFeedId) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }


    public static void openContentRichCameraActivity(Activity activity, int operationOptions, int requestCode) {
        Intent intent = new Intent(activity, RichCameraActivity.class);
        intent.putExtra("operationOptions", operationOptions);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String thumbnail_pic) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic);
    }

    public static void openTrendsVideoPlayActivityForNormalPublish(Activity activity, String videoPath, String thumbnail_pic, int requestCode) {
        VideoPlayerAssist.openTrendsVideoPlayActivityForNormalPublish(activity, videoPath, thumbnail_pic, requestCode);
    }

    /**
     * Variant used by RSSVideoBinder; the tapped view is handed on to VideoPlayerAssist.
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String videoPath, String thumbnail_pic, View view) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnail_pic, view);
    }

    public static void openLikeListActivity(Activity activity, String rssId, String myFeedId, String enterType) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        // enter_type tells the like list how it was entered, passed through unchanged.
        intent.putExtra("enter_type", enterType);
        activity.startActivity(intent);
    }

    public static void openRichNormal(Activity activity, String myFeedId, HashMap<String, String> extra, int sourceCannel) {
        // When compatibleNormalEditable is false, this falls back to the full rich editor with no
        // default content and requestCode -1.
        if (!CustomizationConfig.compatibleNormalEditable) {
            openRichEditActivity(activity, myFeedId, null, extra, sourceCannel);
        } else {
            // Lighter config than the rich editor: a text limit and an image limit built with (-1,
            // 9). Voice, video and map limits are not set.
            RichEditConfig editConfig = new RichEditConfig();
            editConfig.setText(new RichEditCountLimit());
            editConfig.setImage(new RichEditCountLimit(-1, 9));
            editConfig.setSourceCannel(sourceCannel);
            if (extra != null) {
                editConfig.setExtra(extra);
            }
            // Same channel rules as the rich editor, except that channel 1 does not enable trends
            // synchronization.
            switch (sourceCannel) {
                case 1:
                    editConfig.setSpreadEnable(false);
                    editConfig.setTitle(new RichEditTitleLimit());
                    break;
                case 2:
                    editConfig.setSpreadEnable(false);
                    break;
                case 3:
                    editConfig.setSpreadEnable(false);
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("feedId", myFeedId);
            // publish_type is fixed at 0, and the screen is started with requestCode -1.
            bundle.putInt("publish_type", 0);
            bundle.putSerializable("edit_config", editConfig);
            SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity,
                    bundle, RichNormalInputContentActivity.class, null,
                    0, -1, null);
        }
    }

    /**
     * 跳转到话题订阅界面
     */
    public static void openTopicSubscription(Activity activity, String myFeedId) {
        Intent intent = new Intent(activity, TopicSubscriptionActivity.class);
        intent.putExtra("feedId", myFeedId);
        activity.startActivity(intent);
    }


    /**
     * 跳转到话题文章列表
     */
    public static void openTopicArticleListActivity(Activity activity, String feedId, String topicId) {
        Intent intent = new Intent(activity, TopicArticleListActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }


    /**
     * 跳转到好友关系界面
     */
    public static void openConcernRelationshipActivity(Activity activity, String mFeedid) {
        Intent intent = new Intent(activity, ConcernRelationshipActivity.class);
        // This screen reads its id under the key "mFeedid", not "feedId" as the other helpers use.
        intent.putExtra("mFeedid", mFeedid);
        activity.startActivity(intent);
    }

    public static void openPhotoPreviewActivity(Activity activity, String path, int param_width, int param_height, int requestCode) {
        // The image path and its requested width and height go in as param_* extras, and the
        // preview returns its result under requestCode.
        Intent intent = new Intent(activity, TrendsPhotoPreviewActivity.class);
        intent.putExtra("param_path", path);
        intent.putExtra("param_width", param_width);
        intent.putExtra("param_height", param_height);
        activity.startActivityForResult(intent, requestCode);
    }
}
