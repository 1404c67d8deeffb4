/*
 * Response status contract: 1 means success, 0 means failure.
 */
package com.syvero.content.comment;

public interface IContentCommentOutput {

    Integer BUSINESS_CODE_SUCCESS = 1;
    Integer BUSINESS_CODE_FAILURE = 0;

    Integer getStatus();

}
