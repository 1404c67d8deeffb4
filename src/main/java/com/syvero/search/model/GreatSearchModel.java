/*
 * Backs the global search screens: builds per-scene lists of local and network search types from
 * config flags, searches the user's cards, group chats, chat logs and forums on the device by name
 * and pinyin, and calls the search-ranking and topic-subscription services through RxJava. Most
 * network methods share one pipeline: a GET on the io scheduler, a Gson parse into a pair with the
 * response meta, toObservable to turn the meta code into a value or an error, then delivery on the
 * main thread. convert2CommonListForNet fills typeListMap and typeCount for sortList to read.
 * Several lookups cache results in fields, and the constructor fills the static maps.
 */
package com.syvero.search.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.MyForum;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.search.R;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.BbsResultInput;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GreatSearchTypeBean;
import com.syvero.search.bean.GsChatLogBean;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.GsKeyWordResultInput;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.bean.GsTNPFeed;
import com.syvero.search.bean.HotBbsBean;
import com.syvero.search.bean.HotWordBean;
import com.syvero.search.bean.HotWordInput;
import com.syvero.search.bean.RecommandSearchType30;
import com.syvero.search.bean.SearchTypeInput;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.search.bean.TNPFeedGroupChat;
import com.syvero.search.mvp.model.impl.BaseModel;
import com.syvero.search.presenter.GreatSearchPresenter;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.PreferenceUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.search.util.SearchTrieTreeMaker;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.business.forum.bean.MyForumBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GreatSearchModel extends BaseModel {
    /**
     * Paths in this group are appended to DOMAIN by the request wrapper; the two hot-list paths
     * are private and only used by getHotWordList and getHotBbsList.
     */
    private static String url_hot_search = "/hot/getHotSearchWord";
    private static String url_hot_group = "/hot/getHotGroup";

    /**
     * Host for every GET request in this class; only the subscription call uses
     * DOMAIN_TOPIC_SUBSCRIPTION instead.
     */
    public static final String DOMAIN = "searchrank.syvero.com";
    public static final String DOMAIN_TOPIC_SUBSCRIPTION = "api.topiccontent.syvero.com";
    public static final String URL_GETSEARCHTYPEV30 = "/app/getSearchType";
    public static final String URL_GETSEARCHTYPE = "/aggregation/getSearchType";
    public static final String URL_KEY_WORD_SEARCH = "/bigSearch/search";
    public static final String URL_PRE_SEARCH = "/bigSearch/preSearch";
    public static final String URL_BBS_RESULT = "/bbsSearch/searchPost";
    public static final String CLICK_SUBSCRIBE = "/user/subscribe";
    public static final String CLICK_CANCEL_SUBSCRIBE = "/user/cancelSubscribe";
    /**
     * Cache for getMyFeedIdList; it is only refilled while empty, so an empty answer from the
     * router is asked for again on the next call.
     */
    public List<String> myFeedIdList = new ArrayList<>();
    /**
     * Comma-joined form of myFeedIdList, built once by getMyFeedId and reused while non-empty; the
     * card filters test it with a substring check.
     */
    public String myFeedId;
    /**
     * Last answer of getRemarkFeedIds, returned again as long as the search key equals
     * preSearchKey.
     */
    public String remarkFeedIds;
    private  String preSearchKey;
    public String userId = SharedPreferencesUtil.getInstance().getUserId();
    /**
     * Converted network results keyed by search type name; cleared and refilled by each
     * convert2CommonListForNet call and read by sortList to build the ordered output.
     */
    public Map<String, List<GsResultCommonBeanImpl>> typeListMap = new HashMap<>();
    String tag ="GreatSearchModel";
    /**
     * Number of result kinds that came back non-empty in the last network result; it decides in
     * convert2CommonList whether a kind is cut to three rows.
     */
    int typeCount = 0;
    /**
     * Holds the last bbs rows that were merged into the sorted list, kept after
     * convert2CommonListForNet returns.
     */
    List<GsResultCommonBeanImpl> commonBbsList1 = new ArrayList<>();

    private Context mContext;
    /**
     * Filter tabs for the last card search, in the fixed order of cardFilterOrderList; rebuilt by
     * every getTargetCardList call that gets past the key checks.
     */
    private ArrayList<String> cardFilterTabList = new ArrayList<>();
    /**
     * Static, so all instances share it; the constructor fills it and convert2CommonList reads it
     * to set each row's item type.
     */
    public static Map<String, Integer> enNumMap = new HashMap<>();//搜索类型对应的列表项类型
    public static Map<String, String> typeEnCzMap = new HashMap<>();//搜索类型对应的中文名称

    /**
     * Regex for a bracketed run of one to three characters that are not brackets themselves, such
     * as "[ab]"; the brackets must be adjacent to that run.
     */
    public static String zhengze = "\\[[^\\[\\]]{1,3}\\]";
    /**
     * Fixed three-entry list (bbs, information, content, each only when its flag is on), built
     * once by initLocalRecommendSearchList.
     */
    private List<RecommandSearchType30.RecommendSearchTypeBean> localRecommendSearchList = new ArrayList<>();
    /**
     * Filled per scene by initRecommenSearchTypeV30; these two lists are only ever appended to,
     * never cleared.
     */
    private List<RecommandSearchType30.InnerSearchTypeBean> localInnerSearchTypeList = new ArrayList<>();
    private List<RecommandSearchType30.RecommendSearchTypeBean> localRecommendSearchTypeList = new ArrayList<>();


    /**
     * 搜索结果全部，动态，同事圈，小组，话题
     */
    public static Map<String, String> contentNameMap = new HashMap<>();
    /**
     * Static LinkedHashMap, so insertion order is kept; getTargetCardList resets it to just the
     * "all" entry and then adds one label per card kind that matched.
     */
    public static Map<String, String> cardFilterNameMap = new LinkedHashMap<>();
    /**
     * Not referenced by any method here.
     */
    private SearchTrieTreeMaker treeMaker = new SearchTrieTreeMaker();
    /**
     * Running count of group chats added by getGroupChatStr; reset at the start of each call and
     * compared with resNumber to stop early.
     */
    private int counter = 0;
    /**
     * Static display order of card filter tabs; getTargetCardList walks it to decide which tabs
     * exist and in what order.
     */
    private static List<String> cardFilterOrderList = new ArrayList<>();

    /************* 搜索查询控制开关 ********************/
    boolean bbsNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_bbsNeedShow", true);
    /**
     * Like the flag above, each of these reads a boolean from the config center when the instance
     * is created and defaults to true, so a type is shown unless the config turns it off; the init
     * methods read them to decide which entries to add.
     */
    boolean infomationNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_infomationNeedShow", true);
    boolean contentNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_contentNeedShow", true);
    boolean placeNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_placeNeedShow", true);
    boolean contactNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_contactNeedShow", true);
    boolean groupChatNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_groupChatNeedShow", true);
    boolean chatLogNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_chatLogNeedShow", true);
    boolean myBbsNeedShow = ToonConfigs.getInstance().getBoolean("search_recommend_search_type_myBbsNeedShow", true);

    /**
     * The field initializers, including the config flags, have already run when this body starts,
     * so initLocalRecommendSearchList can read them; the three static tables are refilled each
     * time an instance is created.
     */
    public GreatSearchModel(Context context) {
        super(context);
        this.mContext = context;
        initTypeNameItemTypeMap();
        initContentFilterNameMap();
        initCardFilterOrderList();
        initLocalRecommendSearchList();

    }


    /**
     * Maps a comma-separated list of type keys to their display names through typeEnCzMap and
     * joins them with commas; for "bbs,place" it appends the name for "bbs", a comma, then the
     * name for "place". Empty or null input returns an empty string.
     */
    public static String getSearchTypeInChinese(String searchTypes) {
        if (TextUtils.isEmpty(searchTypes)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String[] split = searchTypes.split(",");
        if (split != null) {
            int size = split.length;
            for (int i = 0; i < size; i++) {
                // The last element gets no trailing comma, so n keys produce n-1 separators.
                if (i == (size - 1)) {
                    sb.append(typeEnCzMap.get(split[i]));
                } else {
                    sb.append(typeEnCzMap.get(split[i]) + ",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 按场景初始化本地的内置搜索类型和推荐搜索类型
     */
    public void initRecommenSearchTypeV30(String scene) {
        // Each scene puts its locally searched or network types into the inner list and the rest
        // into the recommend list, with 1-based orders fixed per position, so a disabled flag
        // leaves a gap rather than renumbering. An unknown scene adds nothing. Entries are
        // appended, so calling this twice for one instance lists every type twice.
        if (TextUtils.equals(Constant.SCENE_FINDHOME, scene)) {//聚合页
            if (bbsNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_bbs), "bbs", 1));
            }
            if (placeNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_address), "place", 2));
            }
            if (infomationNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_infomation), "information", 3));
            }
            if (contentNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_content), "content", 4));
            }
            if (contactNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_contact), "card_local", 1));
            }
            if (groupChatNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_group_chat), "group_chat_local", 2));
            }
            if (chatLogNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_chat_log), "chatLog_local", 3));
            }

        } else if (TextUtils.equals(Constant.SCENE_TRENDSHOME, scene)) {//动态
            if (infomationNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_infomation), "information", 1));
            }
            if (contentNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.recommend_search_type_content), "content", 2));
            }
            if (contactNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_contact), "card_local", 1));
            }
            if (groupChatNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_group_chat), "group_chat_local", 2));
            }
            if (chatLogNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.inner_search_type_chat_log), "chatLog_local", 3));
            }
        } else if (TextUtils.equals(Constant.SCENE_BOOK, scene)) {//通讯录
            // In the contacts scene the local kinds (cards, group chats, my groups, chat logs) are
            // the built-in types and the network kinds become recommendations, which is the
            // reverse of the home and trends scenes above.
            if (contactNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_contact), "card_local", 1));
            }
            if (groupChatNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_group_chat), "group_chat_local", 2));
            }
            if (myBbsNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_bbs), "group_local", 3));
            }
            if (chatLogNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_chat_log), "chatLog_local", 4));
            }
            if (bbsNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_bbs), "bbs", 1));
            }
            if (infomationNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_infomation), "information", 2));
            }
            if (contentNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_content), "content", 3));
            }
            if (placeNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_address), "place", 4));
            }


        } else if (TextUtils.equals(Constant.SCENE_NOTICEHOME, scene)) {//消息
            // The notice scene holds the same entries as the contacts scene, but my groups comes
            // after chat logs in the inner list.
            if (contactNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_contact), "card_local", 1));
            }
            if (groupChatNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_group_chat), "group_chat_local", 2));
            }
            if (chatLogNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_chat_log), "chatLog_local", 3));
            }
            if (myBbsNeedShow) {
                localInnerSearchTypeList.add(new RecommandSearchType30.InnerSearchTypeBean(mContext.getString(R.string.inner_search_type_bbs), "group_local", 4));
            }
            if (bbsNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_bbs), "bbs", 1));
            }
            if (infomationNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_infomation), "information", 2));
            }
            if (contentNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_content), "content", 3));
            }
            if (placeNeedShow) {
                localRecommendSearchTypeList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_address), "place", 4));
            }


        }

    }

    /**
     * Returns the live list, so changes made by the caller are seen by this model.
     */
    public List<RecommandSearchType30.InnerSearchTypeBean> getLocalInnerSearchTypeList() {
        return localInnerSearchTypeList;
    }
    public List<RecommandSearchType30.RecommendSearchTypeBean> getLocalRecommendSearchTypeList() {
        return localRecommendSearchTypeList;
    }


    /**
     * 初始化本地推荐搜索列表
     */
    public void initLocalRecommendSearchList() {
        // The constructor already calls this, so the early return keeps later calls from adding
        // the same three entries again.
        if (!localRecommendSearchList.isEmpty()) {
            return;
        }
        if (bbsNeedShow) {
            // Orders are fixed at 0, 1 and 2; with the information flag off the list holds bbs at
            // 0 and content at 2.
            localRecommendSearchList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_bbs), "bbs", 0));
        }
        if (infomationNeedShow) {
            localRecommendSearchList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_infomation), "information", 1));
        }
        if (contentNeedShow) {
            localRecommendSearchList.add(new RecommandSearchType30.RecommendSearchTypeBean(mContext.getString(R.string.recommend_search_type_content), "content", 2));
        }
    }

    public List<RecommandSearchType30.RecommendSearchTypeBean> getLocalRecommendSearchList() {
        return localRecommendSearchList;
    }


    /**
     * 从配置中心获取场景对应的内置搜索类型和推荐搜索类型
     *
     * @return 未取到配置时为null
     */
    public RecommandSearchType30 getConfigCenterSearchType(String searchType) {
        // Each known scene maps to a pair of config keys, one for the built-in types and one for
        // the recommended types; an unknown scene leaves both keys empty and still queries the
        // router with them.
        String configKey = "";
        String dyKey = "";
        if (TextUtils.equals(Constant.SCENE_NOTICEHOME, searchType)) {
            configKey = "NOTICEHOME_INNER_SEARCH_TYPE";
            dyKey = "NOTICEHOME_RECOM_SEARCH_TYPE";
        } else if (TextUtils.equals(Constant.SCENE_BOOK, searchType)) {
            configKey = "CONTACTHOME_INNER_SEARCH_TYPE";
            dyKey = "CONTACTHOME_RECOM_SEARCH_TYPE";
        } else if (TextUtils.equals(Constant.SCENE_TRENDSHOME, searchType)) {
            configKey = "TRENDSHOME_INNER_SEARCH_TYPE";
            dyKey = "TRENDSHOME_RECOM_SEARCH_TYPE";
        } else if (TextUtils.equals(Constant.SCENE_FINDHOME, searchType)) {
            configKey = "FINDHOME_INNER_SEARCH_TYPE";
            dyKey = "FINDHOME_RECOM_SEARCH_TYPE";
        }
        List<String> keys = new ArrayList<>();
        keys.add(configKey);
        keys.add(dyKey);
        // A null map means nothing came back and the method returns null; a map that lacks a key
        // still yields an object, whose list then depends on what JsonConversionUtil returns for a
        // missing value.
        Map<String, String> configs = GreatSearchRouter.getControlConfigValue(keys);
        RecommandSearchType30 recommandSearchType30 = null;
        if (configs != null) {
            String recomMeddObj = configs.get(configKey);
            // Both values are JSON arrays, parsed into the two bean lists that make up one
            // RecommandSearchType30.
            List<RecommandSearchType30.InnerSearchTypeBean> fromJsonList = JsonConversionUtil.fromJsonList(recomMeddObj, RecommandSearchType30.InnerSearchTypeBean.class);
            String searchTypeObj = configs.get(dyKey);
            List<RecommandSearchType30.RecommendSearchTypeBean> recommendSearchType = JsonConversionUtil.fromJsonList(searchTypeObj, RecommandSearchType30.RecommendSearchTypeBean.class);
            recommandSearchType30 = new RecommandSearchType30();
            recommandSearchType30.setInnerSearchType(fromJsonList);
            recommandSearchType30.setRecommendSearchType(recommendSearchType);
        }

        return recommandSearchType30;
    }


    //名片过滤tab的顺序
    private void initCardFilterOrderList() {
        // The list is static and every new instance runs this, so clearing first keeps exactly
        // five entries instead of five more per instance.
        cardFilterOrderList.clear();
        cardFilterOrderList.add("all");
        cardFilterOrderList.add("card_contact");
        cardFilterOrderList.add("card_colleague");
        cardFilterOrderList.add("card_customer");
        cardFilterOrderList.add("card_cooperator");
    }

    /**
     * 搜索类型与列表项类型的对应
     */
    private void initTypeNameItemTypeMap() {
        // The numbers are row layout types: convert2CommonList looks up a result's search type
        // name here and stores the number on each row, so a new search type needs an entry here
        // before its rows can be converted.
        enNumMap.put("group_chat_local", 0);//群聊
        enNumMap.put("group_local", 1);//小组本地
        enNumMap.put("card_local", 2);//名片
        enNumMap.put("chatLog_local", 3);//聊天记录
        //活动
        enNumMap.put("myActivity", 4);
        //收藏
        enNumMap.put("favourite_3.3.4", 5);
        //其他应用
        enNumMap.put("app_toon", 6);//其他应用

        //搜动态
        enNumMap.put("myTrends", 7);

        enNumMap.put("place", 8);//地点
        enNumMap.put("bbs", 9);//小组
        enNumMap.put("bbsIntimeSearch", 91);//实时更新小组
        enNumMap.put("bbsPost", 10);//小组的post记录

        enNumMap.put("content", 11);//内容
        enNumMap.put("information", 12);//情报
        enNumMap.put("information_post", 13);//话题

        enNumMap.put("content", 11);//内容

    }


    /**
     * cacheAllResources 缓存所有资源
     *
     * @param list
     * @param spUtil
     */
    public void cacheAllResources(final ArrayList list, final String key, final PreferenceUtil spUtil) {
        // fromCallable has no scheduler here, so the write runs on the thread that calls this
        // method, during subscribe; a failure is only logged and never reaches the caller.
        Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() throws Exception {
                // 存储
                spUtil.putDataList(key, list);
                return "cache success in GreatSearchPresenter constructor";
            }
        }).subscribe(new Action1<String>() {

            @Override
            public void call(String s) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_d(tag, "cache fail in GreatSearchPresenter constructor" + throwable.getMessage());
            }
        });

    }

    /**
     * 请求搜索类型
     *
     * @param input
     * @return
     */
    public Observable<List<GreatSearchTypeBean>> getSearchType(SearchTypeInput input) {
        // Requests the search type list; the payload in the pair's second slot is turned back into
        // text and parsed as a JSON array of GreatSearchTypeBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_GETSEARCHTYPE, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<GreatSearchTypeBean>>>() {

                    @Override
                    public Pair<MetaBean, List<GreatSearchTypeBean>> call(Pair<MetaBean, Object> json) {
                        // The TypeToken carries the generic list type to Gson, which a plain class
                        // literal cannot.
                        List<GreatSearchTypeBean> list = new Gson().fromJson(json.second.toString(), new TypeToken<List<GreatSearchTypeBean>>() {
                        }.getType());
                        ToonLog.log_d(tag, "model中请求到的list:" + list);
                        return new Pair<>(json.first, list);
                    }
                })

                .flatMap(new Func1<Pair<MetaBean, List<GreatSearchTypeBean>>, Observable<List<GreatSearchTypeBean>>>() {
                    @Override
                    public Observable<List<GreatSearchTypeBean>> call(Pair<MetaBean, List<GreatSearchTypeBean>> data) {
                        // Hands the parsed list on only when the meta code is 0; a missing meta or
                        // any other code becomes an RxError on the stream.
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 请求推荐搜索类型
     *
     * @param input
     * @return
     */
    public Observable<RecommandSearchType30> getSearchTypeV30(SearchTypeInput input) {
        // Same pipeline as getSearchType, but the payload is one object holding both the inner and
        // the recommended search types.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_GETSEARCHTYPEV30, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RecommandSearchType30>>() {

                    @Override
                    public Pair<MetaBean, RecommandSearchType30> call(Pair<MetaBean, Object> json) {
                        ToonLog.log_d(tag, "model中请求到的json:" + json);
                        RecommandSearchType30 res = new Gson().fromJson(json.second.toString(), RecommandSearchType30.class);
                        return new Pair<>(json.first, res);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, RecommandSearchType30>, Observable<RecommandSearchType30>>() {
                    @Override
                    public Observable<RecommandSearchType30> call(Pair<MetaBean, RecommandSearchType30> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 预搜索结果请求
     * @param input
     * @return
     */
    public Observable<Object> preSearch(GsKeyWordResultInput input) {
        // The preSearch payload is passed on as received, with no parsing; only the meta code is
        // checked.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_PRE_SEARCH, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {

                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> json) {
                        Object res = json.second;
                        return new Pair<>(json.first, res);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关键字搜索结果请求
     *
     * @param input
     * @return
     */
    public Observable<GreatSearchKeyWordResult> getKeyWordSearchResult(GsKeyWordResultInput input) {
        // Main keyword search; the parsed result is what convert2CommonListForNet later splits
        // into typed lists.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_KEY_WORD_SEARCH, input)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GreatSearchKeyWordResult>>() {

                    @Override
                    public Pair<MetaBean, GreatSearchKeyWordResult> call(Pair<MetaBean, Object> json) {
                        GreatSearchKeyWordResult res = new Gson().fromJson(json.second.toString(), GreatSearchKeyWordResult.class);
                        return new Pair<>(json.first, res);
                    }
                })

                .flatMap(new Func1<Pair<MetaBean, GreatSearchKeyWordResult>, Observable<GreatSearchKeyWordResult>>() {
                    @Override
                    public Observable<GreatSearchKeyWordResult> call(Pair<MetaBean, GreatSearchKeyWordResult> data) {
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取 热搜 词 信息
     *
     * @return
     */
    public Observable<HotWordBean> getHotWordList(HotWordInput input) {
        // Fetches hot search words from DOMAIN; the chain matches getSearchType but parses one
        // HotWordBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, url_hot_search, input).subscribeOn(Schedulers.io()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HotWordBean>>() {
            @Override
            public Pair<MetaBean, HotWordBean> call(Pair<MetaBean, Object> json) {
                HotWordBean res = new Gson().fromJson(json.second.toString(), HotWordBean.class);
                return new Pair<>(json.first, res);
            }
        }).flatMap(new Func1<Pair<MetaBean, HotWordBean>, Observable<HotWordBean>>() {
            @Override
            public Observable<HotWordBean> call(Pair<MetaBean, HotWordBean> data) {
                return toObservable(data);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取 热搜 小组
     *
     * @return
     */
    public Observable<HotBbsBean> getHotBbsList(HotWordInput input) {
        // Same chain as getHotWordList, but for hot groups, parsed as HotBbsBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, url_hot_group, input).subscribeOn(Schedulers.io()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HotBbsBean>>() {
            @Override
            public Pair<MetaBean, HotBbsBean> call(Pair<MetaBean, Object> json) {
                HotBbsBean res = new Gson().fromJson(json.second.toString(), HotBbsBean.class);
                return new Pair<>(json.first, res);
            }
        }).flatMap(new Func1<Pair<MetaBean, HotBbsBean>, Observable<HotBbsBean>>() {
            @Override
            public Observable<HotBbsBean> call(Pair<MetaBean, HotBbsBean> data) {
                return toObservable(data);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Builds the keyword search request. The staff argument joins the user's personal (type "1")
     * and organisation (type "2") cards as feedId$comId pairs separated by commas, skipping cards
     * that lack either id; two cards give "f1$c1,f2$c2". start and rows are sent as strings.
     */
    @Nullable
    public GsKeyWordResultInput getGsKeyWordResultInput(List<GsTNPFeed> allCardList, String searchTypeNames, String keyword, String scene, int start, int rows) {
        List<TNPFeed> personals = GreatSearchRouter.getMyCardsByType("1");
        List<TNPFeed> oraganizations = GreatSearchRouter.getMyCardsByType("2");

        if (oraganizations != null) {
            // Organisation cards are appended to the list returned for personal cards, so one loop
            // covers both kinds.
            personals.addAll(oraganizations);
        }
        String staffAndComids = "";
        StringBuilder sb = new StringBuilder();//id字符串
        for (TNPFeed tnpfeed : personals) {
            if (tnpfeed != null) {
                if (!TextUtils.isEmpty(tnpfeed.getFeedId()) && !TextUtils.isEmpty(tnpfeed.getComId())) {
                    sb.append(tnpfeed.getFeedId() + "$" + tnpfeed.getComId() + ",");//FeedId$comId,
                }
            }
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            // Drops the trailing comma that each appended pair leaves behind.
            staffAndComids = sb.toString().substring(0, sb.length() - 1);
        }
        // Carries the keyword, types, scene, paging values, the joined own feed ids and the user
        // id; the two empty strings fill slots this method does not use.
        GsKeyWordResultInput input = new GsKeyWordResultInput(searchTypeNames, keyword, getMyFeedId(), userId, scene, start + "", rows + "", "", "", staffAndComids);

        return input;
    }


    /**
     * 汇总联系人、同事、客户、合作伙伴名片，并计算名称和备注名的全拼、首拼
     */
    public ArrayList<GsTNPFeed> getCardList(String feedId) {
        // Merges friends, colleagues, customers and partners into one GsTNPFeed list, in that
        // order, skipping the user's own cards. Each entry gets a contact type tag, a title and
        // subtitle with full and initial pinyin, and the same six values as filter data that
        // getTargetCardList matches against. The pinyin split is also written back onto the source
        // feed.
        long sizeCardTime1 = System.currentTimeMillis();

        ArrayList<GsTNPFeed> gsTNPFeedList = new ArrayList<>();

        //*********联系人卡片处理
        List<ContactFeed> myFeedList = GreatSearchRouter.getContactsByCardFeedId("");
        if (myFeedList != null && !myFeedList.isEmpty()) {
            int size = myFeedList.size();
            for (int i = 0; i < size; i++) {
                ContactFeed myFeed = myFeedList.get(i);
                if (myFeed != null) {
                    //过滤自己的名片
                    String getfeedId = myFeed.getFeedId();
                    // Because getMyFeedId is checked with contains, an empty id would always count
                    // as the user's own card and be dropped; a single space is not in the
                    // comma-joined id string, so cards without an id are kept.
                    if (TextUtils.isEmpty(getfeedId)) {
                        getfeedId = " ";
                    }
                    if (!getMyFeedId().contains(getfeedId)) {
                        String[] titlePinyinResult;
                        String titleName = myFeed.getTitle();//名称
                        String titleName_pinyin = myFeed.getTitlePinYin();//名称拼音
                        String titleName_short_pinyin = "";
                        // A two-element result is read as [initials, full pinyin]; any other
                        // result leaves the stored pinyin as is and the initials empty.
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(titleName_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            titleName_short_pinyin = titlePinyinResult[0];
                            titleName_pinyin = titlePinyinResult[1];
                            myFeed.setTitlePinYin(titleName_pinyin);//重设置拼音以便显示需要
                        }

                        String subTitle = myFeed.getRemarkName();//备注名
                        String subTitle_pinyin = myFeed.getRemarkNamePinyin();
                        String subTitle_short_pinyin = "";
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(subTitle_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            subTitle_short_pinyin = titlePinyinResult[0];
                            subTitle_pinyin = titlePinyinResult[1];
                            myFeed.setRemarkNamePinyin(subTitle_pinyin);
                        }

                        GsTNPFeed gsTNPFeed = new GsTNPFeed(myFeed);
                        gsTNPFeed.setAvatarId(myFeed.getAvatarId());//头像
                        gsTNPFeed.setTitleName(titleName);//名称
                        gsTNPFeed.setTitleNamePinyin(titleName_pinyin);
                        gsTNPFeed.setTitleNameShortPinyin(titleName_short_pinyin);
                        gsTNPFeed.setSubTitle(subTitle);
                        gsTNPFeed.setSubTitlePinyin(subTitle_pinyin);
                        gsTNPFeed.setSubTitleShortPinyin(subTitle_short_pinyin);

                        gsTNPFeed.setContactType("card_contact");
                        gsTNPFeed.setFeedId(myFeed.getFeedId());
                        gsTNPFeed.setMyFeedId(myFeed.getMyFeedId());
                        gsTNPFeed.setContactStatus(myFeed.getStatus());

                        //类型过滤控制
                        gsTNPFeed.setFilterDatas(titleName, titleName_pinyin, titleName_short_pinyin, subTitle, subTitle_pinyin, subTitle_short_pinyin);

                        gsTNPFeedList.add(gsTNPFeed);
                    }
                }

            }

        }

        //******同事列表
        List<TNPFeed> staffList = GreatSearchRouter.getColleaguesByMyFeedId("");
        if (staffList != null && !staffList.isEmpty()) {
            int size = staffList.size();
            for (int i = 0; i < size; i++) {
                TNPFeed tnpFeed = staffList.get(i);
                if (tnpFeed == null) {
                    continue;
                }
                // Only TNPStaffCardItem entries are converted; any other feed type in the
                // colleague list is skipped.
                if (tnpFeed instanceof TNPStaffCardItem) {
                    TNPStaffCardItem staffCard = (TNPStaffCardItem) tnpFeed;
                    //过滤自己的名片
                    String getfeedId = staffCard.getFeedId();
                    if (TextUtils.isEmpty(getfeedId)) {
                        getfeedId = " ";
                    }
                    if (!getMyFeedId().contains(getfeedId)) {
                        //拼音处理
                        String[] titlePinyinResult;
                        String titleName = staffCard.getTitle();//名称
                        String titleName_pinyin = staffCard.getTitlePinYin();//名称拼音
                        String titleName_short_pinyin = "";
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(titleName_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            titleName_short_pinyin = titlePinyinResult[0];
                            titleName_pinyin = titlePinyinResult[1];
                            staffCard.setTitlePinYin(titleName_pinyin);//重设置拼音以便显示需要
                        }

                        GsTNPFeed gsTNPFeed = new GsTNPFeed(staffCard);
                        gsTNPFeed.setAvatarId(staffCard.getAvatarId());//头像
                        gsTNPFeed.setTitleName(titleName);//名称
                        gsTNPFeed.setTitleNamePinyin(titleName_pinyin);
                        gsTNPFeed.setTitleNameShortPinyin(titleName_short_pinyin);
                        gsTNPFeed.setContactType("card_colleague");
                        gsTNPFeed.setFeedId(staffCard.getFeedId());
                        gsTNPFeed.setMyFeedId(staffCard.getMyFeedId());

                        // Colleagues have no remark name here, so the remark filter fields are
                        // empty strings and only the title can match.
                        gsTNPFeed.setFilterDatas(titleName, titleName_pinyin, titleName_short_pinyin, "", "", "");
                        gsTNPFeedList.add(gsTNPFeed);

                    }
                }

            }
        }

        //******客户处理
        List<TNPCustomerCardItem> customerList = GreatSearchRouter.getCustomerDataForSearch();
        if (customerList != null && !customerList.isEmpty()) {
            int size = customerList.size();
            for (int i = 0; i < size; i++) {
                TNPCustomerCardItem cardItem = customerList.get(i);
                if (cardItem != null) {

                    String getfeedId = cardItem.getFeedId();
                    if (TextUtils.isEmpty(getfeedId)) {
                        getfeedId = " ";
                    }
                    if (!getMyFeedId().contains(getfeedId)) {
                        String titleName, titleName_pinyin, subTitle, subTitle_pinyin;
                        String type = cardItem.getType();
                        // Customer types "5" and "6" take the customer name fields as the title;
                        // all other types use the card title.
                        if (TextUtils.equals(type, "5") || TextUtils.equals(type, "6")) {
                            titleName = cardItem.getCustName();//名称
                            titleName_pinyin = cardItem.getCustNamePinyin();
                        } else {
                            titleName = cardItem.getTitle();//名称
                            titleName_pinyin = cardItem.getTitlePinYin();
                        }

                        //拼音处理
                        String[] titlePinyinResult;

                        String titleName_short_pinyin = "";//名称首拼
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(titleName_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            titleName_short_pinyin = titlePinyinResult[0];
                            titleName_pinyin = titlePinyinResult[1];
                            cardItem.setTitlePinYin(titleName_pinyin);//重设置拼音以便显示需要
                        }

                        String custRemarks = cardItem.getCustRemarks();//备注名
                        String custRemarks_pinyin = cardItem.getCustRemarksPinyin();
                        // The customer remark wins over the card remark name when set; the text
                        // and its pinyin are chosen independently, so they can come from different
                        // fields.
                        if (TextUtils.isEmpty(custRemarks)) {
                            subTitle = cardItem.getRemarkName();
                        } else {
                            subTitle = custRemarks;
                        }

                        if (TextUtils.isEmpty(custRemarks_pinyin)) {
                            subTitle_pinyin = cardItem.getRemarkNamePinyin();
                        } else {
                            subTitle_pinyin = custRemarks_pinyin;
                        }

                        String subTitle_short_pinyin = "";
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(subTitle_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            subTitle_short_pinyin = titlePinyinResult[0];
                            subTitle_pinyin = titlePinyinResult[1];
                            cardItem.setRemarkNamePinyin(subTitle_pinyin);
                        }

                        GsTNPFeed gsTNPFeed = new GsTNPFeed(cardItem);
                        gsTNPFeed.setAvatarId(cardItem.getAvatarId());//头像
                        gsTNPFeed.setTitleName(titleName);//名称
                        gsTNPFeed.setTitleNamePinyin(titleName_pinyin);
                        gsTNPFeed.setTitleNameShortPinyin(titleName_short_pinyin);
                        gsTNPFeed.setSubTitle(subTitle);
                        gsTNPFeed.setSubTitlePinyin(subTitle_pinyin);
                        gsTNPFeed.setSubTitleShortPinyin(subTitle_short_pinyin);
                        gsTNPFeed.setContactType("card_customer");
                        gsTNPFeed.setFeedId(cardItem.getFeedId());
                        gsTNPFeed.setMyFeedId(cardItem.getMyFeedId());

                        gsTNPFeed.setContactStatus(cardItem.getStatus());
                        // Customer rows also carry the customer type and phone number, which the
                        // other three kinds do not set.
                        gsTNPFeed.setCustomType(cardItem.getType());
                        gsTNPFeed.setPhoneNum(cardItem.getCustPhone());

                        gsTNPFeed.setFilterDatas(titleName, titleName_pinyin, titleName_short_pinyin, subTitle, subTitle_pinyin, subTitle_short_pinyin);

                        gsTNPFeedList.add(gsTNPFeed);
                    }
                }

            }

        }

        //******合作伙伴名片处理
        List<TNPCooperativeCardItem> cooperaterList = GreatSearchRouter.getCooperativeDataForSearch();
        if (cooperaterList != null && !cooperaterList.isEmpty()) {
            int size = cooperaterList.size();
            for (int i = 0; i < size; i++) {
                TNPCooperativeCardItem coopCard = cooperaterList.get(i);
                //过滤自己的名片
                if (coopCard != null) {
                    String getfeedId = coopCard.getFeedId();
                    if (TextUtils.isEmpty(getfeedId)) {
                        getfeedId = " ";
                    }
                    if (!getMyFeedId().contains(getfeedId)) {
                        //拼音处理
                        String[] titlePinyinResult;
                        String titleName = coopCard.getTitle();//名称
                        String titleName_pinyin = coopCard.getTitlePinYin();//名称拼音
                        String titleName_short_pinyin = "";
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(titleName_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            titleName_short_pinyin = titlePinyinResult[0];
                            titleName_pinyin = titlePinyinResult[1];
                            coopCard.setTitlePinYin(titleName_pinyin);//重设置拼音以便显示需要
                        }

                        // Partners use the partner remark as subtitle; its pinyin is written back
                        // through setRemarkNamePinyin.
                        String subTitle = coopCard.getPartRemarks();//备注名
                        String subTitle_pinyin = coopCard.getPartRemarksPinyin();
                        String subTitle_short_pinyin = "";
                        titlePinyinResult = SearchResultUtil.getPinyinSubSetsAndFirstSpell(subTitle_pinyin);
                        if (titlePinyinResult != null && titlePinyinResult.length == 2) {
                            subTitle_short_pinyin = titlePinyinResult[0];
                            subTitle_pinyin = titlePinyinResult[1];
                            coopCard.setRemarkNamePinyin(subTitle_pinyin);
                        }

                        GsTNPFeed gsTNPFeed = new GsTNPFeed(coopCard);
                        gsTNPFeed.setAvatarId(coopCard.getAvatarId());//头像
                        gsTNPFeed.setTitleName(titleName);//名称
                        gsTNPFeed.setTitleNamePinyin(titleName_pinyin);
                        gsTNPFeed.setTitleNameShortPinyin(titleName_short_pinyin);
                        gsTNPFeed.setSubTitle(subTitle);
                        gsTNPFeed.setSubTitlePinyin(subTitle_pinyin);
                        gsTNPFeed.setSubTitleShortPinyin(subTitle_short_pinyin);
                        gsTNPFeed.setContactType("card_cooperator");
                        gsTNPFeed.setFeedId(coopCard.getFeedId());
                        gsTNPFeed.setMyFeedId(coopCard.getMyFeedId());
                        gsTNPFeed.setContactStatus(coopCard.getStatus());

                        gsTNPFeed.setFilterDatas(titleName, titleName_pinyin, titleName_short_pinyin, subTitle, subTitle_pinyin, subTitle_short_pinyin);
                        gsTNPFeedList.add(gsTNPFeed);
                    }
                }
            }
        }


        ToonLog.log_d(GreatSearchPresenter.TimeLog,
                "联系人创建时间：" + (System.currentTimeMillis() - sizeCardTime1) + "名片总数:" + gsTNPFeedList.size());
        return gsTNPFeedList;
    }

    /**
     * Asks the router once for all own card feed ids (empty type means every type) and reuses the
     * list while it is non-empty.
     */
    public List<String> getMyFeedIdList() {
        if (!myFeedIdList.isEmpty()) {
            return myFeedIdList;
        }
        myFeedIdList = GreatSearchRouter.getMyCardFeedIdsByType("");
        return myFeedIdList;
    }

    /**
     * 我的所有feedId，以逗号分隔
     */
    public String getMyFeedId() {
        // Joins the own feed ids with commas, for example ["a","b"] gives "a,b"; the result is
        // kept and only rebuilt while it is empty.
        if (TextUtils.isEmpty(myFeedId)) {
            if (getMyFeedIdList() != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < myFeedIdList.size(); i++) {
                    String feedId = myFeedIdList.get(i);
                    sb.append(feedId);
                    if (i < (myFeedIdList.size() - 1)) {
                        sb.append(",");
                    }
                }
                myFeedId = sb.toString();
            }
            ToonLog.log_d(tag, "我的所有feedId:" + myFeedId);
        }
        return myFeedId;
    }

    /**
     * getTargetCardList 根据关键字查询名片列表
     *
     * @param allCardList 所有名片列表
     * @param searchKey   搜索key
     * @param resNumber   -1为返回所有
     * @param startPage   开始的位置
     * @return 联系人列表
     */
    public ArrayList<GsTNPFeed> getTargetCardList(List<GsTNPFeed> allCardList, String searchKey, int resNumber, int startPage) {
        // Filters allCardList from index startPage by remark first, then title, against the
        // filtered key. Returns null for an empty key or null list and an empty list when
        // filtering leaves nothing. As a side effect it rebuilds cardFilterNameMap and
        // cardFilterTabList for the matches. resNumber -1 scans all; otherwise the scan stops once
        // the list holds resNumber + 1 entries.
        if (TextUtils.isEmpty(searchKey) || allCardList == null) {
            return null;
        }

        ArrayList<GsTNPFeed> newList = new ArrayList<>();//临时更新数据列表
        String tempSearchKey = SearchResultUtil.StringFilter(searchKey);
        if (TextUtils.isEmpty(tempSearchKey)) {
            return newList;
        }

        //begin
        cardFilterTabList.clear();
        if (!cardFilterNameMap.isEmpty()) {
            cardFilterNameMap.clear();
        }
        cardFilterNameMap.put("all", "全部");

        int size = allCardList.size();
        for (int i = startPage; i < size; i++) {
            GsTNPFeed gsTNPFeed = allCardList.get(i);
            if (gsTNPFeed == null) {
                continue;
            }
            TNPFeed tnpFeed = gsTNPFeed.getTnpFeed();
            gsTNPFeed.getContactType();

            //需要检查的所有内容
            String title = gsTNPFeed.getFilterName();
            String title_pinyin = gsTNPFeed.getFilterNamePinyin();
            String title_pinyin_short = gsTNPFeed.getFilterNameShortPinyin();
            String BeizhuName = gsTNPFeed.getFilterRemarkName();
            String BeizhuName_pinyin = gsTNPFeed.getFilterRemarkNamePinyin();
            String BeizhuName_pinyin_short = gsTNPFeed.getFilterRemarkNameShortPinyin();

            // Skips a card already matched, using GsTNPFeed's equals.
            if (!newList.contains(gsTNPFeed)) {
                boolean hasKey2 = SearchResultUtil.checkHasKey(BeizhuName, BeizhuName_pinyin, BeizhuName_pinyin_short, tempSearchKey);
                boolean hasKey1 = SearchResultUtil.checkHasKey(title, title_pinyin, title_pinyin_short, tempSearchKey);
                // A remark match ranks as order 19 and wins over a title match at 20; each marks
                // only the matched field as having the key, and records the card's kind as a
                // filter tab.
                if (hasKey2) {
                    gsTNPFeed.setCardOrder(19);
                    CheckHasKeyBean _checkHasKeyBean = new CheckHasKeyBean();
                    _checkHasKeyBean.setHadKey(true);
                    gsTNPFeed.setContentSb2(_checkHasKeyBean);

                    newList.add(gsTNPFeed);
                    setCardFilterNameMap(tnpFeed);
                } else if (hasKey1) {
                    gsTNPFeed.setCardOrder(20);
                    CheckHasKeyBean _checkHasKeyBean = new CheckHasKeyBean();
                    _checkHasKeyBean.setHadKey(true);
                    gsTNPFeed.setContentSb1(_checkHasKeyBean);

                    newList.add(gsTNPFeed);
                    setCardFilterNameMap(tnpFeed);
                }
            }

            // With resNumber 3 the scan ends after the fourth match, so the caller can tell more
            // than three exist.
            if (resNumber == -1) {
                continue;
            }

            if (newList.size() > resNumber) {
                break;
            }

        }

        /********* 结果不多时直接计算高亮内容 begin *********/
        Collections.sort(newList);
        int maxHeaderCount = 4;

        // Highlight beans for title and subtitle are built only when four or fewer cards matched;
        // larger lists keep the plain flag beans set above.
        if (newList.size() <= maxHeaderCount) {
            int min = Math.min(maxHeaderCount, newList.size());
            for (int i = 0; i < min; i++) {
                GsTNPFeed gsTNPFeed = newList.get(i);

                CheckHasKeyBean sb1 = SearchResultUtil.checkHasKey(gsTNPFeed.getTitleName(), tempSearchKey);
                gsTNPFeed.setContentSb1(sb1);

                CheckHasKeyBean sb2 = SearchResultUtil.checkHasKey(gsTNPFeed.getSubTitle(), tempSearchKey);
                gsTNPFeed.setContentSb2(sb2);
            }
        }

        /********* 结果不多时直接计算高亮内容 end *********/

        int cardOrderSize = cardFilterOrderList.size();
        // Tabs are taken in the fixed order of cardFilterOrderList and only for labels set during
        // this search, so "all" comes first and missing kinds get no tab.
        for (int i = 0; i < cardOrderSize; i++) {
            String cardTabEnName = cardFilterOrderList.get(i);
            if (!TextUtils.isEmpty(cardFilterNameMap.get(cardTabEnName))) {
                cardFilterTabList.add(cardTabEnName);
            }
        }

        ToonLog.log_d(GreatSearchPresenter.TimeLog,
                "搜名片总耗时：" + System.currentTimeMillis() + ",名片数：" + allCardList.size());

        return newList;
    }

    /**
     * The instanceof checks run in this order, so a feed that is an instance of more than one of
     * these types gets the first label that matches.
     */
    private void setCardFilterNameMap(TNPFeed tnpFeed) {
        if (tnpFeed instanceof TNPCustomerCardItem) {
            cardFilterNameMap.put("card_customer", "客户");
        } else if (tnpFeed instanceof TNPCooperativeCardItem) {
            cardFilterNameMap.put("card_cooperator", "合作伙伴");
        } else if (tnpFeed instanceof ContactFeed) {
            cardFilterNameMap.put("card_contact", "好友");
        } else if (tnpFeed instanceof TNPStaffCardItem) {
            cardFilterNameMap.put("card_colleague", "同事");
        }
    }

    /**
     * Returns the live lists, which the next getTargetCardList call changes in place.
     */
    public ArrayList<String> getCardFilterTabList() {
        return cardFilterTabList;
    }

    public Map<String, String> getCardFilterNameMap() {
        return cardFilterNameMap;
    }


    /**
     * Collects feed ids of cards whose subtitle or title contains the filtered key, then the
     * user's own cards whose title contains it, without duplicates, joined with commas. With card
     * A remarked "Lin" and card B titled "lina", key "lin" gives "A,B". The result is cached per
     * key in remarkFeedIds.
     */
    public String getRemarkFeedIds(List<GsTNPFeed> allCardList, String searchKey) {

        if (TextUtils.equals(preSearchKey, searchKey)) {
            return remarkFeedIds;
        }

        // A null card list returns an empty string without recording the key, so the next call
        // with that key searches again.
        if (allCardList == null) {
            return "";
        }

        // The key is recorded before the filtered key is checked, and remarkFeedIds is reset to
        // empty, so repeating a key that filters to nothing returns the empty string.
        preSearchKey = searchKey;

        long startTimeRemarks = System.currentTimeMillis();
        remarkFeedIds = "";

        List<String> remarkFeedIdList = new ArrayList<>();//备注feedIds列表

        String tempSearchKey = SearchResultUtil.StringFilter(searchKey);
        if (TextUtils.isEmpty(tempSearchKey)) {
            return "";
        }
        int size = allCardList.size();
        for (int i = 0; i < size; i++) {
            GsTNPFeed gsTNPFeed = allCardList.get(i);
            String feedId = gsTNPFeed.getFeedId();
            String tempBeizhuName5 = gsTNPFeed.getSubTitle();
            // Text fields are lowercased before the contains test, while the key is only passed
            // through StringFilter.
            if (!TextUtils.isEmpty(tempBeizhuName5) && tempBeizhuName5.toLowerCase().contains(tempSearchKey)) {
                remarkFeedIdList.add(feedId);
            }
            String tempTitleName = gsTNPFeed.getTitleName();
            if (!TextUtils.isEmpty(tempTitleName) && tempTitleName.toLowerCase().contains(tempSearchKey)) {
                if (remarkFeedIdList.contains(feedId)) {
                    continue;
                }
                remarkFeedIdList.add(feedId);
            }
        }
        // getMyFeedIdList is called for its side effect of loading the cache; the loop then reads
        // myFeedIdList directly.
        int myFeedIdSize = getMyFeedIdList().size();
        for (int i = 0; i < myFeedIdSize; i++) {
            String myfeedId = myFeedIdList.get(i);
            TNPCardFeed myCard = GreatSearchRouter.getMyCardByFeedId(myfeedId);
            if (myCard != null) {
                String myCardTitle = myCard.getTitle();
                if (!TextUtils.isEmpty(myCardTitle) && myCardTitle.toLowerCase().contains(tempSearchKey)) {
                    if (remarkFeedIdList.contains(myfeedId)) {
                        continue;
                    }
                    remarkFeedIdList.add(myfeedId);
                }
            }
        }

        int remarkFeedIdSize = remarkFeedIdList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < remarkFeedIdSize; i++) {
            String feedId = remarkFeedIdList.get(i);
            if (!TextUtils.isEmpty(feedId)) {
                if (i == (remarkFeedIdSize - 1)) {
                    sb.append(feedId);
                } else {
                    sb.append(feedId + ",");
                }
            }
        }
        remarkFeedIds = sb.toString();

        ToonLog.log_d(GreatSearchPresenter.TimeLog,
                "获取备注或标题含关键字的remarkFeedIds耗时：" + (System.currentTimeMillis() - startTimeRemarks));

        return remarkFeedIds;

    }

    /**
     * 搜索本地群聊
     *
     * @param resNumber -1为返回所有
     */
    public void getGroupChatStr(String searchType, String name, int resNumber,
                                ResultCallBack<ArrayList<GsGroupChatBean2>> callBack) {
        // Searches local group chats and delivers them through callBack. An empty name returns
        // without ever calling callBack. Hits are filtered by pinyin match, de-duplicated by group
        // id, filled from local group info, cut at resNumber + 1 unless resNumber is -1, then
        // sorted. A rejected lookup delivers null.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        counter = 0;
        ArrayList<GsGroupChatBean2> list = new ArrayList<>();
        // The filtered key is used for the pinyin check and the highlight, while the router gets
        // the raw trimmed name.
        final String tempSearchKey = SearchResultUtil.StringFilter(name);

        GreatSearchRouter.getGroupChatList(name.trim(), searchType, result -> {
            if (result != null && !result.isEmpty()) {
                ToonLog.log_d(GreatSearchPresenter.TimeLog,
                        "本地群聊传输：" + System.currentTimeMillis() + ",方法内时间差：" + (System.currentTimeMillis() - startTime) + "，群聊数量：" + result.size());
                Map<String, GsGroupChatBean2> orderGsGroupChatList = new HashMap<>();

                int resultSize = result.size();
                for (int i = 0; i < resultSize; i++) {
                    FullTextSearchGroupInfoBean bean = result.get(i);
                    String app_id = bean.getArgId();
                    if (TextUtils.isEmpty(app_id)) {
                        continue;
                    }

                    String body1 = bean.getBody1();//群名称
                    String body3 = bean.getBody3();//群名称 全拼
                    String body2 = bean.getBody2();//群名称 首拼
                    // Rows the router returns are checked again against name, full pinyin and
                    // initials, and rows without a match are dropped.
                    if (!SearchResultUtil.checkHasKey(body1, body3, body2, tempSearchKey)) {
                        continue;
                    }

                    //按群id去重，保留order更小的
                    int order;
                    // The type text is parsed as the row's rank; an empty type ranks as
                    // Constant.groupChatMaxOrder. For one group seen as types "3" and "1", the "1"
                    // row is kept.
                    if (TextUtils.isEmpty(bean.getType())) {
                        order = Constant.groupChatMaxOrder;
                    } else {
                        order = Integer.valueOf(bean.getType());
                    }

                    GsGroupChatBean2 gsBean = new GsGroupChatBean2();
                    gsBean.setBean(bean);
                    gsBean.setOrder(order);

                    if (orderGsGroupChatList.get(app_id) == null) {//如果最终列表没有
                        orderGsGroupChatList.put(app_id, gsBean);
                    } else {
                        if (order < orderGsGroupChatList.get(app_id).getOrder()) {//已存在时，order更小则替换
                            orderGsGroupChatList.put(app_id, gsBean);
                        }
                    }

                }

                // HashMap key order is arbitrary, so when resNumber cuts the loop, which groups
                // make the list is not decided by order; the sort below only orders the survivors.
                Set<String> groupIds = orderGsGroupChatList.keySet();
                for (String groupId : groupIds) {
                    GsGroupChatBean2 gsGroupChatBean2 = orderGsGroupChatList.get(groupId);
                    String body1 = gsGroupChatBean2.getBean().getBody1();//群名称
                    String body3 = gsGroupChatBean2.getBean().getBody3();//群名称 全拼
                    String body2 = gsGroupChatBean2.getBean().getBody2();//群名称 首拼
                    gsGroupChatBean2.setTitleName(body1);
                    gsGroupChatBean2.setTitleNamePinyin(body3);
                    gsGroupChatBean2.setTitleNameShortPinyin(body2);

                    gsGroupChatBean2.setArgId(gsGroupChatBean2.getBean().getArgId());
                    gsGroupChatBean2.setFeedId(gsGroupChatBean2.getBean().getFeedId());
                    gsGroupChatBean2.setGroupChatType(gsGroupChatBean2.getBean().getType());

                    // Avatar, group name and own feed id are written onto the same bean object
                    // that is already in the list, whenever this lookup resolves.
                    GreatSearchRouter.getGroupInfoByGroupId(gsGroupChatBean2.getBean().getArgId(), new Resolve<TNPFeedGroupChat>() {
                        @Override
                        public void call(TNPFeedGroupChat value) {
                            // The group is not stored locally: its details stay unset.
                            if (value == null) {
                                return;
                            }
                            gsGroupChatBean2.setAvatarId(value.getGroupHeadImage());
                            gsGroupChatBean2.setGroupChatName(value.getGroupName());
                            gsGroupChatBean2.setMyFeedId(value.getMyFeedId());
                        }
                    });

                    list.add(gsGroupChatBean2);
                    counter++;

                    if (resNumber == -1) {
                        continue;
                    }

                    if (counter > resNumber) {
                        break;
                    }
                }


            }

            if (list != null) {
                Collections.sort(list);

                //头部展示时计算高亮内容
                if (resNumber == 3) {
                    for (int i = 0, isize = list.size(); i < isize; i++) {
                        GsGroupChatBean2 gsGroupChatBean2 = list.get(i);

                        CheckHasKeyBean content1 = SearchResultUtil.checkHasKey(gsGroupChatBean2.getTitleName(), tempSearchKey);
                        gsGroupChatBean2.setContentSb1(content1);
                    }
                }
            }

            ToonLog.log_d(GreatSearchPresenter.TimeLog,
                    "本地群聊处理：" + System.currentTimeMillis() + ",方法内时间差：" + (System.currentTimeMillis() - startTime));
            // The list is delivered from inside the router callback, so callBack runs on whatever
            // thread that callback uses.
            callBack.getResult(list);

        }, new Reject() {
            @Override
            public void call(Exception reason) {
                callBack.getResult(null);
            }
        });

    }

    /**
     * Single-method callback used by the local chat and group chat searches; the value is null
     * when the underlying lookup fails.
     */
    public interface ResultCallBack<T> {
        void getResult(T t);
    }

    /**
     * 获取聊天记录，只搜索本地
     *
     * @param resNumber -1为返回所有
     */
    public void getChatLog(String name, int resNumber, ResultCallBack<ArrayList<GsChatLogBean>> callBack) {
        // Searches local chat messages for name and builds one row per message with an id.
        // One-to-one chats ("1") take avatar and name from the local contact, remark name first;
        // group chats ("2") from local group info. The list is cut at resNumber + 1 unless
        // resNumber is -1. An empty name returns without calling callBack; a rejected search
        // delivers null.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ArrayList<GsChatLogBean> list = new ArrayList<>();
        //从本地搜索结果
        GreatSearchRouter.getChatLog(name.trim(), new Resolve<List<FullTextSearchMessageBean>>() {
            @Override
            public void call(List<FullTextSearchMessageBean> result) {
                ToonLog.log_d(GreatSearchPresenter.TimeLog,
                        "本地聊天记录传输：" + System.currentTimeMillis() + ",方法内时间差：" + (System.currentTimeMillis() - startTime));
                if (result != null && !result.isEmpty()) {
                    int size = result.size();
                    for (int i = 0; i < size; i++) {
                        FullTextSearchMessageBean bean = result.get(i);

                        GsChatLogBean gsBean = new GsChatLogBean();
                        String messageType = bean.getType();//消息来源
                        String msgId = bean.getMsgId();//消息id
                        String talkerFeedId = bean.getTalkerFeedId();//个人或群 id
                        String myFeedId = bean.getMyFeedId();//自己的id

                        if (TextUtils.isEmpty(msgId)) {
                            continue;
                        }

                        gsBean.setSubTitle(bean.getBody());//内容
                        gsBean.setCount(bean.getCount());
                        gsBean.setMessageType(messageType);
                        gsBean.setTalkerFeedId(bean.getTalkerFeedId());//个人或群 id
                        gsBean.setMyFeedId(bean.getMyFeedId());//自己的id
                        gsBean.setSeqId(bean.getSeqId());
                        gsBean.setMsgId(msgId);
                        if ("1".equals(messageType)) {//单聊,获取头像和名称
                            String contactTitleName = "";
                            ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFeedId, talkerFeedId);

                            if (contactFeed != null) {
                                contactTitleName = contactFeed.getTitle();
                                String avatarId = contactFeed.getAvatarId();
                                gsBean.setAvatarId(avatarId);
                                String remarkName = contactFeed.getRemarkName();
                                gsBean.setTitleName(!TextUtils.isEmpty(remarkName) ? remarkName : contactTitleName);
                            }
                            // When no contact is stored or its title is empty, the feed is
                            // fetched; on success the same list is delivered again, so callBack
                            // can run more than once, once per such fetch plus the final delivery.
                            if (TextUtils.isEmpty(contactTitleName) || contactFeed == null) {//本地无联系人信息时查询feed
                                GreatSearchRouter.obtainFeed(talkerFeedId, new ModelListener<TNPFeed>() {
                                    @Override
                                    public void onSuccess(TNPFeed tnpFeed) {
                                        gsBean.setAvatarId(tnpFeed.getAvatarId());
                                        gsBean.setTitleName(tnpFeed.getTitle());
                                        callBack.getResult(list);
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        ToonLog.log_d(tag, "聊天记录-单聊查询头像失败：" + s);
                                    }
                                });
                            }

                        } else if ("2".equals(messageType)) {//群聊,获取头像和名称
                            GreatSearchRouter.getGroupInfoByGroupId(talkerFeedId, new Resolve<TNPFeedGroupChat>() {
                                @Override
                                public void call(TNPFeedGroupChat val) {
                                    if (val != null) {
                                        gsBean.setAvatarId(val.getGroupHeadImage());
                                        gsBean.setTitleName(val.getGroupName());
                                    }
                                }
                            });
                        }

                        list.add(gsBean);

                        if (resNumber == -1) {
                            continue;
                        }

                        // Checked after the add, so resNumber 3 stops with four rows.
                        if (list.size() > resNumber) {
                            break;
                        }

                    }

                }
                callBack.getResult(list);
                ToonLog.log_d(GreatSearchPresenter.TimeLog,
                        "搜本地聊天记录耗时：" + (System.currentTimeMillis() - startTime));
            }
        }, new Reject() {
            @Override
            public void call(Exception reason) {//异常时返回null
                callBack.getResult(null);
                ToonLog.log_d(tag, "聊天记录查询异常：");
                reason.printStackTrace();
            }
        });
    }

    /**
     * 获取与指定会话的聊天记录
     */
    public void getChatLog2(String name, String talker, String myFeedId, ResultCallBack<List<GsChatLogBean>> callBack) {
        // Same row building as getChatLog, but limited to one conversation given by talker and
        // myFeedId, with no row limit; an empty name returns without calling callBack.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<GsChatLogBean> list = new ArrayList<>();
        //从本地搜索结果
        GreatSearchRouter.getChatLog2(name.trim(), talker, myFeedId, new Resolve<List<FullTextSearchMessageBean>>() {
            @Override
            public void call(List<FullTextSearchMessageBean> result) {
                if (result != null && !result.isEmpty()) {
                    int size = result.size();
                    for (int i = 0; i < size; i++) {
                        FullTextSearchMessageBean bean = result.get(i);

                        GsChatLogBean gsBean = new GsChatLogBean();
                        String messageType = bean.getType();//消息来源
                        String talkerFeedId = bean.getTalkerFeedId();//个人或群 id
                        String myFeedId = bean.getMyFeedId();//自己的id
                        String msgId = bean.getMsgId();//消息id

                        if (bean != null && TextUtils.isEmpty(msgId)) {
                            continue;
                        }

                        gsBean.setSubTitle(bean.getBody());//内容
                        gsBean.setCount(bean.getCount());
                        gsBean.setMessageType(messageType);
                        gsBean.setTalkerFeedId(bean.getTalkerFeedId());//个人或群 id
                        gsBean.setMyFeedId(bean.getMyFeedId());//自己的id
                        gsBean.setSeqId(bean.getSeqId());
                        gsBean.setMsgId(msgId);
                        if ("1".equals(messageType)) {//单聊,获取头像和名称
                            String contactTitleName = "";
                            ContactFeed contactFeed = GreatSearchRouter.getContactFeedInfoById(myFeedId, talkerFeedId);
                            if (contactFeed != null) {
                                contactTitleName = contactFeed.getTitle();
                                String remarkName = contactFeed.getRemarkName();
                                String avatarId = contactFeed.getAvatarId();
                                gsBean.setAvatarId(avatarId);
                                gsBean.setTitleName(!TextUtils.isEmpty(remarkName) ? remarkName : contactTitleName);
                            }
                            // As in getChatLog, a successful feed fetch delivers the same list
                            // again; a failed fetch does nothing more.
                            if (TextUtils.isEmpty(contactTitleName) || contactFeed == null) {
                                GreatSearchRouter.obtainFeed(talkerFeedId, new ModelListener<TNPFeed>() {
                                    @Override
                                    public void onSuccess(TNPFeed tnpFeed) {
                                        gsBean.setAvatarId(tnpFeed.getAvatarId());
                                        gsBean.setTitleName(tnpFeed.getTitle());
                                        callBack.getResult(list);
                                    }

                                    @Override
                                    public void onFail(int i, String s) {

                                    }
                                });
                            }

                        } else if ("2".equals(messageType)) {//群聊,获取头像和名称
                            GreatSearchRouter.getGroupInfoByGroupId(talkerFeedId, new Resolve<TNPFeedGroupChat>() {
                                @Override
                                public void call(TNPFeedGroupChat val) {
                                    gsBean.setAvatarId(val.getGroupHeadImage());
                                    gsBean.setTitleName(val.getGroupName());
                                }
                            });
                        }
                        list.add(gsBean);

                    }

                }
                callBack.getResult(list);
            }
        }, new Reject() {
            @Override
            public void call(Exception reason) {//异常时返回null
                callBack.getResult(null);
            }
        });
    }


    /**
     * 论坛搜索接口
     *
     * @param input
     * @return
     */
    public Observable<BbsResultBean> getBbsResultBean(BbsResultInput input) {
        // Group post search; the raw pair and the parsed bean are both logged before the meta
        // check.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_BBS_RESULT, input).subscribeOn(Schedulers.io()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, BbsResultBean>>() {
            @Override
            public Pair<MetaBean, BbsResultBean> call(Pair<MetaBean, Object> json) {
                ToonLog.log_d(tag, "论坛搜索json结果：" + json);
                BbsResultBean res = new Gson().fromJson(json.second.toString(), BbsResultBean.class);
                ToonLog.log_d(tag, "论坛搜索结果：" + res);
                return new Pair<>(json.first, res);
            }
        }).flatMap(new Func1<Pair<MetaBean, BbsResultBean>, Observable<BbsResultBean>>() {
            @Override
            public Observable<BbsResultBean> call(Pair<MetaBean, BbsResultBean> data) {
                return toObservable(data);
            }
        }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取本地所有的小组的feedId
     */
    public String getAllLocalForumFeedIds() {

        // First clears invalid group data through the router, then joins the feed ids of groups
        // with status "1" or "10" with commas, skipping empty ids.
        GreatSearchRouter.removeInvalidGroupErrorData(null);
        StringBuilder sb = new StringBuilder();

        List<MyForum> myForums = GreatSearchRouter.getMyForum();

        // getMyForum is read without a null check, so it must return a list.
        int size = myForums.size();
        for (int i = 0; i < size; i++) {
            MyForum myForumBean = myForums.get(i);//小组名，feedId
            String groupFeedId = myForumBean.getFeedId();
            String status = myForumBean.getStatus();

            if ("1".equals(status) || "10".equals(status)) {
                if (TextUtils.isEmpty(groupFeedId)) {
                    continue;
                }
                if (i == (size - 1)) {
                    sb.append(groupFeedId);
                } else {
                    sb.append(groupFeedId + ",");
                }

            }
        }
        ToonLog.log_d(GreatSearchPresenter.TimeLog,
                "查询本地小组feedId耗时：" + System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * 本地小组查询: the joined forums whose name (or its pinyin) holds the key, with the name
     * marked. resNumber -1 takes all; otherwise the scan stops at resNumber + 1 hits, so callers
     * can tell that more exist.
     */
    public ArrayList<GreatSearchKeyWordResult.BbsBean> getMyForumList(String searchKey, List<GreatSearchKeyWordResult.BbsBean> allForumList, int resNumber) {
        ArrayList<GreatSearchKeyWordResult.BbsBean> newList = new ArrayList<>();
        if (TextUtils.isEmpty(searchKey) || allForumList == null) {
            return newList;
        }
        String tempSearchKey = SearchResultUtil.StringFilter(searchKey);
        if (TextUtils.isEmpty(tempSearchKey)) {
            return newList;
        }
        for (GreatSearchKeyWordResult.BbsBean bbsBean : allForumList) {
            if (bbsBean == null) {
                continue;
            }
            // The returned bean serves twice: its flag decides whether the forum is kept, and it
            // is stored as the title highlight.
            CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKeyLocal(bbsBean.getTitleName(),
                    bbsBean.getForumTitlePin(), bbsBean.getForumTitleShortPin(), tempSearchKey);
            if (checkHasKeyBean.isHadKey()) {
                bbsBean.setContentSb1(checkHasKeyBean);
                newList.add(bbsBean);
            }
            if (resNumber != -1 && newList.size() > resNumber) {
                break;
            }
        }
        return newList;
    }

    /**
     * Receives the joined forum list built by getAllForumList.
     */
    public interface MyForumListCallBack {
        void onGetForumList(ArrayList<GreatSearchKeyWordResult.BbsBean> forumList);
    }

    /*
     * 获取所有小组列表
     * 计算首拼，全拼，并补充小组简介
     */
    public void getAllForumList(final MyForumListCallBack callBack) {
        // Loads the user's forums asynchronously, keeps those with status "1" or "10", and builds
        // one row each with title pinyin. Subtitles come from a second lookup by group feed id and
        // are copied by position, so the i-th feed goes to the i-th kept forum. callBack gets the
        // list right after that lookup is issued, so subtitles appear on the same objects later,
        // if at all.
        final ArrayList<GreatSearchKeyWordResult.BbsBean> joinedForums = new ArrayList<>();

        /*****用于获取小组简介**********/
        final List<String> feedIdList = new ArrayList<>();

        GreatSearchRouter.getMyForum("", new Resolve<List<MyForumBean>>() {
            @Override
            public void call(List<MyForumBean> myForums) {
                ToonLog.log_d(GreatSearchPresenter.TimeLog,
                        "本地小组传输：" + System.currentTimeMillis());
                // A failed lookup resolves null: the callers keep the list they have.
                if (myForums == null) {
                    return;
                }
                for (MyForumBean myForumBean : myForums) {
                    // Prefixing "" turns the status into text before comparing, whatever its type.
                    String status = "" + myForumBean.getStatus();
                    if (!"1".equals(status) && !"10".equals(status)) {
                        continue;
                    }

                    GreatSearchKeyWordResult.BbsBean bbsLocalBean = new GreatSearchKeyWordResult.BbsBean();
                    String groupFeedId = myForumBean.getGroupFeedId();
                    bbsLocalBean.setMyForumBean(myForumBean);
                    // setFeedId is called again below, so the row ends up with the forum's own
                    // feed id; the group feed id only goes into feedIdList.
                    bbsLocalBean.setFeedId(groupFeedId);
                    bbsLocalBean.setAvatarId(myForumBean.getGroupLogo());
                    bbsLocalBean.setCount(myForumBean.getGroupMemberCount());
                    bbsLocalBean.setFeedId(myForumBean.getFeedId());
                    String titlePinYin = myForumBean.getTitlePinYin();
                    String[] titlePinYinShort = SearchResultUtil.getPinyinSubSetsAndFirstSpell(titlePinYin);
                    // A two-element pinyin result is [initials, full pinyin]; the full form is
                    // stored as both the forum pinyin and the title pinyin.
                    if (titlePinYinShort != null && titlePinYinShort.length == 2) {
                        bbsLocalBean.setForumTitleShortPin(titlePinYinShort[0]);
                        bbsLocalBean.setForumTitlePin(titlePinYinShort[1]);
                    }
                    //小组名称
                    String name = myForumBean.getGroupName();
                    bbsLocalBean.setTitleName(name);
                    if (titlePinYinShort != null && titlePinYinShort.length == 2) {
                        bbsLocalBean.setTitleNamePinyin(titlePinYinShort[1]);
                        bbsLocalBean.setForumTitleShortPin(titlePinYinShort[0]);
                    }

                    // Added in the same step as the row, so feedIdList and joinedForums keep the
                    // same order for the positional subtitle copy.
                    feedIdList.add(myForumBean.getGroupFeedId());
                    joinedForums.add(bbsLocalBean);
                }

                GreatSearchRouter.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> value) {
                        int size = value.size();
                        for (int i = 0; i < size; i++) {
                            joinedForums.get(i).setSubtitle(value.get(i).getSubtitle());
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        ToonLog.log_d("", "获取小组简介失败");
                    }
                });

                if (callBack != null) {
                    callBack.onGetForumList(joinedForums);
                }


            }
        });
    }

    /**
     * Receives the merged result rows and the number of non-empty result kinds.
     */
    public interface NetResultCallBack {
        void onGetResult(List<GsResultCommonBeanImpl> commonBeanList, int typeCount);
    }

    /**
     * 把网络搜索结果转换成通用列表
     *
     * @param searchType 以逗号分隔的搜索类型，决定结果的排列顺序
     */
    public void convert2CommonListForNet(GreatSearchKeyWordResult resultBean, boolean isBbsIntemSearch, boolean infomationInSingle, String searchType, boolean fromSingleSearchPage, NetResultCallBack callBack) {
        // Splits one network result into typed row lists stored in typeListMap, then delivers them
        // in searchType order through sortList. For "bbs,place" with 5 group hits and 2 places,
        // typeCount is 2, so groups are cut to three rows with hasMore set, and the output is 3
        // group rows then 2 place rows. A null result delivers (null, 0).
        if (resultBean == null) {
            callBack.onGetResult(null, 0);
            return;
        }
        // Both are reset so counts and lists from an earlier result do not leak into this one.
        typeCount = 0;
        typeListMap.clear();

        List<GreatSearchKeyWordResult.PlaceBean> place = resultBean.getPlace();
        List<GreatSearchKeyWordResult.MyActivityBean> myActivity = resultBean.getMyActivity();
        List<GreatSearchKeyWordResult.BbsBean> bbs = resultBean.getBbs();
        List<GreatSearchKeyWordResult.BbsPostBean> bbsPost = resultBean.getBbsPost();
        List<GreatSearchKeyWordResult.InformationListBean> informations =
                resultBean.getInformationList();
        List<GreatSearchKeyWordResult.InformationPostListBean> informationPosts =
                resultBean.getInformationPostList();
        List<GreatSearchKeyWordResult.ContentSearchResultBean> contentSearchResult =
                resultBean.getContentSearchResult();

        if(bbs != null && bbs.size() > 0){
            typeCount += 1;
        }
        if(informations != null && informations.size() > 0){
            typeCount += 1;
        }
        // Topic posts count as a kind only when searchType is exactly "information"; group post
        // details are converted but never counted.
        if(informationPosts != null && informationPosts.size() > 0 && TextUtils.equals(searchType,"information")){
            typeCount += 1;
        }
        if(contentSearchResult != null && contentSearchResult.size() > 0){
            typeCount += 1;
        }
        if(myActivity != null && myActivity.size() > 0){
            typeCount += 1;
        }
        if(place != null && place.size() > 0){
            typeCount += 1;
        }

        // The number of requested types feeds convert2CommonList: a single requested type with a
        // single non-empty kind is shown in full.
        int originSearchTypeLength = 0;
        if(!TextUtils.isEmpty(searchType)){
            String[] searchTypeSortArr = searchType.split(",");
            originSearchTypeLength = searchTypeSortArr.length;
        }

        //地点
        List<GsResultCommonBeanImpl> placeList = convert2CommonList(place, originSearchTypeLength, "place", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("place", placeList);

        //活动
        List<GsResultCommonBeanImpl> myActivityList = convert2CommonList(myActivity, originSearchTypeLength, "myActivity", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("myActivity", myActivityList);

        //小组明细
        List<GsResultCommonBeanImpl> bbsPostList = convert2CommonList(bbsPost, originSearchTypeLength, "bbsPost", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("bbsPost", bbsPostList);

        //情报
        List<GsResultCommonBeanImpl> informationList = convert2CommonList(informations, originSearchTypeLength, "information", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("information", informationList);

        //情报话题
        List<GsResultCommonBeanImpl> informationPostList = convert2CommonList(informationPosts, originSearchTypeLength, "information_post", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("information_post", informationPostList);


        //内容
        List<GsResultCommonBeanImpl> contentSearchResultList = convert2CommonList(contentSearchResult, originSearchTypeLength, "content", false, typeCount, infomationInSingle, fromSingleSearchPage);
        typeListMap.put("content", contentSearchResultList);


        if (bbs == null || bbs.isEmpty()) {
            callBack.onGetResult(sortList(searchType), typeCount);
            //小组实时搜索
        } else if (isBbsIntemSearch) {
            List<GsResultCommonBeanImpl> commonBbsList = convert2CommonList(bbs, originSearchTypeLength, "bbsIntimeSearch", false, typeCount, infomationInSingle, fromSingleSearchPage);
            callBack.onGetResult(commonBbsList, 1);
            //小组结果与其他类型一起排序返回
        } else {
            // Otherwise group rows are stored under "bbs" and sorted together with the other
            // kinds.
            commonBbsList1 = convert2CommonList(bbs, originSearchTypeLength, "bbs", false, typeCount, infomationInSingle, fromSingleSearchPage);
            typeListMap.put("bbs", commonBbsList1);
            callBack.onGetResult(sortList(searchType), typeCount);
            ToonLog.log_d("baseRV", "服务端给的，先加入总commonBeanList");
        }
    }

    /**
     * Concatenates the stored lists in the order the comma-separated searchType names them; names
     * without rows are skipped, and kinds not named are left out.
     */
    private List<GsResultCommonBeanImpl> sortList(String searchType){
        List<GsResultCommonBeanImpl> sortList = new ArrayList<>();

        //按照searchType中的顺序排列
        if(!TextUtils.isEmpty(searchType)){
            String[] searchTypeSortArr = searchType.split(",");

            int length = searchTypeSortArr.length;
            for (int i = 0; i < length; i++) {
                String singleSearchType = searchTypeSortArr[i];
                List<GsResultCommonBeanImpl> subList = typeListMap.get(singleSearchType);
                if (subList != null && !subList.isEmpty()) {
                    sortList.addAll(subList);
                }

                // Compares the whole searchType, so topic posts are appended only when
                // "information" is the sole requested type; the loop then runs once and posts
                // follow the information rows.
                if(TextUtils.equals(searchType, "information")){
                    List<GsResultCommonBeanImpl> infomationPostList = typeListMap.get("information_post");
                    if (infomationPostList != null && !infomationPostList.isEmpty()) {
                        sortList.addAll(infomationPostList);
                    }
                }
            }
        }

        return sortList;
    }


    // 把某一类型的结果转换成通用列表，多类型时每类最多展示3条
    public List<GsResultCommonBeanImpl> convert2CommonList(List subList, int originSearchTypeLength, String SearchType, boolean isFromLocal, int typeCount, boolean infomationInSingle, boolean fromSingleSearchPage) {
        // Stamps each row with its group size, index, more flag, local or network origin, layout
        // type from enNumMap and group search type, changing the given beans in place. Every
        // element must be a GsResultCommonBeanImpl for the cast to hold. With five rows and two
        // requested types, only rows 0 to 2 are kept with group size 3 and hasMore true.
        List<GsResultCommonBeanImpl> commonBeanList = new ArrayList<>();

        if (subList != null && !subList.isEmpty() ) {

            boolean hasMore = false;
            int size = subList.size();

            // Three or fewer rows are kept in full with hasMore false; above three, hasMore is
            // true in both branches and only the count kept differs.
            if (size > 3) {
                //只请求一种类型且只有一类结果时，展示全部
                if((originSearchTypeLength == 1 && typeCount == 1) || infomationInSingle){
                    hasMore = true;
                }else{
                    hasMore = true;
                    size = 3;
                }
            }


            int j = 0;
            while (j < size) {
                GsResultCommonBeanImpl bean = (GsResultCommonBeanImpl) subList.get(j);
                bean.setGroupSize(size);//组内个数
                bean.setIndexInGroup(j);//组内第几j个
                bean.setHasMore(hasMore);
                bean.setFromLocalSearch(isFromLocal);//本地搜索数据
                bean.setItemType(enNumMap.get(SearchType));
                bean.setGroupSearchType(SearchType);//组类型，用于加载更多和跳转

                commonBeanList.add(bean);
                j++;
            }
        }

        return commonBeanList;
    }


    /**
     * 请求 关注或取消关注
     */
    public Observable<ClickSubscriptionOrCancelOutput> clickSubscribeOrCancelSubscription(ClickSubscriptionOrCancelInput input, String url) {
        // Posts JSON to the topic-subscription host on the path given by url. subscribeOn puts the
        // subscription on the main thread, and with no observeOn the result arrives on whatever
        // thread the wrapper emits on. The payload is parsed and then checked like the other
        // requests.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN_TOPIC_SUBSCRIPTION, url, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ClickSubscriptionOrCancelOutput>>() {
            @Override
            public Pair<MetaBean, ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, Object> data) {
                ClickSubscriptionOrCancelOutput res = new Gson().fromJson(data.second.toString(), new TypeToken<ClickSubscriptionOrCancelOutput>() {
                }.getType());
                return new Pair<>(data.first, res);
            }
        }).flatMap(new Func1<Pair<MetaBean, ClickSubscriptionOrCancelOutput>, Observable<ClickSubscriptionOrCancelOutput>>() {
            @Override
            public Observable<ClickSubscriptionOrCancelOutput> call(Pair<MetaBean, ClickSubscriptionOrCancelOutput> data) {
                return toObservable(data);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());

    }


    /**
     * content所属类型名称
     */

    public void initContentFilterNameMap() {
        // Labels for the content filter; the map is static, and putting the same keys again on
        // each construction leaves it unchanged.
        contentNameMap.put("all", "全部");
        contentNameMap.put("personalTrends", "动态");
        contentNameMap.put("colleagueTrends", "同事圈");
        contentNameMap.put("bbsPost", "小组");
        contentNameMap.put("informationPost", "话题");
    }

    public Map<String, String> getContentNameMap() {
        return contentNameMap;
    }


    /**
     * Maps a response pair onto the stream: no meta gives RxError(-1, -1), code 0 emits the parsed
     * value, and any other code gives an RxError carrying that code and the server message. Only
     * the meta is checked, so a code-0 reply with a null value emits that null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {//只判断了服务器的结果
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

}
