/*
 * Input bean for the card chooser that adds a title, a class name and a free-form data string to
 * DgBaseInput, and stores each value as given.
 */
package com.syvero.doorguard.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * What the card chooser shows and where it goes next.
 */
public class TNPDoorGuardChooseCardInput extends DgBaseInput {
    private String title;
    /**
     * className is plain text, and nothing here checks that it names a real class.
     */
    private String className;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
