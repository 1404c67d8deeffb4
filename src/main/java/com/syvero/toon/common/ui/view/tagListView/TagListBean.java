/*
 * Plain holder for one tag. The id and title are set at construction or through setters, along
 * with a checked flag, an attached object and the TagViews that shows the tag.
 */
package com.syvero.toon.common.ui.view.tagListView;

/**
 * One tag of a TagListView: its text, whether it is checked, the data it stands for and the view
 * that shows it.
 */
public class TagListBean {

    private int id;
    private String title;
    private boolean checked;
    /**
     * Any object the caller attaches; this class never reads it.
     */
    private Object obj;
    /**
     * Set through setBv; this class has no getter for it.
     */
    private TagViews bv;

    public TagListBean() {
    }

    public TagListBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setBv(TagViews bv) {
        this.bv = bv;
    }
}
