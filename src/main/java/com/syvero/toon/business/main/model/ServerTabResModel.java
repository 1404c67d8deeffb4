/*
 * Holds the home-tab configuration the server sends, filled in by Gson. The @SerializedName fields
 * map the server's JSON names onto the same field names LocalTabResModel uses, and
 * LocalTabResModel.copyIfNeed copies them when the timestamp is newer. mock builds a sample
 * instance with one title for each of five tab keys.
 */
package com.syvero.toon.business.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端下发的首页Tab资源配置
 */
public class ServerTabResModel {

    /**
     * 配置的虚拟版本号, 要大于本地配置的虚拟版本, 才会被更新
     */
    public long timestamp;

    /**
     * 生效起始时间
     */
    @SerializedName("publishStartTime")
    public long startTime;

    /**
     * 生效结束时间
     */
    @SerializedName("publishEndTime")
    public long endTime;

    /**
     * 各个tab的key与标题
     */
    @SerializedName("list")
    public KeyTitle[] titles;

    /**
     * 下载icon zip图片资源的url
     */
    @SerializedName("resourceUrl")
    public String iconZipUrl;

    /**
     * 单纯的<String, String>
     */
    public static class KeyTitle {

        /**
         * tab的key, 与图标文件名相关
         */
        @SerializedName("iconType")
        public String key;

        /**
         * tab底部的文字
         */
        public String title;

        /**
         * Gives Gson a no-argument constructor to create entries with.
         */
        public KeyTitle() {
        }

        public KeyTitle(String key, String title) {
            this.key = key;
            this.title = title;
        }
    }

    /**
     * The mock leaves timestamp at 0, so copyIfNeed rejects it unless a caller sets a positive
     * timestamp.
     */
    public static ServerTabResModel mock() {
        ServerTabResModel mocked = new ServerTabResModel();

        long time = System.currentTimeMillis();

        // Five entries, one per tab key except KEY_SERVICE, in a different order from
        // getIconNames.
        mocked.titles = new KeyTitle[5];
        mocked.titles[0] = new KeyTitle(LocalTabResModel.KEY_CONTACT, "通讯录哈");
        mocked.titles[1] = new KeyTitle(LocalTabResModel.KEY_DISCOVER, "发现哈");
        mocked.titles[2] = new KeyTitle(LocalTabResModel.KEY_MY, "我的哈");
        mocked.titles[3] = new KeyTitle(LocalTabResModel.KEY_NOTIFICATION, "通知哈");
        mocked.titles[4] = new KeyTitle(LocalTabResModel.KEY_TRENDS, "动态哈");

        mocked.iconZipUrl = "http://www.google.com";

        // The validity window runs from 1,000,000 ms (about 16.7 minutes) before the current time
        // to the same span after it.
        mocked.startTime = time - 1000000L;
        mocked.endTime = time + 1000000L;

        return mocked;
    }
}
