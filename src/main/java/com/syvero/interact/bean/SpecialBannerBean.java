/*
 * Read-only banner row of a special: a title and its SpecialSubBannerItem pages, filled only by
 * parsing since there are no setters.
 */
package com.syvero.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A special's banner (rss content of a banner row): its title and pages.
 */
public class SpecialBannerBean implements Serializable {
    private String title;
    private List<SpecialSubBannerItem> bannerList;

    public String getTitle() {
        return title;
    }

    public List<SpecialSubBannerItem> getBannerList() {
        return bannerList;
    }
}
