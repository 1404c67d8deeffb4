/*
 * An immutable record of one line of the region list. AreaDBMgr builds one per line and matches on
 * its fields.
 */
package com.syvero.toon.common.dao.area;

/**
 * One region: a district (or a city when district is empty) with its province and city names.
 */
public class Area {

    /**
     * The key that getAreaByDistrictCode matches on.
     */
    private String districtCode;

    private String province;

    private String city;

    /**
     * Empty on a city's own line; getDistricts leaves those lines out.
     */
    private String district;

    public Area(String districtCode, String province, String city, String district) {
        this.districtCode = districtCode;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
