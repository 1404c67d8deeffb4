/*
 * Wraps a single TNPUserCommonPosition, null until set, in a class that implements IRouter without
 * overriding anything itself.
 */
package com.syvero.user.common.tnp;

import com.syvero.toon.bean.TNPUserCommonPosition;
import com.solbeto.router.interfaces.IRouter;

/**
 * 新增位置信息后的 返回数据
 */

public class TNPUserCreateCommonPositionOutput implements IRouter{

    private TNPUserCommonPosition commonPosition;

    public TNPUserCommonPosition getCommonPosition() {
        return commonPosition;
    }

    public void setCommonPosition(TNPUserCommonPosition commonPosition) {
        this.commonPosition = commonPosition;
    }
}
