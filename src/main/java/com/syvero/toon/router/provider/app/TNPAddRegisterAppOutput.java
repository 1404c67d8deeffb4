/*
 * Carries the id given to a newly registered app, as a boxed Long that stays null until it is set.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPAddRegisterAppOutput implements Serializable {
	/**
	 * 该注册应用的AppRegisterId
	 */
	private Long appRegisterId;

	public Long getAppRegisterId() {
		return appRegisterId;
	}

	public void setAppRegisterId(Long appRegisterId) {
		this.appRegisterId = appRegisterId;
	}
}
