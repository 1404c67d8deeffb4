package com.syvero.toon.router.provider.app;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable bag of arguments for opening an app; it is passed whole as "info" through the
 * router. Its fields are public and can be set after construction.
 */
public class OpenAppInfo implements Serializable {


    /**
     * The no-arg constructor leaves visitType and registerType at 1, aspect at "1" and companyId
     * at ""; every other field is null, false or 0.
     */
    public OpenAppInfo() {
    }

    /**
     * 必填参数feedId source nameSpace url
     * @param visitType         1：访客身份（非好友） 2：访客身份（好友） 3：本人身份
     * @param registerType      注册类型 1：个人注册 2：组织注册 3：公众号注册
     * @param useCommonLog      是否使用通用log埋点
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog){
        // This constructor sets no requestCode, so it stays 0; that value only matters when
        // useCommonLog is false.
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
    }
    /**
     * 必填参数feedId source nameSpace url
     * @param visitType         1：访客身份（非好友） 2：访客身份（好友） 3：本人身份
     * @param registerType      注册类型 1：个人注册 2：组织注册 3：公众号注册
     * @param useCommonLog      是否使用通用log埋点
     * @param requestCode       请求码 当useCommonLog为false时 ，当前参数生效
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode){
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }
    /**
     * Leaves visitType and registerType at their default of 1.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog) {

        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;

        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
    }

    /**
     *
     * @param feedId        feedId
     * @param source        source
     * @param nameSpace     nameSpace
     * @param url           url
     * @param entity        实体
     * @param backTitle     应用返回头
     * @param useCommonLog  是否使用通用log埋点
     * @param storeId       应用的storeId
     * @param version       应用的版本号
     * @param appFromType   应用来源   "5" 点评应用    "1"应用库
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version, String appFromType) {
        // appFromType is accepted but never stored; apart from that, this constructor matches the
        // ten-argument one below.
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;

        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;

        this.storeId = storeId;
        this.version = version;
    }
    /**
     *
     * @param feedId        feedId
     * @param source        source
     * @param nameSpace     nameSpace
     * @param url           url
     * @param entity        实体
     * @param backTitle     应用返回头
     * @param useCommonLog  是否使用通用log埋点
     * @param requestCode   请求码 当useCommonLog为false时 ，当前参数生效
     * @param storeId       应用的storeId
     * @param version       应用的版本号
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {

        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;

        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;

        this.storeId = storeId;
        this.version = version;
    }

    /**
     *
     * @param feedId            自己的feedId
     * @param beVisitFeedId     被访问的feedId
     * @param source        source
     * @param nameSpace     nameSpace
     * @param url           url
     * @param entity        实体
     * @param backTitle     应用返回头
     * @param visitType         1：访客身份（非好友） 2：访客身份（好友） 3：本人身份
     * @param registerType      注册类型 1：个人注册 2：组织注册 3：公众号注册
     * @param useCommonLog      是否使用通用log埋点
     * @param requestCode   请求码 当useCommonLog为false时 ，当前参数生效
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode){

        // The only constructors that set beVisitFeedId are this one and the two below; with every
        // other constructor it stays null.
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }
    /**
     * visitType and registerType keep their default of 1 here.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode) {

        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;

        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    /**
     *
     * @param feedId            自己的feedId
     * @param beVisitFeedId     被访问的feedId
     * @param source        source
     * @param nameSpace     nameSpace
     * @param url           url
     * @param entity        实体
     * @param backTitle     应用返回头
     * @param useCommonLog  是否使用通用log埋点
     * @param requestCode   请求码 当useCommonLog为false时 ，当前参数生效
     * @param storeId       应用的storeId
     * @param version       应用的版本号
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;

        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;

        this.storeId = storeId;
        this.version = version;
    }
    /**
     * Id of the app to open.
     */
    public String appId;

    /**
     * 自己的feedId
     */
    public String feedId;
    /**
     * 被访问的feedId
     */
    public String beVisitFeedId;
    /**
     * APP依赖来源
     */
    public String source;
    /**
     * 模块命名空间
     */
    public String nameSpace;
    /**
     * 模块的URL
     */
    public String url;
    /**
     * 携带的实体
     */
    public Serializable entity;
    /**
     * 应用返回头
     */
    public String backTitle;
    /**
     * 1：访客身份（非好友） 2：访客身份（好友） 3：本人身份
     */
    public int visitType = 1;
    /**
     * 注册类型 1：个人注册 2：组织注册 3：公众号注册
     */
    public int registerType = 1;
    /**
     * 一些额外参数
     */
    private Map<String, Object> customMapping;
    /**
     * 一些额外参数是否存在
     */
    public boolean hasExtraParams;
    /**
     * 是否使用通用log埋点
     */
    public boolean useCommonLog;
    /**
     * 请求码 当useCommonLog为false时 ，当前参数生效
     */
    public int requestCode;

    /**
     * aspect 类型，用于区分不同的上报种类
     */
    public String aspect = "1";

    /**
     * 应用的storeId
     */
    public String storeId;
    /**
     * 应用的版本
     */
    public String version;
    /**
     * 超链特殊处理
     */    public String companyId = "";
    /**
     * 超链特殊处理
     */
    public boolean isAddApp;
    /**
     * 超链特殊处理
     */
    public String title;

    /**
     * Returns the stored map itself, so changes the caller makes show up in this object.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    /**
     * hasExtraParams is not updated here; callers have to keep it in step with this map
     * themselves.
     */
    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
