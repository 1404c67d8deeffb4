/*
 * Groups a post's thumbnail items with its counts. The total and the shown count differ when the
 * list holds fewer pictures than the post, e.g. a post with 9 pictures and 3 shown has total 9 and
 * imgCount 3.
 */
package com.syvero.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The thumbnails of a post's pictures: the address root their paths hang on, how many pictures
 * the post has, how many the list shows and in which direction (0 or 1), and the items.
 */
public class TrendsThumbnailBean implements Serializable {

    private String root;
    private int total;
    private int imgCount;
    /**
     * The setter takes any int; nothing here keeps the value to 0 or 1.
     */
    private int direction;
    /**
     * Null until it is set or parsed; no empty list is put in its place, so test for null before
     * iterating.
     */
    private List<TrendsThumbnailBeanItem> list;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public List<TrendsThumbnailBeanItem> getList() {
        return list;
    }

    public void setList(List<TrendsThumbnailBeanItem> list) {
        this.list = list;
    }
}
