/*
 * Carries the response for one emoji pack's details. It holds pack data such as name, price,
 * counts, status, slogan and intro, a download flag, the picture and zip fields, and the pack's
 * emoji as a list of FaceDetail. It is a plain bean, and its toString builds a one-line dump that
 * includes the nested list.
 */
package com.syvero.face.bean;

import java.util.List;

/**
 * 获取表情包详情的返回数据
 */
public class TNPFaceDetailOutputForm {
    /**
     * A primitive long, so a missing id reads 0, while the request form holds the same id as a
     * boxed Long.
     */
    private long faceBagId;//表情包ID
    private String name;//名称
    /**
     * Kept as text as received; parse it before any arithmetic.
     */
    private String price;//原价
    /**
     * totals and remain are separate counts, and nothing here checks that remain is at most
     * totals.
     */
    private int totals;//总数量
    private int remain;//剩余数量
    /**
     * status, isDownload and orderBy are plain ints whose codes are not interpreted in this class.
     */
    private int status;//状态
    private String lineTime;//失效时间
    private int amount;//点赞数
    private String slogan;//标语
    private String intro;//简介
    private String mark;//版本
    private int orderBy;//排序
    private String picId;//图片ID
    private String picUrl;//表情包图标
    private int isDownload;//是否下载
    /**
     * Null until set, in which case toString prints faceResultList=null.
     */
    private List<FaceDetail> faceResultList;//表情列表
    private String zipId;
    private String zipUrl;

    public long getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(long faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public List<FaceDetail> getFaceResultList() {
        return faceResultList;
    }

    public void setFaceResultList(List<FaceDetail> faceResultList) {
        this.faceResultList = faceResultList;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getLineTime() {
        return lineTime;
    }

    public void setLineTime(String lineTime) {
        this.lineTime = lineTime;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Joins every field except zipId and zipUrl. The list part uses FaceDetail.toString for each
     * element; for example, a one-element ArrayList prints faceResultList=[FaceDetail{faceId='1',
     * faceName='a', facePicId='p1'}].
     */
    @Override
    public String toString() {
        return "TNPFaceDetailOutputForm{" +
                "faceBagId=" + faceBagId +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", totals=" + totals +
                ", remain=" + remain +
                ", status=" + status +
                ", lineTime='" + lineTime + '\'' +
                ", amount=" + amount +
                ", slogan='" + slogan + '\'' +
                ", intro='" + intro + '\'' +
                ", mark='" + mark + '\'' +
                ", orderBy=" + orderBy +
                ", picId=" + picId +
                ", picUrl='" + picUrl + '\'' +
                ", isDownload=" + isDownload +
                ", faceResultList=" + faceResultList +
                '}';
    }
}
