/*
 * Serializable search reply whose docs list mixes app results with hint rows, told apart by
 * viewType. App fields are read-only. Hint fields have setters, so client code can build hint rows
 * itself.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务搜索结果
 */
public class SearchServiceResponse implements Serializable {

    private List<DocsBean> docs;  //搜索到的应用

    public List<DocsBean> getDocs() {
        return docs;
    }

    /**
     * 一条搜索结果；viewType 1 为提示项（无网络、无结果），name 标明是哪一种，address 为提示文字
     */
    public static class DocsBean implements Serializable {
        /**
         * 0 by default, so a doc with no viewType is treated as an app result, not a hint.
         */
        private int viewType;
        private String name;
        private String address;
        private String title;           //应用名称
        private String picture_url;     //应用图标
        private String link_url;        //应用链接
        private String androidUrl;      //原生应用下载地址
        /**
         * Primitive int, so a missing type reads as 0, not the native value 1.
         */
        private int appType;            //1 原生应用
        /**
         * A String here, unlike the Long appId of FirstPageInfo, so converting between the two
         * needs parsing.
         */
        private String appId;
        private int isAuthentication;   //打开应用需要的认证级别

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public int getAppType() {
            return appType;
        }

        public String getAppId() {
            return appId;
        }

        public int getIsAuthentication() {
            return isAuthentication;
        }
    }
}
