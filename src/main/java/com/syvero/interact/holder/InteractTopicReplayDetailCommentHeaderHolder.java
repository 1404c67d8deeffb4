/*
 * Reuses the question holder's binding for the post shown above the comments and adds nothing of
 * its own.
 */
package com.syvero.interact.holder;

import android.view.View;

/**
 * 帖子详情页
 * 帖子+回复+评论+评论回复,显示帖子内容
 */
public class InteractTopicReplayDetailCommentHeaderHolder extends InteractTopicDetailQuestionHolder {

    public InteractTopicReplayDetailCommentHeaderHolder(View itemView) {
        super(itemView);
    }
}
