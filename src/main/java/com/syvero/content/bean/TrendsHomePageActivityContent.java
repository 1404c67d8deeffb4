/*
 * Maps an activity trend's content into six fields, each a nested object, so a reader gets the
 * price text with getPrice().getValue(). Every level implements Serializable, so the whole tree
 * can be serialized along with the object holding it.
 */
package com.syvero.content.bean;

import java.io.Serializable;

/**
 * The rssContent of an activity-type trend: each field is a labelled value.
 */
public class TrendsHomePageActivityContent implements Serializable {
    /**
     * Any of these nested objects is null when its key is missing, so a chained call such as
     * getPrice().getValue() throws; test the outer object first.
     */
    private Item from;
    private Item image;
    private Location location;
    private Item price;
    private Item time;
    private Item title;

    public Item getFrom() {
        return from;
    }

    public Item getImage() {
        return image;
    }

    public Location getLocation() {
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

    /** Where the activity takes place. */
    public static class Location implements Serializable {
        /**
         * Unlike Item, the text of a location sits under a location key, not under a value key.
         */
        private String location;

        public String getLocation() {
            return location;
        }
    }

    /** One field of the activity. */
    public static class Item implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
