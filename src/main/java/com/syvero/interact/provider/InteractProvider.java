/*
 * Turns a protocol string into a detail-screen launch and an analytics event.
 * handlerInteractProtocol matches one of three fixed prefixes, parses the rest as JSON and records
 * content_id in a tracking object under a key chosen by the prefix. It then calls one of the
 * private open methods, which build an explicit Intent and start it from the given Activity.
 * Tracking through BuriedPointUtil.track runs for any non-empty protocol, whether or not a prefix
 * matched. The public openNewsDetail is a separate entry point that opens the news screen with no
 * extra value.
 */
package com.syvero.interact.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.util.BuriedPointUtil;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.interact.view.TopicDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractProvider implements IInteractProvider {

    /**
     * 解析协议打开对应详情页，并上报埋点
     *
     * @param eventName     埋点事件名
     * @param title         标题
     * @param activity
     * @param protocol      协议
     */
    @Override
    public void handlerInteractProtocol(String eventName ,String title, Activity activity, String protocol) {
        // A null or empty protocol does nothing: no screen opens and nothing is tracked.
        if(!TextUtils.isEmpty(protocol)){
            // Collects the tracking fields. It stays empty if no prefix matches, if content_id is
            // absent, or if the params JSON fails to parse, and it is still sent at the end.
            JSONObject josn = new JSONObject();
            if (protocol.startsWith("toon://interact/news_detail?params=")) {
                // The remainder is parsed as it stands, with no URL decoding, so it must already
                // be raw JSON text.
                String params = protocol.substring("toon://interact/news_detail?params=".length());
                try {
                    JSONObject json = new JSONObject(params);
                    // These "" defaults are what the screen receives when a key is missing from
                    // the params JSON.
                    String contentId = "";
                    String extra = "";
                    if (json.has("content_id")) {
                        contentId = json.getString("content_id");
                        josn.put("information_id",contentId);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    // A JSONException in any step above skips this launch but not the tracking
                    // call at the end.
                    openNewsDetail(activity, contentId, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same flow as the news block, but the id is tracked as side_thing_id and the rich
            // detail screen opens in business mode 1.
            if (protocol.startsWith("toon://interact/things_detail?params=")) {
                String params = protocol.substring("toon://interact/things_detail?params=".length());
                try {
                    JSONObject json = new JSONObject(params);
                    String contentId = "";
                    String extra = "";
                    if (json.has("content_id")) {
                        contentId = json.getString("content_id");
                        josn.put("side_thing_id",contentId);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    openThingsDetail(activity, contentId, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same flow again; the id is tracked as topic_id and TopicDetailActivity is opened
            // instead.
            if (protocol.startsWith("toon://interact/topic_detail?params=")) {
                String params = protocol.substring("toon://interact/topic_detail?params=".length());
                try {
                    JSONObject json = new JSONObject(params);
                    String contentId = "";
                    String extra = "";
                    if (json.has("content_id")) {
                        contentId = json.getString("content_id");
                        josn.put("topic_id",contentId);
                    }
                    if (json.has("extra")) {
                        extra = json.getString("extra");
                    }
                    openTopicDetail(activity, contentId, extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // eventName is passed through unchanged, and the tracking object holds at most one id
            // key.
            BuriedPointUtil.track(eventName, josn);
        }
    }

    /**
     * Mode 2 on BJRichDetailActivity is the news variant; content_id and interact_extra carry the
     * parsed values.
     */
    private void openNewsDetail(Activity activity, String content_id, String extra) {
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }

    /**
     * Uses the same activity as the news path and differs only in setting detail_business_is to 1.
     */
    private void openThingsDetail(Activity activity, String content_id, String extra) {
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        intent.putExtra("detail_business_is", 1);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }

    /**
     * TopicDetailActivity receives the topic id under the same content_id key but gets no
     * detail_business_is flag.
     */
    private void openTopicDetail(Activity activity, String topicId, String extra) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("content_id", topicId);
        intent.putExtra("interact_extra", extra);
        activity.startActivity(intent);
    }


    /**
     * 打开新闻内容
     *
     * @param content_id
     */
    @Override
    public void openNewsDetail(Activity activity, String content_id) {
        // Same Intent as the private news launcher minus interact_extra, so this path passes no
        // extra value to the screen.
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        activity.startActivity(intent);
    }


}
