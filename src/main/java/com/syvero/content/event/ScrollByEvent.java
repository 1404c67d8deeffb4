/*
 * Immutable command asking a receiver to scroll by dx and dy, carrying a tag along with them,
 * while toString prints all three fields.
 */
package com.syvero.content.event;

/**
 * 要求滚动一段距离的命令。
 *
 */

public final class ScrollByEvent {

    public final int dx;

    public final int dy;

    public final String tag;

    public ScrollByEvent(int dx, int dy, String tag) {
        this.dx = dx;
        this.dy = dy;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "ScrollByEvent{"
                + "dx=" + dx + ", dy=" + dy +
                ", tag='" + tag + '\'' +
                '}';
    }
}
