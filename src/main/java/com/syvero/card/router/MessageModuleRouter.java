package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/*
 * 功能: 消息模块中用到的相关模块的Provider
 */
public class MessageModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "messageProvider";

    /**
     * 删除与该用户的所有聊天记录，这代表第一种情况 f -> t
     */
    public void deleteChatInfo(int chatType, String talker, String myFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("chatType", chatType);
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);
        AndroidRouter.open(scheme, host, "/deleteChatInfo", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteChatInfo");
                    }
                });
    }

    /**
     * 删除与该用户的所有聊天记录，这代表第二种情况，t -> f
     */
    public void deleteChatInfo(String talker, String myFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);
        // Same path as the three-argument overload, but without chatType; the provider tells the
        // two cases apart by whether that key exists.
        AndroidRouter.open(scheme, host, "/deleteChatInfo", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteChatInfo");
                    }
                });
    }

    /**
     * 如果被踢出圈子，清空与该圈建群的聊天记录
     */
    public Observable<Object> removeAllChatGroupByFeedId(String removeFeedId, String removeRemark, String removeUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("removeFeedId", removeFeedId);
        params.put("removeRemark", removeRemark);
        params.put("removeUserId", removeUserId);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/removeAllChatGroupByFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/removeAllChatGroupByFeedId");
                    }
                }));
    }

    /**
     * 获取每组未读消息数。
     * 可能会多个群组合并（function 中规则进行合并）
     * 比如 A -> B B -> A feedId低于B的Id 的作为合并的key。 即A->B为需要合并的key。
     * 这里显示合并后的结果
     *
     * @param myFeedIds 如果多身份可传多个唯一表示
     * @return 当前唯一标示自己未读聊天消息
     */
    public long getSessionUnReadCount(String... myFeedIds) {
        Map<String, Object> params = new HashMap<>();
        // Varargs arrive as one String array under a single key; no arguments gives an empty
        // array, not null.
        params.put("myFeedIds", myFeedIds);
        // The unboxing cast to long throws NullPointerException if the route fails and getValue
        // returns null.
        return (long) AndroidRouter.open(scheme, host, "/getSessionUnReadCount", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getSessionUnReadCount");
                    }
                });
    }

    /**
     * 获取新的好友匹配中和未匹配数量
     */
    public long getSessionUnReadCountByStatusAndType() {
        Map<String, Object> params = new HashMap<>();
        // interrupt is always sent as the string "0".
        params.put("interrupt", "0");
        return (long) AndroidRouter.open(scheme, host, "/getSessionUnReadCountByStatusAndType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getSessionUnReadCountByStatusAndType");
                    }
                });
    }
}
