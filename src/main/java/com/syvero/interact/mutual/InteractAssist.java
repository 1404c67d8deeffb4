/*
 * Static entry points, registered with a router through annotations, open this module's screens.
 * Each one builds an explicit Intent to a screen, puts the ids and flags that screen receives as
 * extras, and starts it from the caller's Activity. Methods that take a requestCode use
 * startActivityForResult, so the result comes back to the caller's onActivityResult with that
 * code. Calls share no state and can be made in any order. News and idle-item details both use
 * BJRichDetailActivity and differ only in the business-type extra.
 */
package com.syvero.interact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.interact.view.PublishAroundActivity;
import com.syvero.interact.view.SpecialActivity;
import com.syvero.interact.view.TopicDetailActivity;
import com.syvero.interact.view.TopicReplayDetailActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * Each method's RouterPath is combined with this host and scheme to form the route that reaches
 * it.
 */
@RouterModule(host = "interactProvider", scheme = "toon")
public class InteractAssist {
    /**
     * 打开发布界面
     *
     * @param act
     * @param input       图片地址
     * @param from
     * @param requestCode
     */
    @RouterPath("/openAroundPublishActivity")
    public static void openAroundPublishActivity(Activity act, String input,
                                                 int from, int requestCode) {
        Intent intent = new Intent(act, PublishAroundActivity.class);
        // The extra keys form the contract with the target screen, and the values are stored
        // unchecked, so a null url is passed as null.
        intent.putExtra("around_image_url", input);
        intent.putExtra("image_from", from);
        act.startActivityForResult(intent, requestCode);
    }

    // 业务类型 2: 新闻
    @RouterPath("/openNewsDetail")
    public static void openNewsDetail(Activity act, String contentId) {
        Intent intents = new Intent(act, BJRichDetailActivity.class);
        // A business type of 2 selects news on the shared detail screen, while openThingsDetail
        // passes 1.
        intents.putExtra("detail_business_is", 2);
        intents.putExtra("content_id", contentId);
        act.startActivity(intents);
    }

    @RouterPath("/openNewsDetailForResult")
    public static void openNewsDetailForResult(Activity act,String contentId,int requestCode){
        Intent intents = new Intent(act, BJRichDetailActivity.class);
        intents.putExtra("detail_business_is", 2);
        intents.putExtra("content_id", contentId);
        // This is the same as openNewsDetail except that it passes requestCode, so the caller
        // receives a result.
        act.startActivityForResult(intents,requestCode);
    }

    // 业务类型 1: 闲置
    @RouterPath("/openThingsDetail")
    public static void openThingsDetail(Activity act,String contentId,int requestCode){
        Intent intents = new Intent(act, BJRichDetailActivity.class);
        intents.putExtra("detail_business_is", 1);
        intents.putExtra("content_id", contentId);
        act.startActivityForResult(intents,requestCode);
    }

    /**
     * 打开话题详情界面
     * @param activity
     * @param topicId
     */
    @RouterPath("/openTopicDetail")
    public static void openTopicDetail(Activity activity, String topicId) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        // The topic id travels under the same "content_id" key as the detail screens, and no
        // result is requested.
        intent.putExtra("content_id", topicId);
        activity.startActivity(intent);
    }

    // 回答详情界面
    @RouterPath("/openTopicReplayDetail")
    public static void openTopicReplayDetail(Activity activity, String topicId, TopicDetailQuestionListOutput.QuestionOutput question,int requestCode) {
        Intent intent = new Intent(activity, TopicReplayDetailActivity.class);
        intent.putExtra("content_id", topicId);
        // putExtra accepts an object only as Serializable or Parcelable, so QuestionOutput must be
        // one of them.
        intent.putExtra("question", question);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 打开专题列表
     * @param activity
     * @param specialid
     * @param requestCode
     */
    @RouterPath("/openSpecialActivity")
    public static void openSpecialActivity(Activity activity,String specialid, int requestCode) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        // This screen reads the id under "special_id" rather than the "content_id" key used by the
        // other screens.
        intent.putExtra("special_id",specialid);
        activity.startActivityForResult(intent,requestCode);
    }

}
