/*
 * Bridges to the message module through AndroidRouter on the message host. Two methods read search
 * results with getValue, and two open screens with call. Each builds a map of named parameters and
 * prints and logs a router error with its message. A read returns the router's value cast
 * unchecked to String, and a null value comes back as null.
 */
package com.syvero.interact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

class MessageModule extends BaseModuleRouter {

    private final String scheme = "toon";
    private final String host = "message";

    //获取消息搜索结果
    protected String getMessageSearchResults(int searchType, String myFeedId, String keyword, int itemCount){
        Map<String, Object> params = new HashMap<>();
        // searchType and itemCount are boxed to Integer; itemCount is only forwarded and limits
        // nothing in this class.
        params.put("searchType", searchType);
        params.put("myFeedId", myFeedId);
        params.put("keyword", keyword);
        params.put("itemCount", itemCount);
        // A value that is not a String throws ClassCastException at this cast.
        String json = (String) AndroidRouter.open(scheme, host
                , "/getMessageSearchResults", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getMessageSearchResults", e.getMessage());
                    }
                });
        return json;
    }

    //获取公告搜索结果
    protected String getNoticeSearchResult(String myFeedId, String keyword, int searchLimitCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("keyword", keyword);
        // The limit goes in under itemCount, the same key getMessageSearchResults uses, and no
        // searchType entry is sent.
        params.put("itemCount", searchLimitCount);
        String json = (String) AndroidRouter.open(scheme, host
                , "/getNoticeSearchResult", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getNoticeSearchResult", e.getMessage());
                    }
                });
        return json;
    }


    //打开公告详情
    protected void openNoticeMsgDetailActivity(Activity activity, String sessionId, String feedId, String title) {
        Map<String, Object> paramsMsg = new HashMap<>();
        paramsMsg.put("activity", activity);
        paramsMsg.put("sessionId", sessionId);
        // The feedId argument is stored under the key myFeedId.
        paramsMsg.put("myFeedId", feedId);
        paramsMsg.put("title", title);
        AndroidRouter.open(scheme, host, "/openNoticeMsgDetailActivity", paramsMsg)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/openNoticeMsgDetailActivity", e.getMessage());
                    }
                });
    }


    //打开聊天界面
    protected void openChatActivity(Activity activity, int chatType, String myFeedId, String talker){
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        // No try block surrounds the call, so an exception thrown while opening the route reaches
        // the caller; chatType is boxed to Integer.
        AndroidRouter.open(scheme, host, "/openChatActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/openChatActivity", e.getMessage());
                    }
                });
    }

}
