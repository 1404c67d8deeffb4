/*
 * Read-only shop entry with the pack's identity, texts, price, stock, sort order, icon and
 * archive. Being Serializable, the list can be stored as the offline cache, and it has no setters.
 */
package com.syvero.face.bean;

import java.io.Serializable;

/**
 * A sticker pack in the shop list (/user/getListFaceBag, /user/getListRecommendFaceBag); kept as the shop's offline cache.
 */
public class TNPFaceShopOutputForm implements Serializable {
    private String faceBagId;//表情包ID
    private String name;//名称
    private double price;//价格
    private String intro;//简介
    private String slogan;//标语
    private int status;//状态
    private int remain;//剩余数量
    /**
     * The position as received; nothing here sorts by it.
     */
    private int orderBy;//排序
    private String picId;//图片ID
    private String picUrl;//表情包图标
    private String mark;//版本
    /**
     * zipId and zipUrl refer to the pack's archive, unlike picId and picUrl, which refer to its
     * icon.
     */
    private String zipId;
    private String zipUrl;

    public String getFaceBagId() {
        return faceBagId;
    }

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

    public int getRemain() {
        return remain;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMark() {
        return mark;
    }

    public String getZipId() {
        return zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }
}
