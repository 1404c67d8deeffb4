/*
 * Shows the topic detail body (banners, title and introduction) in a TopicDetailView.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailSubjectContentOutput;
import com.syvero.interact.view.TopicDetailView;

public class InteractTopicDetailBodyHolder extends InteractTopicDetailBaseHolder{

    /**
     * This field is set after the one-argument super constructor, so it holds the activity while
     * the base class's activity stays null.
     */
    private Activity activity;
    private TopicDetailView topicDetailView;

    public InteractTopicDetailBodyHolder(View convertView, Activity activity) {
        super(convertView);
        this.topicDetailView = (TopicDetailView) convertView.findViewById(R.id.topicDetailView);
        this.activity = activity;
    }

    @Override
    public void bindHolder(final ITopicDetailBean item, int position) {
        // Items of any other type are ignored and the view keeps what it showed before; for a
        // matching item, the data is set first, then the activity, and then the view is shown.
        if (item instanceof TopicDetailSubjectContentOutput){
            TopicDetailSubjectContentOutput topicDetailSubjectContentOutput = (TopicDetailSubjectContentOutput)item;
            topicDetailView.setData(topicDetailSubjectContentOutput.getBannerList(),topicDetailSubjectContentOutput.getTitle(),topicDetailSubjectContentOutput.getIntroduce());
            topicDetailView.upDateActivity(activity);
            topicDetailView.setShow(true);
        }
    }
}
