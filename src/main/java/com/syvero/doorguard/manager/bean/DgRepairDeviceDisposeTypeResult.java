/*
 * Serializable bean for one dispose option: a string code, a message to show and a select flag.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * A way an admin can dispose a repair request.
 */
public class DgRepairDeviceDisposeTypeResult implements Serializable {
    private String code;
    private String msg;
    /**
     * select defaults to false, and a list can flip it on each item to mark which option is
     * picked.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
