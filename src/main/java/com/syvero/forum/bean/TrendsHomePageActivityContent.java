/*
 * Models activity content as six wrapped fields: from, image, price, time and title are each a
 * ValueBean holding one string, and location is a LocationBean holding one string. Reading a value
 * takes two steps, e.g. getTitle().getValue(), and either step can give null; the outer step does
 * so when the field is unset.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * The content of a shared activity: where it comes from, its picture, title, time, place and
 * price, each an item of its own.
 */
public class TrendsHomePageActivityContent implements Serializable {
    private ValueBean from;
    private ValueBean image;
    private LocationBean location;
    private ValueBean price;
    private ValueBean time;
    private ValueBean title;

    public ValueBean getFrom() {
        return from;
    }

    public void setFrom(ValueBean from) {
        this.from = from;
    }

    public ValueBean getImage() {
        return image;
    }

    public void setImage(ValueBean image) {
        this.image = image;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public ValueBean getPrice() {
        return price;
    }

    public void setPrice(ValueBean price) {
        this.price = price;
    }

    public ValueBean getTime() {
        return time;
    }

    public void setTime(ValueBean time) {
        this.time = time;
    }

    public ValueBean getTitle() {
        return title;
    }

    public void setTitle(ValueBean title) {
        this.title = title;
    }

    /**
     * ValueBean wraps one string under a field named value. It and LocationBean are static and
     * Serializable, which Java serialization needs for the outer bean to serialize with them.
     */
    public static class ValueBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Kept apart from ValueBean although it also holds one string, because its single field is
     * named location rather than value.
     */
    public static class LocationBean implements Serializable {
        private String location;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
