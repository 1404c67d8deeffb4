/*
 * Immutable record of one main-thread block; toString puts the time cost on the first line and the
 * sampled stack text after it.
 */
package com.syvero.toon.monitor.blockcanary.internal;

/**
 * One detected block of the main thread: how long the dispatch took and the sampled stacks.
 */
public class BlockInfo {
    private long timeCost;
    private String stacks;

    public BlockInfo(long timeCost, String stacks) {
        this.timeCost = timeCost;
        this.stacks = stacks;
    }

    public long getTimeCost() {
        return timeCost;
    }

    @Override
    public String toString() {
        return "timeCost = " + timeCost + "\n" + stacks;
    }
}
