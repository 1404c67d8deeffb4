/*
 * Serializable bean for one menu entry: resource ids for its icon and title and a showMore flag.
 * The ids are ints that a caller resolves through the app's resources. They read 0 when unset, and
 * showMore reads false.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * One entry of the property manager menu.
 */
public class DgCommunityPropertyInfo implements Serializable {
    private int iconResId;
    private int titleResId;
    private boolean showMore;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
