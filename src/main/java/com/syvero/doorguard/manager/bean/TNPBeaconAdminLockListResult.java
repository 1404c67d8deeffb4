/*
 * Gson-mapped list of the door locks an admin manages in the current community, grouped by door
 * kind. The server sends a JSON object whose keys are the digits 0 to 4, and each @SerializedName
 * binds one key to its own ArrayList field. A key the server leaves out keeps that field at its
 * default of null rather than an empty list, so callers must check each group for null before
 * iterating it.
 */
package com.syvero.doorguard.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取当前社区的管理下门禁列表
 */
public class TNPBeaconAdminLockListResult implements Serializable {
    /**
     * 0=外门
     */
    @SerializedName("0")
    private ArrayList<TNPBeaconAdminLockListItem> OUT_DOOR;
    /**
     * 1=楼宇门
     */
    @SerializedName("1")
    private ArrayList<TNPBeaconAdminLockListItem> UNIT_DOOR;
    /**
     * 2=车库
     */
    @SerializedName("2")
    private ArrayList<TNPBeaconAdminLockListItem> GARAGE_DOOR;
    /**
     * 3=设备间门
     */
    @SerializedName("3")
    private ArrayList<TNPBeaconAdminLockListItem> EQUIPMENT_DOOR;
    /**
     *  4=其他类型门
     */
    @SerializedName("4")
    private ArrayList<TNPBeaconAdminLockListItem> OTHER_DOOR;

    /**
     * Returns the stored list itself with no copy, so a caller that changes it changes this
     * object; the result may be null.
     */
    public ArrayList<TNPBeaconAdminLockListItem> getOUT_DOOR() {
        return OUT_DOOR;
    }

    public void setOUT_DOOR(ArrayList<TNPBeaconAdminLockListItem> OUT_DOOR) {
        this.OUT_DOOR = OUT_DOOR;
    }

    public ArrayList<TNPBeaconAdminLockListItem> getUNIT_DOOR() {
        return UNIT_DOOR;
    }

    public void setUNIT_DOOR(ArrayList<TNPBeaconAdminLockListItem> UNIT_DOOR) {
        this.UNIT_DOOR = UNIT_DOOR;
    }

    public ArrayList<TNPBeaconAdminLockListItem> getGARAGE_DOOR() {
        return GARAGE_DOOR;
    }

    public void setGARAGE_DOOR(ArrayList<TNPBeaconAdminLockListItem> GARAGE_DOOR) {
        this.GARAGE_DOOR = GARAGE_DOOR;
    }

    public ArrayList<TNPBeaconAdminLockListItem> getEQUIPMENT_DOOR() {
        return EQUIPMENT_DOOR;
    }

    public void setEQUIPMENT_DOOR(ArrayList<TNPBeaconAdminLockListItem> EQUIPMENT_DOOR) {
        this.EQUIPMENT_DOOR = EQUIPMENT_DOOR;
    }

    /**
     * Only keys 0 to 4 have fields here, and Gson skips any other key in the JSON.
     */
    public ArrayList<TNPBeaconAdminLockListItem> getOTHER_DOOR() {
        return OTHER_DOOR;
    }

    public void setOTHER_DOOR(ArrayList<TNPBeaconAdminLockListItem> OTHER_DOOR) {
        this.OTHER_DOOR = OTHER_DOOR;
    }
}
