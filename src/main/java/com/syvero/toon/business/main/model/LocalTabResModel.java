/*
 * Holds the locally stored home-tab configuration: tab titles by key, a validity window, a version
 * timestamp and the URL of the icon zip. copyIfNeed overwrites it from a ServerTabResModel only
 * when the server timestamp is newer. getIconNames fills a fixed ten-slot array with a normal and
 * a selected icon file name for each of five tabs. The class is Serializable, so the whole state
 * can be stored as one object.
 */
package com.syvero.toon.business.main.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页Tab资源配置的本地model.
 * 另外还提供了判断是否需要用网络配置替换本地配置的基础方法
 */
public class LocalTabResModel implements Serializable {

    /**
     * These keys match ServerTabResModel.KeyTitle.key and prefix the icon file names; KEY_SERVICE
     * gets no icon slot.
     */
    public static final String KEY_TRENDS = "m10001";
    public static final String KEY_NOTIFICATION = "m49";
    public static final String KEY_CONTACT = "m50";
    public static final String KEY_SERVICE = "m51";
    public static final String KEY_DISCOVER = "m52";//发现插件
    public static final String KEY_MY = "m53";

    // 图标文件名后缀
    public static final String ICON_FILE_SUFFIX = ".png";

    /**
     * 生效起始时间
     */
    public long startTime;
    /**
     * 生效结束时间
     */
    public long endTime;
    /**
     * 总配置的虚拟版本号, 只有大于本版本号时, 才会被更新
     */
    public long timestamp;
    /**
     * tab的key与tab标题的对应关系
     */
    public Map<String, String> titles = new HashMap<>();

    /**
     * 下载icon zip图片资源的url
     */
    public String iconZipUrl;

    /**
     * 将各个tab的图标文件名依次写入数组, 数组为null或长度不为10时不做处理
     *
     * @param array 用来接收图标文件名的数组
     */
    public void getIconNames(String[] array) {

        if (null == array) {
            return;
        }

        // Ten slots hold five tabs with two icons each; any other length leaves the array
        // untouched.
        if (array.length != 10) {
            return;
        }
//        首页(未升级)-消息列表-消息列表的图标
//        首页(未升级)-消息列表-消息列表的选中图标
//        首页-联系人列表-联系人列表的图标
//        首页-联系人列表-联系人列表的选中图标
//        首页-trends列表-trends列表的图标
//        首页-trends列表-trends列表的选中图标
//        首页-发现列表-发现列表的图标
//        首页-发现列表-发现列表的选中图标
//        首页-我的列表-我的列表的图标
//        首页-我的列表-我的列表的选中图标

        array[0] = KEY_NOTIFICATION + "_1" + ICON_FILE_SUFFIX;
        // Within each pair, even slots take the "_1" (normal) name and odd slots the "_2"
        // (selected) name, for example KEY_CONTACT followed by "_1.png".
        array[1] = KEY_NOTIFICATION + "_2" + ICON_FILE_SUFFIX;
        array[2] = KEY_CONTACT + "_1" + ICON_FILE_SUFFIX;
        array[3] = KEY_CONTACT + "_2" + ICON_FILE_SUFFIX;
        array[4] = KEY_TRENDS + "_1" + ICON_FILE_SUFFIX;
        array[5] = KEY_TRENDS + "_2" + ICON_FILE_SUFFIX;
        array[6] = KEY_DISCOVER + "_1" + ICON_FILE_SUFFIX;
        array[7] = KEY_DISCOVER + "_2" + ICON_FILE_SUFFIX;
        array[8] = KEY_MY + "_1" + ICON_FILE_SUFFIX;
        array[9] = KEY_MY + "_2" + ICON_FILE_SUFFIX;
    }

    /**
     * 决策是否应该将本地数据替换为{@code net}. 只复制{@code titles}, {@code startTime}, {@code endTime}, {@code timestamp}, {@code iconZipUrl}.
     * 只有{@code net}的时间戳大于本地时间戳时才替换
     *
     * @param net 网络获取到的tab配置数据模型
     * @return 是否替换了数据
     */
    public boolean copyIfNeed(ServerTabResModel net) {
        boolean result = false;
        // A null model or a timestamp of 0 or below returns false and changes nothing.
        if (null != net && net.timestamp > 0) {

            // The timestamp must be strictly greater: with local 5, a server 5 is ignored and a
            // server 6 replaces the data.
            if (net.timestamp > this.timestamp) {
                result = true;
                this.startTime = net.startTime;
                this.endTime = net.endTime;
                this.timestamp = net.timestamp;
                this.iconZipUrl = net.iconZipUrl;

                // Cleared first so keys missing from the new config do not survive; if net.titles
                // is null, the map ends up empty.
                if (!this.titles.isEmpty()) {
                    this.titles.clear();
                }

                if (null != net.titles) {
                    for (ServerTabResModel.KeyTitle keyTitle : net.titles) {
                        // With duplicate keys, the later entry in the array wins.
                        this.titles.put(keyTitle.key, keyTitle.title);
                    }
                }
            }
        }

        return result;
    }
}
