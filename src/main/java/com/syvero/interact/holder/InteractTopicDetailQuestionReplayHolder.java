/*
 * Extends the question row with a reply section. The constructor inflates viewStub and finds the
 * reply avatar, name, time and content views. bindHolder first binds the question through the
 * parent. It then fills the reply section from the same QuestionOutput's replier, reply time and
 * reply content.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.solvotec.logger.log.ToonLog;

/**
 * 帖子详情页
 * 帖子+回复
 */
public class InteractTopicDetailQuestionReplayHolder extends InteractTopicDetailQuestionHolder {

    private ViewStub viewStub;
    private ShapeImageView shapeImageView_rp;
    private TextView tvName_rp;
    private TextView tvTime_rp;
    private TextView tvContent_rp;

    public InteractTopicDetailQuestionReplayHolder(View itemView, Activity activity, String contentId, boolean isReplayDetail, ITopicDetailReplayClickListener listener, boolean isUnfold) {
        super(itemView, activity, contentId, isReplayDetail, listener, isUnfold);
        viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
        // The stub is inflated once per holder, here, so bindHolder only has to refill the reply
        // views.
        View view = viewStub.inflate();
        shapeImageView_rp = (ShapeImageView) view.findViewById(R.id.feed_replay_header);
        tvName_rp = (TextView) view.findViewById(R.id.feed_replay_name);
        tvTime_rp = (TextView) view.findViewById(R.id.create_replay_time);
        tvContent_rp = (TextView) view.findViewById(R.id.content_replay);
        if (isUnfold) {
            tvContent_rp.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        // The parent binds the question part and sets the click listeners first. The type check is
        // repeated because the parent returns without telling its caller whether it bound
        // anything.
        super.bindHolder(item, position);
        if (!(item instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            ToonLog.log_d("InteractTopicDetailQuestionReplayHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        TopicDetailQuestionListOutput.QuestionOutput output = (TopicDetailQuestionListOutput.QuestionOutput) item;
        setReplierInfo(shapeImageView_rp, tvName_rp, output.getReplier());
        // Reply time is formatted by the same DateUtil.getTime_Circle call the parent uses for the
        // question's update time.
        setInfo(tvTime_rp, tvContent_rp, DateUtil.getTime_Circle(output.getReplyTime()), output.getReplyContent());
    }

}
