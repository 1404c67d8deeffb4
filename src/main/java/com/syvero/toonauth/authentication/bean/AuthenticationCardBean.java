/*
 * Read-only query result holding a list of icon entries, each exposing only an icon address. The
 * list is null unless it is filled.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二代名片（电子证照）图标查询结果
 */
public class AuthenticationCardBean implements Serializable {
    private List<EcardIconsInfoListBean> ecardIconsInfoList;

    public List<EcardIconsInfoListBean> getEcardIconsInfoList() {
        return ecardIconsInfoList;
    }

    /**
     * Static nested, so it can be created without an outer instance, as deserializers require.
     */
    public static class EcardIconsInfoListBean implements Serializable {
        private String iconUrl;    //名片图标地址

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
