/*
 * Output object that wraps a single TNPUserCommonPosition behind one getter and setter, and is
 * marked as an IRouter.
 */
package com.syvero.round.bean;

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
