package com.syvero.topline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The banner item's content (the rss content of a show-type 9 item): its media list.
 */
public class ToplineMainListContent implements Serializable {

    private List<ToplineImageContentItem> mediaList;

    public List<ToplineImageContentItem> getMediaList() {
        return mediaList;
    }
}
