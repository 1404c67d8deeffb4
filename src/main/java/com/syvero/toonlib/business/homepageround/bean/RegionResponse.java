/*
 * Serializable region list reply; exist tells whether the region already chosen is still in the
 * list, and it is false when absent from the data.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 区域列表数据
 */
public class RegionResponse implements Serializable {

    private List<RegionBean> regions;  //区域列表
    private boolean exist;  //已选区域是否仍在列表中

    public List<RegionBean> getRegions() {
        return regions;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
