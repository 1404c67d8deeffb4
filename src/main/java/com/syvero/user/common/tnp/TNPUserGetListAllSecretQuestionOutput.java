/*
 * Serializable description of one security question, exposing its id, its text and its answer type
 * as strings through getters.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 密保问题
 */
public class TNPUserGetListAllSecretQuestionOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a string key, so compare it with equals rather than ==.
     */
    private String questionId;
    private String questionContent;
    //答案类型, "2" 为日期
    private String answerType;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getAnswerType() {
        return answerType;
    }
}
