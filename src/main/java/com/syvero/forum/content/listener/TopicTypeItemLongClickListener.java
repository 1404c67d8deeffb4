/*
 * Callback taking a TopicTypeListBean and returning a boolean to its caller.
 */
package com.syvero.forum.content.listener;

import com.syvero.forum.content.bean.TopicTypeListBean;

public interface TopicTypeItemLongClickListener {

    boolean onLongClick(TopicTypeListBean bean);

}
