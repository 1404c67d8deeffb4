/*
 * Pairs an int event key with a MetaBean result; both are fixed by the constructor and have no
 * setters. DownLoaderTask builds one with Key.DOWNLOAD_FILE.
 */
package syvero.com.app.appManager.utils.event.bean;

import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.Serializable;

/**
 * 全局事件：key 为事件（见 Key），value 为结果（code 为 0 时成功）
 */
public class GlobalBean implements Serializable {

    private int key;
    private MetaBean value;

    public GlobalBean(int key, MetaBean value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public MetaBean getValue() {
        return value;
    }
}
