/*
 * Carries the options for a feed-selection screen as a serializable bean. It holds single or
 * multiple choice, which groups to show, ids to exclude or preselect, selection limits with hint
 * texts, title texts and an optional ready-made feed list. It also holds two sets of route parts:
 * one for the target route and one for fetching list data. Every member is a plain getter or
 * setter with no validation, so minSelectCount can be set above maxSelectCount and nothing here
 * objects. The class also implements IRouter.
 */
package com.syvero.toon.router.provider.contact;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FeedSelectConfig implements IRouter, Serializable{
    /**
     * These three flags appear as the bean properties single, showColleague and showForum, through
     * isX() getters and setX() setters.
     */
    private boolean isSingle = false;           //是否单选
    private boolean isShowColleague = true;     //是不是展示同事
    private boolean isShowForum = false;        //是不是展示论坛
    private String myFeedId = "";           //myFeedId
    /**
     * ignoreIdList and selectIdList are null until set, and their getters return the stored list
     * objects themselves.
     */
    private List<String> ignoreIdList;      //待排除的feedID集合
    private List<String> selectIdList;      //默认选中的feedID集合

    /**
     * The defaults are 1 and 0; the pair is never compared with each other or with the size of
     * selectIdList here.
     */
    private int minSelectCount = 1;                 //最小选择人数
    private int maxSelectCount = 0;                 //最大选择人数
    private String exceedMaxSelectHint;      //超过最大选择人数提示

    /**
     * maxCount with exceedMaxHint forms a second limit beside maxSelectCount with
     * exceedMaxSelectHint; both pairs are stored independently.
     */
    private int maxCount = 0;                // 选取的最大数量
    private String exceedMaxHint;     // 超过最大数量提示

    private String title;
    private String rightText;

    /**
     * For Java serialization of this config to succeed, the runtime List and every TNPFeed in it
     * must be serializable.
     */
    private List<TNPFeed> feedList;

    //相关路由地址
    private String routerScheme;
    /**
     * Scheme, host and path are kept as separate strings; nothing here joins them into one address
     * or checks them.
     */
    private String routerHost;
    private String routerPath;

    //list数据都通过路由获取
    private String dataRouterScheme;
    private String dataRouterHost;
    private String dataRouterPath;
    /**
     * HashMap itself is serializable, but every value put in it must be too, or writing the config
     * throws NotSerializableException.
     */
    private HashMap<String, Object> dataRouterParams;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public boolean isShowColleague() {
        return isShowColleague;
    }

    public void setShowColleague(boolean showColleague) {
        isShowColleague = showColleague;
    }

    public boolean isShowForum() {
        return isShowForum;
    }

    public void setShowForum(boolean showForum) {
        isShowForum = showForum;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public List<String> getIgnoreIdList() {
        return ignoreIdList;
    }

    public void setIgnoreIdList(List<String> ignoreIdList) {
        this.ignoreIdList = ignoreIdList;
    }

    public List<String> getSelectIdList() {
        return selectIdList;
    }

    public void setSelectIdList(List<String> selectIdList) {
        this.selectIdList = selectIdList;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public String getExceedMaxSelectHint() {
        return exceedMaxSelectHint;
    }

    public void setExceedMaxSelectHint(String exceedMaxSelectHint) {
        this.exceedMaxSelectHint = exceedMaxSelectHint;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getExceedMaxHint() {
        return exceedMaxHint;
    }

    public void setExceedMaxHint(String exceedMaxHint) {
        this.exceedMaxHint = exceedMaxHint;
    }

    public List<TNPFeed> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPFeed> feedList) {
        this.feedList = feedList;
    }

    public String getRouterScheme() {
        return routerScheme;
    }

    public void setRouterScheme(String routerScheme) {
        this.routerScheme = routerScheme;
    }

    public String getRouterHost() {
        return routerHost;
    }

    public void setRouterHost(String routerHost) {
        this.routerHost = routerHost;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public String getDataRouterScheme() {
        return dataRouterScheme;
    }

    public void setDataRouterScheme(String dataRouterScheme) {
        this.dataRouterScheme = dataRouterScheme;
    }

    public String getDataRouterHost() {
        return dataRouterHost;
    }

    public void setDataRouterHost(String dataRouterHost) {
        this.dataRouterHost = dataRouterHost;
    }

    public String getDataRouterPath() {
        return dataRouterPath;
    }

    public void setDataRouterPath(String dataRouterPath) {
        this.dataRouterPath = dataRouterPath;
    }

    public HashMap<String, Object> getDataRouterParams() {
        return dataRouterParams;
    }

    public void setDataRouterParams(HashMap<String, Object> dataRouterParams) {
        this.dataRouterParams = dataRouterParams;
    }
}
