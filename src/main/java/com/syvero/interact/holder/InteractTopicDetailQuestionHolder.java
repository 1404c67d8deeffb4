/*
 * Binds a topic question into a list row. The six-argument constructor looks up the avatar, name,
 * time, content, like and comment views, and bindHolder fills them from a QuestionOutput. Taps on
 * the like area, the row and the avatar are not handled here. They are forwarded through
 * ITopicDetailReplayClickListener together with the bound item. The output field holds the item
 * from the latest bind, and the click handlers read it at click time rather than keeping their own
 * copy. Subclasses reuse setFeedInfo, setReplierInfo and setInfo to fill their own views.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.Replier;
import com.syvero.interact.bean.TopicDetailQuestionListOutput;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

public class InteractTopicDetailQuestionHolder extends InteractTopicDetailBaseHolder {
    private ShapeImageView shapeImageView;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvLikeCount;
    private TextView tvCommentCount;
    private ImageView img_like;
    private LinearLayout ll_like;
    /**
     * Callbacks the holder makes when the user taps. The holder changes no data itself; the
     * implementer decides what a like, comment, item or avatar tap does.
     */
    public interface ITopicDetailReplayClickListener {
        /**
         * Gets the comment-count and like views already tagged with the question id, so the callee
         * can match them to the question and update them.
         */
        void clickComment(Activity activity, TextView tvCommentCount, LinearLayout ll_like, String contentId, TopicDetailQuestionListOutput.QuestionOutput output);

        void clickItem(int position, ITopicDetailBean output);

        //话题点赞
        void clickZan(View view, String questionId, int likeStatus, final TopicDetailQuestionListOutput.QuestionOutput output);

        //跳转他人主页
        void clickHeader(TNPFeed tnpFeed);
    }
    /**
     * Stored for subclasses; in this class it only decides, at construction, whether the view with
     * id temp is hidden.
     */
    protected boolean isReplayDetail;
    protected ITopicDetailReplayClickListener listener;

    public InteractTopicDetailQuestionHolder(View itemView) {
        super(itemView);
    }

    public InteractTopicDetailQuestionHolder(View itemView, Activity activity, String contentId) {
        super(itemView, activity, contentId);
    }

    /**
     * Only this constructor looks up the views and sets the listener; the shorter constructors
     * leave those fields null.
     */
    public InteractTopicDetailQuestionHolder(View itemView, Activity activity, String contentId, boolean isReplayDetail, ITopicDetailReplayClickListener listener, boolean isUnfold) {
        super(itemView, activity, contentId);
        this.listener = listener;
        this.isReplayDetail = isReplayDetail;
        shapeImageView = (ShapeImageView) itemView.findViewById(R.id.feed_header);
        tvName = (TextView) itemView.findViewById(R.id.feed_name);
        tvTime = (TextView) itemView.findViewById(R.id.create_time);
        tvContent = (TextView) itemView.findViewById(R.id.content);
        tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like);
        tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment);
        img_like = (ImageView) itemView.findViewById(R.id.img_like);
        ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);

        if (isReplayDetail) {
            itemView.findViewById(R.id.temp).setVisibility(View.GONE);
        }
        // MAX_VALUE lifts any line limit from the layout so the whole question text is shown.
        if (isUnfold) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Last item bound. Click handlers read it when tapped, and the avatar click uses its feed id
     * when there is no feed.
     */
    private TopicDetailQuestionListOutput.QuestionOutput output;

    @Override
    public void bindHolder(ITopicDetailBean item, int position) {
        // Items of any other type are logged and skipped, so the views keep whatever an earlier
        // bind put in them.
        if (!(item instanceof TopicDetailQuestionListOutput.QuestionOutput)) {
            ToonLog.log_d("InteractTopicDetailQuestionHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        output = (TopicDetailQuestionListOutput.QuestionOutput) item;
        setFeedInfo(shapeImageView, tvName, output.getFeed(), null);
        setInfo(tvTime, tvContent, DateUtil.getTime_Circle(output.getUpdateTime()), output.getContent());
        //点赞，评论展示
        setLikeAndComment(output.getLikeCount(),output.getLikeStatus(), output.getCommentCount());
    }

    /**
     * 初始化点赞量,点赞状态 ,评论量
     */
    private void setLikeAndComment(Integer likeCount,Integer likeState, Integer commentCount){
        // A null or zero count shows the label text instead of a number. For example, 0 shows "赞"
        // and 12 shows "12".
        if(likeCount!=null&&likeCount>0){
            tvLikeCount.setText(likeCount+"");
        }else{
            tvLikeCount.setText("赞");
        }
        // Only status 1 counts as liked. Null or any other value gets the off icon and the grey
        // text colour.
        if(likeState!=null&&likeState==1){//已赞
            img_like.setImageResource(R.drawable.interact_like_on);
            tvLikeCount.setTextColor(Color.parseColor("#DF3031"));
        }else{
            img_like.setImageResource(R.drawable.interact_like_off);
            tvLikeCount.setTextColor(Color.parseColor("#868686"));
        }
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, and null becomes 0, so the listener
                // always gets a plain int.
                Integer status = output.getLikeStatus();
                if(status==null){
                    status=0;
                }
                listener.clickZan(v, output.getQuestionId(),status, output);
            }
        });
        if(commentCount!=null&&commentCount>0){
            tvCommentCount.setText(commentCount + "");
        }else{
            tvCommentCount.setText("评论");
        }
        // A tap anywhere on the row tags both views with the question id before handing them to
        // clickComment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCommentCount.setTag(output.getQuestionId());
                ll_like.setTag(output.getQuestionId());
                listener.clickComment(activity, tvCommentCount,ll_like,  contentId, output);
            }
        });
    }

    /**
     * 设置feed 相关信息
     *
     * @param imgHeader
     * @param tvName
     * @param feed
     * @param myFeedId
     */
    protected void setFeedInfo(ShapeImageView imgHeader, TextView tvName, final TNPFeed feed, final String myFeedId) {
        // A feed with a non-empty title gets its avatar loaded with a card type derived from its
        // feed id. A null feed or an empty title shows the anonymous placeholder and name.
        if (feed != null && !TextUtils.isEmpty(feed.getTitle())) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), imgHeader);
            tvName.setText(feed.getTitle());
        } else {
            imgHeader.changeShapeType(1);
            imgHeader.setImageResource(R.drawable.default_head_person132);
            tvName.setText(R.string.interact_details_anonymity_title);
        }
        // If feed is null, the avatar tap sends a new TNPFeed that carries only the bound item's
        // feed id. If no item is bound, the id is left unset.
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TNPFeed tnpFeed = feed;
                if (tnpFeed == null) {
                    tnpFeed = new TNPFeed();
                    if (output != null) {
                        tnpFeed.setFeedId(output.getFeedId());
                    }
                }
                listener.clickHeader(tnpFeed);
            }
        });
    }

    /**
     * 设置回复人信息
     *
     * @param imgHeader
     * @param tvName
     * @param replier
     */
    protected void setReplierInfo(ShapeImageView imgHeader, TextView tvName, Replier replier) {
        // A null replier clears the name, so a reused row shows no name from a previous bind.
        if (replier != null) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), "2", replier.getReplierAvatar(), imgHeader);
            tvName.setText(replier.getReplierName());
        } else {
            imgHeader.changeShapeType(1);
            imgHeader.setImageResource(R.drawable.default_head_person132);
            tvName.setText("");
        }
    }

    /**
     * 设置内容信息
     *
     * @param tvTime
     * @param tvContent
     * @param time
     * @param msg
     */
    protected void setInfo(TextView tvTime, TextView tvContent, String time, String msg) {
        // Plain text in this class; the comment holder overrides it to add a clickable reply
        // target.
        tvTime.setText(time);
        tvContent.setText(msg);
    }

}
