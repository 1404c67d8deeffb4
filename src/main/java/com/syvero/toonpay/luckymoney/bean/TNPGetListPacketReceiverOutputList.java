/*
 * Serializable response pairing a list of TNPGetListPacketReceiverOutput entries with a
 * totalRecieverCount string; the list is stored and returned by reference, and the count is not
 * derived from its size.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGetListPacketReceiverOutputList implements Serializable {
    private List<TNPGetListPacketReceiverOutput> list;
    private String totalRecieverCount;

    public List<TNPGetListPacketReceiverOutput> getList() {
        return list;
    }

    public void setList(List<TNPGetListPacketReceiverOutput> list) {
        this.list = list;
    }

    public String getTotalRecieverCount() {
        return totalRecieverCount;
    }

    public void setTotalRecieverCount(String totalRecieverCount) {
        this.totalRecieverCount = totalRecieverCount;
    }
}
