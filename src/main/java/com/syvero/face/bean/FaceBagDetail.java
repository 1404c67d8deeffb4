/*
 * Bean for a pack's details with getters only, so its values are filled by something other than
 * its own methods.
 */
package com.syvero.face.bean;

/**
 * The pack details inside an entry of my pack list.
 */
public class FaceBagDetail {
    private String name;//名称
    /**
     * A double, so the price is not an exact decimal amount; keep that in mind when comparing or
     * formatting it.
     */
    private double price;//价格
    private String intro;//简介
    private String slogan;//标语
    private int status;//状态
    private int totals;//总数量
    private String picId;//图片ID
    private String mark;//版本
    private String createTime;//创建时间
    private String updateTime;//修改时间

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getIntro() {
        return intro;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getStatus() {
        return status;
    }

    public int getTotals() {
        return totals;
    }

    public String getPicId() {
        return picId;
    }

    public String getMark() {
        return mark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
