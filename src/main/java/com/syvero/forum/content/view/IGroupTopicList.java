/*
 * Declares the group topic list callbacks, adding pull-up refresh and RecyclerView scroll-state
 * events to the decoupled listener it extends.
 */
package com.syvero.forum.content.view;

import android.support.v7.widget.RecyclerView;

import com.syvero.toon.common.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

/**
 * 小组观点列表Decouple
 */

public interface IGroupTopicList extends IGroupTopicListDecouple {

    /**
     * 列表回调接口
     */
    interface GroupTopicListListener extends IGroupTopicListListenerDecouple {
        void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView);
        void onScrollStateChanged(RecyclerView refreshView, int newState);
    }
}
