/*
 * Declares the contract for topic subscription pages. Unlike the other contracts here, its View
 * and Presenter extend no base interface. The Presenter loads first and next pages and subscribes
 * or cancels, passing the feed and topic ids. The Model performs both operations as Observables
 * and takes the owner's feed id separately.
 */
package com.syvero.trends.contract;

import android.support.v7.widget.RecyclerView;

import com.syvero.trends.bean.ClickSubscriptionOrCancelInput;
import com.syvero.search.bean.ClickSubscriptionOrCancelOutput;
import com.syvero.trends.bean.GetSubscriptionTopicOutput;
import com.syvero.trends.bean.TopicsBean;
import com.syvero.trends.bean.input.GetSubscriptionTopicInput;

import java.util.List;

import rx.Observable;

public interface TopicSubscriptionContract {
    interface View {

        /**
         * Topics arrive as a list of lists of TopicsBean, whereas the subscribed page receives a
         * GetSubscriptionTopicOutput.
         */
        void loadSubscriptionData(List<List<TopicsBean>> list);

        void loadSubscribed(GetSubscriptionTopicOutput output);

        void loadNextPageSubscriptionData(List<List<TopicsBean>> list);

        void loadNextPageSubscribedData(GetSubscriptionTopicOutput output);

        /**
         * The clicked RecyclerView.ViewHolder is passed back with the server output, so the view
         * can update that one row.
         */
        void clickedSubscriptionPageButton(int position, RecyclerView.ViewHolder viewHolder, ClickSubscriptionOrCancelOutput output, String feedId);

        void clickedSubscribedPageButton(RecyclerView.ViewHolder viewHolder, ClickSubscriptionOrCancelOutput output, int tagOrType, String feedId);

        /**
         * Takes an int code.
         */
        void closeRefreshView(int code);

    }

    interface Presenter {
        void loadSubscriptionData(String feedId);

        void loadSubscribed(String feedId);

        /**
         * Next pages are keyed by a topicId along with the feed id.
         */
        void loadNextPageSubscriptionData(String feedId, String topicId);

        void loadNextPageSubscribedData(String feedId, String topicId);

        void clickSubscriptionPageSubscribe(int position, RecyclerView.ViewHolder viewHolder, String feedId, String topicId);

        void clickSubscriptionPageCancelSubscribe(int position, RecyclerView.ViewHolder viewHolder, String feedId, String topicId);

        /**
         * Unlike the other click methods, it also takes an int type.
         */
        void clickSubscribedPageCancelSubscribe(int position, RecyclerView.ViewHolder viewHolder, String feedId, String topicId, int type);
    }

    interface Model {
        Observable<GetSubscriptionTopicOutput> loadSubscriptionData(GetSubscriptionTopicInput input, String ownFeedId);

        /**
         * Subscribe and cancel share this single call, so both actions go through one
         * ClickSubscriptionOrCancelInput.
         */
        Observable<ClickSubscriptionOrCancelOutput> clickSubscribeOrCancelSubscription(ClickSubscriptionOrCancelInput input, String ownFeedId);
    }
}
