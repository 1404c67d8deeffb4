/*
 * Contract for a group topic list driven by a host screen. The host calls init with its activity,
 * group info, a listener and a view. It then forwards lifecycle and activity results, triggers
 * pull-up or pull-down loads and asks isScrollTop. The list reports load start and end, refresh
 * completion and scrolling back through the nested listener.
 */
package com.syvero.toon.common.protocols.forumcontent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @desc GroupTopicListDecouple高内聚低耦合接口
 */
public interface IGroupTopicListDecouple {
    void setGroupName(String groupName);

    void init(Activity activity, IContentGroupInfo contentGroupInfo, IGroupTopicListListenerDecouple listenerDecouple, View view);

    void onDestroy();//生命周期

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pullUp();

    void pullDown();

    void createContent();

    boolean isScrollTop();

    interface IGroupTopicListListenerDecouple {
        void onLoadStart();

        void onLoadEnd();

        void onPullUpRefreshComplete();

        void onPullDownRefreshComplete();

        void onRefreshHeaderTopData();

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        boolean isIntercept();
    }

    RecyclerView getRecyclerview();
}
