/*
 * Request parameters for one page of the emoji shop list: a start offset, a page size and a
 * version string.
 */
package com.syvero.face.bean;

/**
 * 获取表情商店列表方法的请求参数
 */

public class TNPFaceShopInputForm {
    /**
     * Both fetchBegin and fetchNum are primitive ints, so a form left unset carries 0 for each.
     */
    private int fetchBegin;//从第几条数据开始读取
    private int fetchNum;//拉取的数量
    private String version;//版本号

    public int getFetchBegin() {
        return fetchBegin;
    }

    public void setFetchBegin(int fetchBegin) {
        this.fetchBegin = fetchBegin;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
