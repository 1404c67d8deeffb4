/*
 * A serializable request holding the deployment type and page number and size, all as strings. It
 * has setters only, so the values cannot be read back through this class.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetAppInfoInput implements Serializable {

    private String deploymentType;
    private String pageSize;
    private String pageNum;

    public void setDeploymentType(String deploymentType) {
        this.deploymentType = deploymentType;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
