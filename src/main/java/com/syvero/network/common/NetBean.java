/*
 * Generic holder pairing a MetaBean with a typed data payload; both fields start as null and are
 * read and written only through plain accessors.
 */
package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.MetaBean;

public class NetBean<T> {
    private MetaBean metaBean;
    private T data;

    public MetaBean getMetaBean() {
        return metaBean;
    }

    public void setMetaBean(MetaBean metaBean) {
        this.metaBean = metaBean;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
