package com.syvero.content.bean;

import java.io.Serializable;

/**
 * The rssContent of an activity-type trend: each field is a labelled value.
 */
public class TrendsHomePageActivityContent implements Serializable {
    private Item from;
    private Item image;
    private Item location;
    private Item price;
    private Item time;
    private Item title;

    public Item getFrom() {
        return from;
    }

    public Item getImage() {
        return image;
    }

    public Item getLocation() {
        return location;
    }

    public Item getPrice() {
        return price;
    }

    public Item getTime() {
        return time;
    }

    public Item getTitle() {
        return title;
    }

    /** One field of the activity. */
    public static class Item implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
