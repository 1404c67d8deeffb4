/*
 * A write-only request form for card recommendations. count and seqNo are strings, and either
 * stays null until set.
 */
package com.syvero.relationship.bean;

/**
 * 名片推荐请求的参数: a page of count cards, the seqNo-th page.
 */
public class CardRecommendEntity {

    private String count;

    private String seqNo;

    public void setCount(String count) {
        this.count = count;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
