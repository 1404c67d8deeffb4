/*
 * Single-method callback that hands the implementer a TopicTypeListBean.
 */
package com.syvero.forum.content.listener;

import com.syvero.forum.content.bean.TopicTypeListBean;

public interface TopicTypeItemClickListener {

    void onClick(TopicTypeListBean bean);

}
