/*
 * Wraps a single TNPUserCommonPosition behind a getter and setter and is typed as an IRouter; the
 * reference is stored as passed, null included.
 */
package com.syvero.forum.bean;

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
