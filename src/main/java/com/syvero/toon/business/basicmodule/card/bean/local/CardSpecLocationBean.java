/*
 * Serializable record of the location data added while editing a card: location detail text, a
 * coordinate string, a region code string and a list of common positions. The list starts null and
 * is created on the first addSpecLocation call.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import com.syvero.toon.bean.TNPUserCommonPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**记录一次编辑卡片的时候添加的特殊坐标**/
public class CardSpecLocationBean implements Serializable{

    private String locationDetail;//lbs信息

    private List<TNPUserCommonPosition> locationList;//常去地信息  默认为空

    private String locationCoordinate;//当前经纬度

    private String adcodes;//区域编码，仅限于国内地区。长度为6位数字

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public List<TNPUserCommonPosition> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<TNPUserCommonPosition> locationList) {
        this.locationList = locationList;
    }

    /**
     * getLocationList returns null until this or setLocationList runs. Entries are appended as
     * given, so duplicates and nulls are kept.
     */
    public void addSpecLocation(TNPUserCommonPosition data){
        if (locationList == null){
            locationList = new ArrayList<>();
        }
        locationList.add(data);
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
