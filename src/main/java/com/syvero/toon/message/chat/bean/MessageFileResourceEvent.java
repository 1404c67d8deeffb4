/*
 * Event object pairing one CommonBody.FileBody with a boolean selected flag; the flag stays false
 * until setSelected is called.
 */
package com.syvero.toon.message.chat.bean;

import com.solvotec.tnim.body.CommonBody;

public class MessageFileResourceEvent {
    private CommonBody.FileBody fileBean;
    private boolean isSelected;

    public CommonBody.FileBody getFileBean() {
        return fileBean;
    }

    public void setFileBean(CommonBody.FileBody fileBean) {
        this.fileBean = fileBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
