/*
 * Callback that receives the bean of the clicked comment item.
 */
package com.syvero.content2.widget.comment;

public interface OnCommentWidgetClickListener {
    void onCommentItemClick(ICommentWidgetBean bean);
}
