/*
 * A named interest with a checked flag; the flag is set with setIsCheck and read with isCheck, and
 * it reads false when unset.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPInterest implements Serializable {

    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
