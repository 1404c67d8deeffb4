package com.lorlafen.blelocate.core;

/**
 * 定位点：type 1 室内蓝牙定位（建筑、楼层、坐标），type 0 GPS（Xcor 经度，Ycor 纬度）；
 * status 0 为成功，其余为定位引擎的错误码
 */
public class LocPoint {

    public int status;
    public int type;
    public String building;
    public String Floor;
    public double Xcor;
    public double Ycor;
    /** 未经航向优化的坐标 */
    public double x0;
    public double y0;

    public LocPoint(int status) {
        this.status = status;
    }

    public LocPoint(int type, String building, String floor, double x, double y) {
        this.type = type;
        this.building = building;
        this.Floor = floor;
        this.Xcor = x;
        this.Ycor = y;
    }

    public LocPoint(int type, double longitude, double latitude) {
        this.type = type;
        this.Xcor = longitude;
        this.Ycor = latitude;
        this.x0 = longitude;
        this.y0 = latitude;
    }
}
