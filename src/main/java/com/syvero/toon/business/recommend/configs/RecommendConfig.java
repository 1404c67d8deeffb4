/*
 * Holds the shared constants of the recommend screens: Intent extra and map keys, one request
 * code, tab indices, and recommend type and status codes, where the tab indices are ints and the
 * type and status codes are strings.
 */
package com.syvero.toon.business.recommend.configs;

public class RecommendConfig {
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    public static final String INDEX_MALE = "0";
    public static final String INDEX_FEMALE = "1";
    public static final String TYPE = "type";
    public static final String NICKNAME = "nickname";
    public static final String RELATION_ID = "relation_id";
    public static final String FEED_ID = "feedId";
    public static final String INSTANCE_ID = "instanceId";
    /**
     * AddRecommendBySearchPresenter passes this code when it opens the detail page and matches it
     * in its onActivityResult, where a RESULT_OK reply closes the search page.
     */
    public static final int RECOMMEND_AUDIT_INFO_REQUESTCODE = 5000;
    public static final String TNPFEED = "tnpFeed";
    public static final String ISSHOWEDIT = "isShowEdit";
    public static final String REASON = "reason";
    public static final String ASPECT = "aspect";
    public static final String ISRECOMMENDTA = "isRecommendTa";
    public static final String FROMFEEDID = "fromFeedId";
    /**
     * This value differs in case from TO_FEED_ID ("toFeedId"), so the two name different extras,
     * while FROMFEEDID and FROM_FEED_ID hold the same key.
     */
    public static final String TOFEEDID = "tofeedid";
    public static final String APP_NAME = "appName";
    public static final String RECOMMENDTYPE = "recommendType";

    /**
     * 添加推荐-附近的人TAB
     */
    public static final int TYPE_CARD = 1;
    /**
     * 添加推荐-全部群组TAB
     */
    public static final int TYPE_GROUP = 3;
    public static final String FROM_FEED_ID = "fromFeedId";
    public static final String TO_FEED_ID = "toFeedId";
    public static final String REFRESH_RECOMMEND_LIST_DATE = "refresh_recommend_list_date";
    /**
     * Status codes are strings, so compare them with equals, not ==.
     */
    public static final String RECOMMEND_STATUS_DELETE = "0";
    public static final String RECOMMEND_STATUS_WATING_CHECK = "1";
    public static final String RECOMMEND_STATUS_PASS_CHECK = "2";
    public static final String RECOMMEND_STATUS_REFUSE_CHECK = "3";

    /**
     * Recommend types are strings too, unlike the int tab constants TYPE_CARD and TYPE_GROUP.
     */
    public static final String RECOMMEND_TYPE_CARD = "1";
    public static final String RECOMMEND_TYPE_EVENT = "2";

    public static final String APPLY_TYPE = "applyType";

    /** 添加推荐-推荐榜单的卡统 */
    public static final int INDEX_RECOMMENED_CARD = 0;
    /** 添加推荐-推荐榜单的群组 */
    public static final int INDEX_RECOMMENED_GROUP = 1;
    /**
     * 是否需要返回卡片数据
     */
    public static final String NEED_CARD = "needCard";


}
