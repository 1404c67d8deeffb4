/*
 * Gives every view callback an empty body, so a screen can extend this class and override only the
 * results it handles; the rest are ignored.
 */
package com.syvero.content.comment.impl;

import com.syvero.content.comment.IContentCommentListOutput;
import com.syvero.content.comment.IContentCommentOutput;
import com.syvero.content.comment.IContentCommentView;

public abstract class AContentCommentView implements IContentCommentView {
    @Override
    public void onCommentListResponseSuccess(IContentCommentListOutput contentDetailCommentOutput) {

    }

    @Override
    public void onCommentListResponseFailure(Throwable e) {

    }

    @Override
    public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E data) {

    }

    @Override
    public void onCommentAddResponseFailure(Throwable e) {

    }

    /**
     * positionInDetail is the value the caller passed to requestDelComment, handed back unchanged.
     */
    @Override
    public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E data, int positionInDetail) {

    }

    @Override
    public void onCommentDelResponseFailure(Throwable e) {

    }
}
