/*
 * Callbacks for a clicked like entry and the display-all action, each given a bean.
 */
package com.syvero.content2.widget.like;

public interface OnLikeWidgetClickListener {
    void onLikeItemClick(ILikeWidgetBean bean);

    void onLikeDisplayAllClick(ILikeWidgetBean bean);
}
