/*
 * Holds a collect id and an int status, which defaults to 0, behind plain accessors. The class is
 * marked with IRouter.
 */
package com.syvero.forum.bean;

import com.solbeto.router.interfaces.IRouter;

public class CollectionBean implements IRouter {
    private String collectId;
    private int status;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
