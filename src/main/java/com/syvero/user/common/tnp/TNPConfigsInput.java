/*
 * Carries a single moduleCode string, null until set, with no checks in its setter.
 */
package com.syvero.user.common.tnp;

/**
 * 后台获取配置数据 请求数据
 */

public class TNPConfigsInput {

    private String moduleCode;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
}
