package com.syvero.link.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ForumRouter extends BaseModuleRouter {


    /**
     * 查询个人名片有关的群组
     *
     * @param myFeedId 登录人的feedId
     * @param type     群组类型
     * @param keyword  模糊匹配的关键字
     */
    public static List<TNPFeed> getGroupBySearch(String myFeedId, String type, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", myFeedId);
        params.put("type", type);
        // myFeedId is sent as "feedId" and the keyword as "searchContent".
        params.put("searchContent", keyword);
        Object result = AndroidRouter.open(scheme, "forumFeedProvider", "/getGroupBySearch", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "forumFeedProvider", "/getGroupBySearch");
                    }
                });
        if (result != null && result instanceof List) {
            // The cast is unchecked, so the elements are not verified as TNPFeed.
            return (List<TNPFeed>) result;
        }
        return null;
    }

    /**
     * 获取群成员的数量
     *
     * @param input 群的基本信息
     */
    public static Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(final TNPGetGroupMemberCountInput input) {
        final Map<String, Object> params = new HashMap<>();
        // The whole input object goes in under the single key "inputForm" rather than field by
        // field.
        params.put("inputForm", input);
        Object result = AndroidRouter.open(scheme, "forumProvider", "/getGroupMemberCountRX", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "forumProvider", "/getGroupMemberCountRX");
                    }
                });

        if (result != null && result instanceof Observable) {
            return filterNull((Observable<TNPGetGroupMemberCountOutput>) result);
        }
        // A null or non-Observable result yields null here, not the null-emitting Observable that
        // filterNull builds, so callers still need a null check.
        return null;
    }
}
