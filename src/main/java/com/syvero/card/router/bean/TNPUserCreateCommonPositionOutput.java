/*
 * Holds a single common position in an IRouter-typed object; the position stays null until
 * setCommonPosition is called.
 */
package com.syvero.card.router.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

public class TNPUserCreateCommonPositionOutput implements IRouter {
    private TNPUserCommonPosition commonPosition;

    public TNPUserCommonPosition getCommonPosition() {
        return commonPosition;
    }

    public void setCommonPosition(TNPUserCommonPosition commonPosition) {
        this.commonPosition = commonPosition;
    }
}
