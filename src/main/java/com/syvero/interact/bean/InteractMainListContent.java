/*
 * Read-only content of one main list item, filled only by parsing since it has no setters. The
 * count nums is kept as a String. mediaList holds the item's ImageContentItem pictures and stays
 * null when the data leaves it out.
 */
package com.syvero.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The content (rss content) of a main list item: title, source, type, a count (nums, of a topic) and its pictures.
 */
public class InteractMainListContent implements Serializable {
    private String title;
    private String source;
    private String type;
    private String nums;
    private List<ImageContentItem> mediaList;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getNums() {
        return nums;
    }

    public List<ImageContentItem> getMediaList() {
        return mediaList;
    }
}
