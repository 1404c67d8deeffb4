/*
 * Wraps group operations that live in another module behind typed methods. Each method puts its
 * arguments into a string-keyed map and routes it through AndroidRouter to a path under the "toon"
 * scheme. Calls on host_forum either return the provider's value as an Observable run through
 * filterNull, or just fire a page-opening action with call. Calls on host_feed_forum return the
 * provider's value directly, cast to the declared type. Every method except groupIncrement passes
 * a Reject that logs scheme, host and path through printLog when routing fails, and no state is
 * shared apart from the constant strings.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter {
    /**
     * A route is addressed as scheme plus host plus path, so these strings and each path literal
     * must match what the target provider registers.
     */
    public final String scheme = "toon";
    /**
     * Host for the Observable-returning and page-opening group calls in the first half of the
     * class.
     */
    public final String host_forum = "forumProvider";
    /**
     * Host for the lookups in the My group section, whose values come back directly with no
     * Observable or filterNull step.
     */
    public final String host_feed_forum = "ForumFeedProvider";

    /**
     * 获取圈子列表
     *
     * @param from
     * @return
     */
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm from) {
        Map<String, Object> params = new HashMap<>();
        // The map key, not the Java parameter name, is what the provider receives, so renaming the
        // parameter is harmless but changing "from" is not.
        params.put("from", from);
        // getValue yields a plain Object, and the raw Observable cast lets it be handed to
        // filterNull and returned as Observable<TNPGroupOutput>. If it is not an Observable, the
        // cast throws here; if it holds other item types, the error only shows when items are
        // used.
        return filterNull((Observable) AndroidRouter.open(scheme, host_forum, "/getListGroup", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // The exception e is not passed to printLog, so the log names the route
                        // but not the cause.
                        printLog(scheme, host_forum, "/getListGroup");
                    }
                }));
    }

    /**
     * 申请加入圈子（动态圈子）
     *
     * @param input 在RegisterExtension。java里有解释
     * @return
     */
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        Map<String, Object> params = new HashMap<>();
        // This path reads its argument under "input", unlike "from" in getListGroup; each route
        // has its own key.
        params.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host_forum, "/applyJoinGroupRX", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/applyJoinGroupRX");
                    }
                }));
    }

    /**
     * 修改圈子信息
     *
     * @param from
     * @return
     */
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm from) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);

        // Same unchecked cast-and-filter pattern as getListGroup, here typed to the same output
        // form used for group creation.
        return filterNull((Observable) AndroidRouter.open(scheme, host_forum, "/updateGroup", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/updateGroup");
                    }
                }));
    }

    /**
     * 退出加入圈子（动态圈子）
     *
     * @param inputForm
     * @return
     */
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        Map<String, Object> params = new HashMap<>();
        // Key "inputForm" is yet another naming; a mismatched key would reach the provider as a
        // missing value.
        params.put("inputForm", inputForm);
        // Typed as Observable<Object>, so callers receive untyped items and must cast them
        // themselves if they use them.
        return filterNull((Observable) AndroidRouter.open(scheme, host_forum, "/quitJoinGroupRX", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/quitJoinGroupRX");
                    }
                }));
    }

    /**
     * 打开我创建的圈子（动态圈子）
     *
     * @param context    上下文
     * @param formType   类型 ：
     *                   PublicConstant.TN_FORUM_MY_CREATE = 1;
     *                   PublicConstant.TN_FORUM_MY_JOIN = 2;
     *                   PublicConstant.TN_FORUM_RECOMMEND = 3;
     * @param cardFeedId 名片feedId
     */
    public void openMyCreatedGroupsActivity(Context context, String formType, String cardFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("formType", formType);
        params.put("cardFeedId", cardFeedId);
        // The context is stored as an ordinary map value next to the two strings, and nothing here
        // keeps a reference after the call.
        params.put("context", context);
        // call runs the route for its effect only, returning nothing to the caller; a routing
        // failure surfaces only as the printLog entry.
        AndroidRouter.open(scheme, host_forum, "/openMyCreatedForumActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/openMyCreatedForumActivity");
                    }
                });
    }

    /**
     * 获取圈子里面的名片列表（动态圈子）
     * isCard == 1 的话 list 是名片
     * isCard == 0 的话 list 是好友
     *
     * @param input
     */
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host_forum, "/getListGroupCardRX", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/getListGroupCardRX");
                    }
                }));
    }

    /**
     * Sends the activity, creator feed id and requestCode to the category page route; the int
     * requestCode is autoboxed to Integer in the map, and failures are only logged.
     */
    public void openChooseClassifyForCreateGroup(Activity activity, String createFeedId, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("createFeedId", createFeedId);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host_forum, "/openForumCategoryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_forum, "/openForumCategoryActivity");
                    }
                });
    }

    /**
     * 获取圈子增量接口
     * */
    public CPromise groupIncrement(){
        // Returns the CPromise without calling call or getValue and without a Reject, so the
        // caller decides how to run it and must add its own failure handling.
        return AndroidRouter.open(scheme, host_forum, "/forumIncrement");
    }

    //--------------------------------My group--------------------------------

    /**
     * 查询我的圈子
     *
     * @param feedId        名片id
     * @param type          类型 {@link GroupCardType}
     * @param searchContent 查询条件
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        // All three search values are put even when null, since HashMap accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("type", type);
        params.put("searchContent", searchContent);
        // The Object from getValue is cast unchecked to List<TNPFeed>; a null passes the cast
        // unchanged, as there is no filterNull step here.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feed_forum, "/getMyGroupBySearchTwo", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/getMyGroupBySearchTwo");
                    }
                });
    }

    /**
     * 退出加入圈子（动态圈子）
     *
     * @param cardId 身份cardId
     */
    public void deleteMyGroupByCard(String cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        // Fire-and-forget: the caller learns nothing about the outcome beyond a logged routing
        // failure.
        AndroidRouter.open(scheme, host_feed_forum, "/deleteMyGroupByCard", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/deleteMyGroupByCard");
                    }
                });
    }

    /**
     * 销毁圈子
     *
     * @param feedIdList groupId集合
     */
    public void deleteMyGroupByCardList(List<String> feedIdList) {
        Map<String, Object> params = new HashMap<>();
        // The whole list goes in as one map value, so an empty or null list is passed on as is.
        params.put("feedIdList", feedIdList);
        AndroidRouter.open(scheme, host_feed_forum, "/deleteMyGroupByCardList", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/deleteMyGroupByCardList");
                    }
                });
    }

    /**
     * 获取当前用户在当前圈子下的权限
     *
     * @param myFeedId   当前用户的feedId
     * @param groupFeedId  当前圈子id
     * @return 权限标识
     */
    public Integer getGroupAspect(String myFeedId, String groupFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("groupFeedId", groupFeedId);
        // Returned as a boxed Integer that may be null; unboxing it into an int at the call site
        // would throw NullPointerException in that case.
        return (Integer) AndroidRouter.open(scheme, host_feed_forum, "/getGroupAspect", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/getGroupAspect");
                    }
                });
    }

    /**
     * 获取圈子对象
     *
     * @param feedId 被查的id
     * @return 圈子信息
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Unchecked cast; a null value from getValue is returned unchanged.
        return (TNPGroupOutputForm) AndroidRouter.open(scheme, host_feed_forum, "/getGroupOutputFormFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/getGroupOutputFormFeedId");
                    }
                });
    }

    /**
     * 已该id参与的圈子列表
     *
     * @param feedId 被查的id
     * @return groupCardList
     */
    public List<String> getCardFeedIdListByFeedId(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // Generic types are erased, so the cast does not check element types; a non-String element
        // fails only when a caller reads it as a String.
        return (List<String>) AndroidRouter.open(scheme, host_feed_forum, "/getCardFeedIdListByFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_feed_forum, "/getCardFeedIdListByFeedId");
                    }
                });
    }
}
