/*
 * Adds to TagInfo one mutable boolean flag that starts false.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.company.TagInfo;

public class TagBean extends TagInfo {
    /**
     * Because the getter is isCheck and the setter is setCheck, bean introspection names this
     * property check, not isCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
