/*
 * Request body naming the single content a like or unlike applies to.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Like or unlike of one content.
 */
public class DoLikeInput implements Serializable {
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
