/*
 * Input for creating a saved text entry for a user: userId, a short simpleName label and the
 * content, each stored as given.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 新建常用信息
 */
public class TNPUserCreateCommonInfoInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String simpleName;
    /**
     * No length or emptiness check is made on the content here.
     */
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
