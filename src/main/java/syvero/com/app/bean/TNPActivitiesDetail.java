/*
 * Serializable record of an activity's details, with fallbacks for the jump URL and the app id
 * when those are left empty. Three default addresses are read per instance from DomainUrlConfig,
 * each with a built-in fallback. getUrl and getAppId choose among the fallbacks by whether
 * ToonMetaData.TOON_DOMAIN is empty and, for the URL, by the card type of feedId.
 */
package syvero.com.app.bean;

import android.text.TextUtils;

import com.syvero.toon.common.utils.ToonMetaData;

import java.io.Serializable;

import syvero.com.app.configs.DomainUrlConfig;
import syvero.com.app.router.AppModuleRouter;

public class TNPActivitiesDetail implements Serializable {
    private String id;//活动Id
    private String feedId;//当前登录人feedId
    private String title;//活动标题
    private String createdTimestamp;// long 创建时间戳
    private String image;//活动的图片
    private String start_time;//活动开始时间
    private String end_time;//活动结束时间
    private String applierCount;//报名人数
    private String url;//跳转的链接
    private String appId;//AppId
    private static final String LOTCAL_DEFAULT_GROUPINDEX = "http://events.example/static/index.html";//entry=89的index连接
    /**
     * These are instance fields, not constants, so they are resolved each time an object is
     * created. As non-transient fields they are also serialized, so a deserialized copy keeps the
     * values resolved at serialization time and does not read the config again.
     */
    private String GROUP_INDEX = DomainUrlConfig.getUrl("signon.syvero.com_groupindex", LOTCAL_DEFAULT_GROUPINDEX);
    private static final String TOONCONFIGS_TOONGROUP_INDEXKEY = "app_tnpdetail_groupindex";
    private static final String LOTCAL_DEFAULT_GROUPENTRY = "http://events.example/html/src/index.html?entry=103";//entry=103的index连接
    private String GROUP_ENTRY = DomainUrlConfig.getUrl("signon.syvero.com_groupentry", LOTCAL_DEFAULT_GROUPENTRY);
    private static final String TOONCONFIGS_TOONGROUP_ENTRY = "app_tnpdetail_groupentry";
    private static final String TOONCONFIGS_TOONGROUP_APPLYLIST = "app_tnpdetail_applylist";
    private static final String LOTCAL_DEFAULT_APPLYLIST = "http://test.events.example/static/#wrap_apply_list";//AppId为89的报名列表链接
    private String WRAP_APPLYLIST = DomainUrlConfig.getUrl(TOONCONFIGS_TOONGROUP_APPLYLIST, LOTCAL_DEFAULT_APPLYLIST);


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getApplierCount() {
        return applierCount;
    }

    public void setApplierCount(String applierCount) {
        this.applierCount = applierCount;
    }

    public String getUrl() {
        // A non-empty url is returned as it is. Otherwise, when TOON_DOMAIN is empty, the card
        // type of feedId decides: "5" gives GROUP_INDEX, and anything else, including null, gives
        // GROUP_ENTRY. When TOON_DOMAIN is not empty the result is WRAP_APPLYLIST. A new
        // AppModuleRouter is created only on the card-type path.
        return TextUtils.isEmpty(url) ? TextUtils.equals(ToonMetaData.TOON_DOMAIN, "") ? "5".equals(new AppModuleRouter().getCardType(feedId,null)) ? GROUP_INDEX : GROUP_ENTRY : WRAP_APPLYLIST : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        // Uses the same domain test as getUrl: an empty appId becomes "89" when TOON_DOMAIN is
        // empty and "103" otherwise. A non-empty appId is returned unchanged.
        return TextUtils.isEmpty(appId)?TextUtils.equals(ToonMetaData.TOON_DOMAIN,"")? "89":"103":appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
