/*
 * Combines a diffusion count, a read receipt count and a list of ReadReceiptListResult. Each
 * setter returns this, so a result can be built in one chained expression, for example new
 * ReadReceiptResult().setReadReceiptCount(2).setReadReceiptList(list). readReceiptCount is stored
 * apart from the list and is not checked against its size.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class ReadReceiptResult {

    private Integer diffusionCount;
    private Integer readReceiptCount;
    private List<ReadReceiptListResult> readReceiptList;

    public Integer getDiffusionCount() {
        return diffusionCount;
    }

    public ReadReceiptResult setDiffusionCount(Integer diffusionCount) {
        this.diffusionCount = diffusionCount;
        return this;
    }

    public Integer getReadReceiptCount() {
        return readReceiptCount;
    }

    public ReadReceiptResult setReadReceiptCount(Integer readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
        return this;
    }

    public List<ReadReceiptListResult> getReadReceiptList() {
        return readReceiptList;
    }

    public ReadReceiptResult setReadReceiptList(List<ReadReceiptListResult> readReceiptList) {
        this.readReceiptList = readReceiptList;
        return this;
    }
}
