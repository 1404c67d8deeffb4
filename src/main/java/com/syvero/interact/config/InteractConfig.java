/*
 * Holds the shared constants of the interact feature: request paths that each begin with "/user/"
 * alongside a host name, tab codes, deep-link prefixes, extra keys, detail type numbers and
 * request codes. The one method, isInteractFromInteract, checks a link string against the three
 * detail-link prefixes declared here, so adding a new detail link kind means adding its prefix to
 * that method as well.
 */
package com.syvero.interact.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractConfig {
    public static final String DOMAIN = "api.interact.example";
    /**
     * Request paths, kept apart from the host constant above; each one is a path only, with no
     * host or scheme.
     */
    public static final String GET_TABCODES = "/user/getTabs";
    public static final String GET_INTERACT_LIST = "/user/getNewContentList";
    public static final String GET_LIKE_COMMENT_COUNT = "/user/getLikeCommentCount";
    public static final String LIKE_TOTAL = "/user/getLikeTotal";
    public static final String GET_SHAREINFO = "/user/getShareInfo";
    public static final String ADD_THING = "/user/addThings";
    public static final String COMMENT_ADD = "/user/addComment";
    public static final String NEWS_DETAIL = "/user/getNewsDetailById";
    public static final String THING_DETAIL = "/user/getThingsDetailById";
    public static final String THING_DELETE = "/user/deleteThings";
    public static final String COMMENT_LIST = "/user/getCommentList";
    public static final String COMMENT_DELETE = "/user/deleteComment";
    /**
     * Tab code strings; the topic tab uses the code "subjects", not "topic", so compare against
     * this constant rather than a literal.
     */
    public static final String TABCODE_NEWS = "news";
    public static final String TABCODE_THINGS = "things";
    public static final String TABCODE_SPECIAL = "special";
    public static final String TABCODE_TOPIC = "subjects";

    /**
     * Each prefix ends with "?params=", so a full link carries its parameters right after the
     * prefix, and a link without that suffix will not match in isInteractFromInteract.
     */
    public static final String NEWSPROTOCOL = "toon://interact/news_detail?params=";
    public static final String THINGSPROTOCOL = "toon://interact/things_detail?params=";
    public static final String TOPICPROTOCOL = "toon://interact/topic_detail?params=";
    public static final String SPECIALID = "special_id";

    public static final String INTERACT_EXTRA = "interact_extra";
    public static final String CONTENT_ID = "content_id";
    public static final String IMAGE_URL = "around_image_url";

    public static final String QUERY_SPECIAL_NEWS = "/user/querySpecialNews";

    /**
     * Detail types are numbered 0, 1 and 2, in the same order as the news, things and topic link
     * prefixes above.
     */
    public static final int INTERACT_DETAIL_TYPE_NEWS = 0;
    public static final int INTERACT_DETAIL_TYPE_THINGS = 1;
    public static final int INTERACT_DETAIL_TYPE_TOPICS = 2;

    /**
     * Request codes: CAMERA and ALBUM use 1 and 2, while location uses 1000, so the three values
     * stay distinct.
     */
    public static final int REQ_LOCATION = 1000;
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;

    public static final String DETAIL_BUSINESS_IS = "detail_business_is";
    public static final int DETAIL_IS_AROUND = 1;
    public static final int DETAIL_IS_NEW = 2;
    public static final String IMAGE_FROM = "image_from";
    public static final String DEFAULT_COMMENT_SELECT_FEED = "default_comment_select_feed";

    public static final String IS_DELETE_SUCCESS = "is_delete_success";
    public static final String QUESTION = "question";

    public static boolean isInteractFromInteract(String protocol) {
        // A null or empty string skips the loop and falls through to false.
        if (!TextUtils.isEmpty(protocol)) {
            List<String> protocols = new ArrayList<>();
            protocols.add(InteractConfig.NEWSPROTOCOL);
            protocols.add(InteractConfig.THINGSPROTOCOL);
            protocols.add(InteractConfig.TOPICPROTOCOL);
            for (String pro : protocols) {
                // The match is a case-sensitive prefix test, so upper-case schemes or leading
                // spaces do not match.
                if (protocol.startsWith(pro)) {
                    return true;
                }
            }
        }
        return false;
    }
}
