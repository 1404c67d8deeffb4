/*
 * Wraps the question strings returned for a user's secret questions in a serializable bean.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * 获取密保问题的output
 */
public class TNPUserGetSecretQuestionOutput implements Serializable {
    /**
     * Null until set; the setter keeps the caller's list itself rather than a copy.
     */
    private List<String> userQuestions;

    private static final long serialVersionUID = 1L;

    public List<String> getUserQuestions() {
        return userQuestions;
    }

    public void setUserQuestions(List<String> userQuestions) {
        this.userQuestions = userQuestions;
    }
}
