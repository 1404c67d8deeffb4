/*
 * Holds the recommended packs as shop entries under data, with a getter only.
 */
package com.syvero.face.bean;

import java.util.List;

/**
 * Reply of /user/getListRecommendFaceBag.
 */
public class TNPFaceRecommendListOutputForm {
    private List<TNPFaceShopOutputForm> data;//推荐的表情包

    public List<TNPFaceShopOutputForm> getData() {
        return data;
    }
}
