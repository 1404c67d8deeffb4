/*
 * Wraps the recommendation feature's calls into other modules. Each method builds a parameter map
 * and opens a route on the toon scheme with a fixed host and path. Three styles appear: getValue
 * hands back a value or Observable directly; call with Resolve and Reject parses a JSON reply into
 * TNPFeed lists for a ResultCallBack; and fire-and-forget routes carry the caller's listener
 * inside the map so the provider can answer through it. On a routing failure these methods only
 * log, through printLog or ToonLog, using the same host and path fields that built the route.
 */
package com.syvero.toon.business.recommend.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.syvero.toon.business.recommend.bean.TNPSearchData;
import com.syvero.toon.business.recommend.bean.TNPSearchInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class RecommendModuleRouter extends RecommendBaseModuleRouter{

    /**
     * Host of the card module. The five card paths below are opened against it, and printLog
     * reports scheme, host and path together when one fails.
     */
    private final String host_card = "cardProvider";
    private String path_get_all_my_cards = "/getAllMyCards";
    private final String check_recommend_status = "/checkRecommendStatus";
    private final String path_add_recommendation = "/addRecommendation";
    private final String path_update_recommendation = "/updateRecommendation";
    private String path_update_recommendation_order = "/updateRecommendationOrder";

    /**
     * Group routes use two hosts: forumProvider takes the group recommendation updates and the
     * member count, and forumFeedProvider serves the paged group search.
     */
    private String host_group = "forumProvider";
    private String host_group_feed = "forumFeedProvider";
    private String path_update_group_recommendation = "/updateGroupRecommendation";
    private String path_add_group_recommendation = "/addGroupRecommendation";
    private String path_getGroupMemberCount = "/getGroupMemberCountRX";

    /**
     * 获取群信息
     */
    private String path_getMyGroupByPageAndSearch = "/getMyGroupBySearchTwo";

    private String host_frame = "frameProvider";//供frame专用
    private String paht_openFrame = "/openFrame";

    //请求feedList
    private String host_feed = "feedProvider";
    /**
     * Paths on feedProvider. obtainFeed passes its path as a literal instead of using a field.
     */
    private String path_obtain_FeedList = "/obtainFeedList";
    private String path_showAvatar = "/showAvatar";
    private String path_getCardType = "/getCardType";
    private String path_getEnterType = "/getEnterType";

    /**
     * Search host. getVicinityDataForRecommendBySearch sends one JSON condition string to this
     * path.
     */
    private String discovery_host = "roundProvider";
    private String path_getVicinityData = "/getVicinityData";

    private String host_network = "networkProvider";
    private String path_getMessageByErrorCode = "/getMessageByErrorCode";//根据错误码获取错误提示信息


    public RecommendModuleRouter() {

    }

    /**
     * 获取全部名片   参数：null  返回值：List<TNPFeed>
     * @param callBack
     */
    public void getAllMyCard(final ResultCallBack<List<TNPFeed>> callBack) {
        // Only a non-null result is parsed: its string form is read as a JSON array of TNPFeed and
        // passed to onSuccess with an empty code. A Reject exception goes to onFail unchanged, and
        // a null result calls neither callback.
        AndroidRouter.open(scheme, host_card, path_get_all_my_cards)
                .callOnSubThread()
                .callOnMainThread()
                .call(new Resolve() {
                    @Override
                    public void call(Object result) {
                        if (result != null){
                            List<TNPFeed> feeds = JsonConversionUtil.fromJsonList(result.toString(), TNPFeed.class);
                            callBack.onSuccess("", feeds);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        callBack.onFail(e);
                    }
                });
    }

    /**
     * 检查推荐状态接口
     * @param input
     * @param modelListener
     */
    public void checkRecommendStatus(TNPCardCheckRecommendStatusInputForm input, final ToonModelListener<TNPCardCheckRecommendStatusResult> modelListener) {
        // The card provider takes the two feed ids of input and answers with an Observable of the
        // status, which is handed on to modelListener.
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("feedId", input.getFeedId());
        hashmap.put("recommendFeedId", input.getRecommendFeedId());
        // The Reject here only logs. The null check below is what turns a missing Observable into
        // onFail(-1) for the listener.
        Observable<Boolean> status = (Observable<Boolean>) AndroidRouter.open(scheme, host_card, check_recommend_status, hashmap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // printLog joins scheme, host and path with no separator, giving for example
                // tooncardProvider/checkRecommendStatus.
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_card, check_recommend_status);
            }
        });
        if (status == null) {
            modelListener.onFail(-1);
            return;
        }
        status.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean recommended) {
                TNPCardCheckRecommendStatusResult result = new TNPCardCheckRecommendStatusResult();
                // Boolean.TRUE.equals maps a null emission to false, which avoids an unboxing
                // error; only an emitted true counts as recommended.
                result.setRecommended(Boolean.TRUE.equals(recommended));
                modelListener.onSuccess(null, result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // An RxError passes on its own errorCode. Any other Throwable is reported as -1,
                // the same code used when no Observable came back.
                modelListener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
            }
        });
    }

    /**
     * @param feedId
     * @param recommendFeedId
     * @param recommendReason
     * @param recommendStatus
     * @param modelListener
     */
    public void addRecommendation(String feedId, String recommendFeedId, String recommendReason, String recommendStatus, ToonModelListener<Object> modelListener) {
        // The listener travels inside the map under the key modelListener, so the card provider
        // answers through it. The return of getValue is ignored and the Reject only logs, so this
        // method never calls modelListener itself.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("recommendFeedId", recommendFeedId);
        params.put("recommendReason", recommendReason);
        params.put("recommendStatus", recommendStatus);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_card, path_add_recommendation, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_card, path_add_recommendation);
            }
        });
    }

    /**
     * @param feedId
     * @param recommendFeedId
     * @param recommendReason
     * @param recommendStatus
     * @param modelListener
     */
    void updateRecommendation(String feedId, String recommendFeedId, String recommendReason, String recommendStatus, ToonModelListener<Object> modelListener) {
        // Uses the same keys as addRecommendation but on the update path. It is package-private,
        // so only code in this package can call it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("recommendFeedId", recommendFeedId);
        params.put("recommendReason", recommendReason);
        params.put("recommendStatus", recommendStatus);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_card, path_update_recommendation, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_card, path_update_recommendation);
            }
        });
    }

    /**
     * @param feedId
     * @param feedIds
     * @param modelListener
     */
    void updateRecommendationOrder(String feedId, String feedIds, ToonModelListener<Object> modelListener) {
        // feedIds is sent as one String, not as a list; its layout is whatever the card provider
        // parses.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("feedIds", feedIds);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_card, path_update_recommendation_order, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_card, path_update_recommendation_order);
            }
        });
    }

    /**
     * @param relationId
     * @param recomReason
     * @param status
     * @param modelListener
     */
    public void updateGroupRecommendation(String relationId, String recomReason, String status, ToonModelListener<Object> modelListener) {
        // Group routes use the keys relationId, recomReason and status rather than the card
        // routes' names, so these keys must match what forumProvider reads.
        HashMap<String, Object> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("recomReason", recomReason);
        params.put("status", status);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_group, path_update_group_recommendation, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_group, path_update_group_recommendation);
            }
        });
    }

    /**
     * @param feedId
     * @param recomFeedId
     * @param recomReason
     * @param recommendType
     * @param status
     * @param modelListener
     */
    public void addGroupRecommendation(String feedId, String recomFeedId, String recomReason, String recommendType, String status, ToonModelListener<Object> modelListener) {
        // The card-route keys recommendFeedId and recommendReason become recomFeedId and
        // recomReason here, and recommendType is added. The listener again rides in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("recomFeedId", recomFeedId);
        params.put("recomReason", recomReason);
        params.put("recommendType", recommendType);
        params.put("status", status);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_group, path_add_group_recommendation, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_group, path_add_group_recommendation);
            }
        });
    }

    /**
     * 得到群成员个数
     * @param inputForm
     */
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        // The whole input form goes in as one object under inputForm rather than being split into
        // fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("inputForm", inputForm);
        Observable<TNPGetGroupMemberCountOutput> call = (Observable<TNPGetGroupMemberCountOutput>) AndroidRouter.open(scheme, host_group, path_getGroupMemberCount, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(RecommendModuleRouter.class.getSimpleName(), scheme, host_group, path_getGroupMemberCount);
            }
        });
        // The value is returned without a null check, so a null from getValue reaches the caller
        // as is. checkRecommendStatus, by contrast, reports onFail(-1) for a null.
        return call;
    }

    /**
     * 获取我的群  参数：feedId、type、searchContent、pageIndex、pageSize  返回值：List<TNPFeed>
     * @param feedId
     * @param type
     * @param searchContent
     * @param pageIndex
     * @param pageSize
     * @param callBack
     */
    public void getMyGroupByPageAndSearch(String feedId, String type, String searchContent, int pageIndex, int pageSize, final ResultCallBack<List<TNPFeed>> callBack) {
        // pageIndex and pageSize are boxed to Integer in the map. The reply is parsed into a
        // TNPFeed list the same way as in getAllMyCard, and a null reply calls neither callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("type", type);
        params.put("searchContent", searchContent);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        AndroidRouter.open(scheme, host_group_feed, path_getMyGroupByPageAndSearch, params)
                .callOnSubThread()
                .callOnMainThread()
                .call(new Resolve() {
                    @Override
                    public void call(Object result) {
                        if (result != null){
                            List<TNPFeed> list = JsonConversionUtil.fromJsonList(result.toString(), TNPFeed.class);
                            callBack.onSuccess("", list);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        callBack.onFail(e);
                    }
                });
    }

    /**
     * 显示Frame页面
     * frameProvider
     * @param activity
     * @param visitFeedId
     * @param beVisitFeedId
     * @param backTitle
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // The Activity itself goes into the map for the frame module to use. call() is given no
        // Reject, so a failure is not logged here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("visitFeedId",visitFeedId);
        params.put("beVisitFeedId",beVisitFeedId);
        params.put("backTitle",backTitle);
        AndroidRouter.open(scheme, host_frame, paht_openFrame,params).call();
    }

    /**
     * 批量获取feed
     * feedProvider
     * @param feedList
     */
    public void obtainFeedList(List<String> feedList,final ModelListener<List<TNPFeed>> modelListener){
        // The feeds come back through modelListener, which is placed in the map; call itself
        // returns nothing to this method.
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("feedList", feedList);
        params.put("modelListener", modelListener);
        // This call takes only a Reject, which logs host and path joined by three dashes, for
        // example feedProvider---/obtainFeedList.
        AndroidRouter.open(scheme,host_feed,path_obtain_FeedList,params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("RecommendModuleRouter",host_feed+"---"+path_obtain_FeedList);
            }
        });
    }

    /**
     * 获取单个feed
     * @param feedId
     * @param modelListener
     */
    public void obtainFeed(String feedId,final ModelListener<TNPFeed> modelListener){
        // The path is the literal /obtainFeed and no Reject is given, so nothing is logged if the
        // route fails.
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("feedId", feedId);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme,host_feed,"/obtainFeed",params).call();
    }

    /**
     * 显示头像
     * @param feedId
     * @param cardType
     * @param uri
     * @param showView
     */
    public void showAvatarId(String feedId,String cardType,String uri,ImageView showView){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId",feedId);
        // cardType is sent under the key localCardType, and the ImageView itself is passed along
        // in the map.
        params.put("localCardType",cardType);
        params.put("uri",uri);
        params.put("showView",showView);
        AndroidRouter.open(scheme,host_feed,path_showAvatar,params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("RecommendModuleRouter",host_feed+"---"+path_showAvatar);
            }
        });
    }

    /**
     * 获取名片或群的类型
     * @param feedId
     * @return
     */
    public String getCardType(String feedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId",feedId);
        // The value of getValue is cast to String: it is null if the route yields null, and the
        // cast throws ClassCastException if the value is not a String.
        String call = (String) AndroidRouter.open(scheme,host_feed,path_getCardType,params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("RecommendModuleRouter",host_feed+"---"+path_getCardType);
            }
        });
        return call;
    }

    /**
     * Reads the feed's enter type from feedProvider, returned directly by getValue.
     */
    public int getEnterType(String feedId){
        HashMap<String,Object>params = new HashMap<>();
        params.put("feedId",feedId);
        // A null from the route is returned as 0 instead of being unboxed.
        Integer o = (Integer)AndroidRouter.open(scheme,host_feed,path_getEnterType,params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("RecommendModuleRouter",host_feed+"---"+path_getEnterType);
            }
        });
        return o == null ? 0 : o;
    }

    /**
     * 添加好友搜索
     */
    public Observable<String> getVicinityDataForRecommendBySearch(String key, int offset, int limit) {
        List<String> fqList = new ArrayList<>();
        // A single filter string ORs four tags clauses, so a match needs only one of the tags; the
        // list holds one element.
        fqList.add("tags=" + "个人名片" + " OR " + "tags=" + "组织名片" + " OR " +"tags=" + "员工名片" + " OR " + "tags=" + "群组");
        HashMap<String,Object>params = new HashMap<>();
        TNPSearchInput input = new TNPSearchInput();
        TNPSearchData data = new TNPSearchData();
        data.setFq(fqList);
        data.setQm("1");
        data.setQf("cardNo,title");
        // The key is wrapped in double quote characters, so key abc is sent as "abc" with the
        // quotes kept in q.
        data.setQ("\"" + key + "\"");
        data.setLimit(limit);
        data.setOffset(offset);
        // data is turned into JSON text and stored as a string field, with dataObj left null. The
        // outer toJson below therefore nests it as a string value, not as an object.
        input.setData(NetWorkUtils.beanToJson(data).toString());
        input.setDataObj(null);
        String condition = JsonConversionUtil.toJson(input);
        params.put("condition", condition);
        Observable<String> call = (Observable<String>) AndroidRouter.open(scheme, discovery_host, path_getVicinityData,params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("recommendMouleRouter", path_getVicinityData);
            }
        });
        // Returned unchecked, like getGroupMemberCount; the Observable emits a String that the
        // caller must parse.
        return call;
    }

    /**
     * 根据错误码获取错误提示信息
     * @param Code
     */
    public String getMessageByErrorCode(int Code){
        HashMap<String,Object> params = new HashMap<>();
        // The int code is boxed under errorCode. The message String comes straight back from
        // getValue and is null whenever the route returns null.
        params.put("errorCode",Code);
        return (String) AndroidRouter.open(scheme,host_network,path_getMessageByErrorCode,params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("RecommendModuleRouter",host_network+"---"+path_getMessageByErrorCode);
            }
        });
    }

}
