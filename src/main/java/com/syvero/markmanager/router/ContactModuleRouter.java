/*
 * Wraps routes on the contact provider under scheme "toon". getContactFeed reads one friend's data
 * synchronously through getValue. The two open methods pass the caller's Activity and requestCode
 * in the parameter map and fire the route with call, so they return nothing. Failures are logged
 * through the BaseModuleRouter helpers.
 */
package com.syvero.markmanager.router;

import android.app.Activity;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "contactProvider";
    private static final String path_openContactChoosePeople = "/openContactChoosePeople";
    private static final String path_openFeedSelect="/openFeedSelect";

    /**
     * 通讯录-获取单个好友信息
     * 根据好友的feedid，获取别名，头像
     *
     * @param fromFeedId
     * @param toFeedId
     * @return
     */
    public ContactFeed getContactFeed(String fromFeedId, String toFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", fromFeedId);
        params.put("friendFeedId", toFeedId);
        // The caller's ids are renamed to the keys "myFeedId" and "friendFeedId". The result is
        // cast to ContactFeed. On failure this logs only the route through printLog, not the
        // exception.
        return (ContactFeed) AndroidRouter.open(scheme, host, "/getContactFeed", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactFeed");
            }
        });
    }

    /**
     * 选择联系人接口
     *
     * @param activity
     * @param operateTag    标注名
     * @param tagId         标注id
     * @param selectList    选中的显示列表
     * @param selectHeadBeanList 选中的头像列表
     * @param enterType     进入的类型
     * @param requestCode
     */
    public void openContactChoosePeople(Activity activity, String operateTag, String tagId,
                                        ArrayList<String> selectList, ArrayList<ContactHeadBean> selectHeadBeanList,
                                        String enterType, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // operateType is always 5 here, whatever the caller passes. The tag name, tag id and both
        // selection lists are forwarded as given.
        params.put("operateType", 5);
        params.put("tagName", operateTag);
        params.put("tagId", tagId);
        params.put("selectList", selectList);
        // The head-bean list goes under the key "selectHeadList", which differs from the parameter
        // name.
        params.put("selectHeadList", selectHeadBeanList);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openContactChoosePeople, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeople, e);
            }
        });
    }

    /**
     * 分身选择接口
     *
     * @param activity
     * @param config
     * @param requestCode
     */
    public void openFeedSelect(Activity activity , FeedSelectConfig config , int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("config", config);
        params.put("requestCode", requestCode);
        // Only the activity, config and requestCode are sent. The config object is passed through
        // unchanged.
        AndroidRouter.open(scheme, host, path_openFeedSelect, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_openFeedSelect, e);
            }
        });
    }
}
