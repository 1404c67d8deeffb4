/*
 * Callback reporting which comment row was tapped, with its bean.
 */
package com.syvero.interact.listener;

import com.syvero.interact.trends.bean.CommentItemBean;

public interface OnCommentItemClickListener {

    void onCilck(int position, CommentItemBean commentItemBean);
}
