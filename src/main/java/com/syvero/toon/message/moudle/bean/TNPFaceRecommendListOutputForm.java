package com.syvero.toon.message.moudle.bean;

import java.util.List;

/**
 * 推荐表情包列表
 */
public class TNPFaceRecommendListOutputForm {

    private List<TNPFaceShopOutputForm> data; //表情包

    public List<TNPFaceShopOutputForm> getData() {
        return data;
    }

    public void setData(List<TNPFaceShopOutputForm> data) {
        this.data = data;
    }
}
