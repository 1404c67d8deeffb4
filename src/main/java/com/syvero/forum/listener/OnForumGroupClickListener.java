/*
 * Callback that receives the ForumMainGroupContentItem of the group that was clicked.
 */
package com.syvero.forum.listener;

import com.syvero.forum.bean.ForumMainGroupContentItem;

/**
 * 备注 监听GroupContentAdapter中群点击事件
 */
public interface OnForumGroupClickListener {

    void clickGroup(ForumMainGroupContentItem forumMainGroupContentItem);
}
