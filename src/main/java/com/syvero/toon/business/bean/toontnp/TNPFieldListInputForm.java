/*
 * Wraps a list of TNPAttachFieldForm; the setter keeps the given list reference, so a null list
 * stays null.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

public class TNPFieldListInputForm {

    private List<TNPAttachFieldForm> fieldList;

    public List<TNPAttachFieldForm> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<TNPAttachFieldForm> fieldList) {
        this.fieldList = fieldList;
    }
}
