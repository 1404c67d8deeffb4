/*
 * Picks a random starting IP from a list and walks forward through it once, stopping before it
 * comes back to where the current round began.
 */
package com.syvero.network.common;

import java.util.List;
import java.util.Random;

public class IPGroup {
    private List<String> mIpList;
    private int availableIndex = -1;
    private int flagIndex = -1;

    public IPGroup(List<String> ips) {
        this.mIpList = ips;
        if (mIpList != null && mIpList.size() > 0) {
            Random r = new Random();
            availableIndex = r.nextInt(mIpList.size());
            flagIndex = availableIndex;
        }
    }

    public String getCurrentIp() {
        String ip = null;
        if (availableIndex > -1) {
            flagIndex = availableIndex;
            ip = mIpList.get(availableIndex);
        }
        return ip;
    }

    /**
     * Example with 3 IPs starting at index 1: nextIp returns index 2, then 0, then null because
     * index 1 is the marker; getCurrentIp moves the marker to the current index and starts a new
     * round. A null or empty list gives null from both methods.
     */
    public String nextIp() {
        String ip = null;
        if (availableIndex > -1) {
            int finalIndex = (availableIndex + 1) % mIpList.size();
            if (finalIndex != flagIndex) {
                availableIndex = finalIndex;
                ip = mIpList.get(finalIndex);
            }
        }
        return ip;

    }

    public List<String> getIps() {
        return mIpList;
    }

}
