package com.syvero.link.router;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactRouter extends BaseModuleRouter {
    /**
     * These instance fields hide the inherited static scheme with the same "toon" value, and every
     * route in this class reads them.
     */
    public final String scheme = "toon";
    public final String host = "contactProvider";

    /**
     * 获取名片相关的联系人Feed列表
     *
     * @param cardFeedId 名片的feedId
     */
    public List<ContactFeed> getContactsByCardFeedId(String cardFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", cardFeedId);
        // The route path "/getContactByMyFeedId" differs from the method name, and the card's
        // feedId is sent as "myFeedId".
        Object object = AndroidRouter.open(scheme, host, "/getContactByMyFeedId", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getContactByMyFeedId");
                    }
                });
        // The cast is unchecked, so the list elements are not verified as ContactFeed until they
        // are read.
        if (object != null && object instanceof List) {
            return (List<ContactFeed>) object;
        }
        return null;
    }

    /**
     * 获取联系人Feed
     *
     * @param myFeedId     发起人feedId
     * @param friendFeedId 朋友feedId
     * @return Feed信息
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        Object object = AndroidRouter.open(scheme, host, "/getContactFeed", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getContactFeed");
                    }
                });
        if (object != null && object instanceof ContactFeed) {
            return (ContactFeed) object;
        }
        return null;
    }


    /**
     * 单选联系人
     *
     * @param activity
     * @param title       标题
     * @param myFeedId    名片feedId
     * @param requestCode
     */
    public void openContactChoosePeople(Activity activity, String title, String myFeedId, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        // The config fixes single selection, hides colleagues and shows forums; only the title and
        // the card feedId come from the caller.
        FeedSelectConfig config = new FeedSelectConfig();
        config.setTitle(title);
        config.setSingle(true);
        config.setShowColleague(false);
        config.setShowForum(true);
        config.setMyFeedId(myFeedId);
        params.put("activity", activity);
        params.put("config", config);
        params.put("requestCode", requestCode);
        // No Reject is passed here, so a failure on this route is never logged by printLog.
        AndroidRouter
                .open(scheme, host, "/openFeedSelect", params)
                .call();
    }
}
