/*
 * Aggregates read-receipt data for one entry: two counters and the list of individual receipts.
 * Setters return this, so a result can be built in one chain, e.g. new
 * ReadReceiptResult().setDiffusionCount(5).setReadReceiptCount(2).
 */
package com.syvero.trends.bean;

import java.util.List;

public class ReadReceiptResult {
    private Integer diffusionCount;
    private Integer readReceiptCount;
    /**
     * Stored by reference and may be null; the counters are not derived from its size.
     */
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
