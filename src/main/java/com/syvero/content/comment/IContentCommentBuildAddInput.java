/*
 * Callback that receives a built add-comment input or a build failure.
 */
package com.syvero.content.comment;

public interface IContentCommentBuildAddInput {

    void buildSuccess(IContentCommentAddInput commentAddInput);

    void buildFalure(Throwable e);
}
