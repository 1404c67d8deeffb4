/*
 * Holds the content of one share request (title, description, link, icon and extra ids), which the
 * channel classes read when each builds its map. The getters and setters store and return values
 * as given. The exception is getAppId, which reads an appId out of the JSON text in attachData
 * when it is there and keeps that value in the field.
 */
package com.syvero.toongine.nativeapi.share.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareObj{

    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享描述
     */
    private String describe;
    /**
     * 分享目标 url
     */
    private String targetUrl;
    /**
     * 分享小图标 url
     */
    private String iconUrl;
    /**
     * 返回的数据
     */
    private String returnTag;
    private String attachData;
    /**
     * feedId, rssId and appId start as empty strings rather than null, so readers get "" until a
     * setter stores something else.
     */
    private String feedId = "";
    private String rssId = "";
    private String appId = "";
    private String toonProtocolUrl;

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getReturnTag() {
        return returnTag;
    }

    public void setReturnTag(String returnTag) {
        this.returnTag = returnTag;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getFeedId(){
        return feedId;
    }
    public void setFeedId(String feedId){
        this.feedId = feedId;
    }
    public String getRssId(){
        return rssId;
    }
    public void setRssId(String rssId){
        this.rssId = rssId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    /**
     * 内部有解析json操作
     * */

    public String getAppId() {
        // An appId in the attachData JSON takes precedence over one set by setAppId: with
        // attachData {"appId":"a1"} this returns "a1" and overwrites the field, so later calls
        // keep returning it. If attachData is null, empty, not valid JSON or lacks the key, the
        // stored appId is returned unchanged; a parse failure is only printed, never thrown.
        if(!TextUtils.isEmpty(attachData)){
            try {
                JSONObject json =new JSONObject(attachData);
                if(json.has("appId")){
                    appId = json.getString("appId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

}
