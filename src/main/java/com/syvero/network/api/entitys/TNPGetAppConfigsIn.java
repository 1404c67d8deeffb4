/*
 * Request body for the CA config query, holding the requested module codes and the client's
 * version.
 */
package com.syvero.network.api.entitys;

public class TNPGetAppConfigsIn {

	private String moduleCode;// 需要获取配置的模块code，多个逗号分割
	private String version;// 版本号，服务端根据版本号返回修改的配置

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
