/*
 * Wraps the list of SdkModel entries. The list is stored as passed, so a null list stays null.
 */
package com.syvero.toonauth.authentication.bean;

import java.util.List;

public class SdkOutput {
    private List<SdkModel> list;

    public List<SdkModel> getList() {
        return list;
    }

    public SdkOutput setList(List<SdkModel> list) {
        this.list = list;
        return this;
    }
}
