/*
 * Binds one comment row in the reply detail list from a CommentOutput. It shows the commenter's
 * avatar and name, the creation time, the content and the first attached picture. When the comment
 * replies to someone, the content can start with a clickable "@name". bindHolder stores the item
 * in output before calling setInfo, because the overriding setInfo reads the reply target from
 * output. A row tap goes to clickItem and a tap on the name to clickHeader. A picture tap opens a
 * photo preview through RouterAPI.
 */
package com.syvero.interact.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicReplayDetailGetCommentListOutput;
import com.syvero.interact.router.RouterAPI;
import com.syvero.content.util.DateUtil;
import com.syvero.interact.trends.view.FixTouchConsumeTextView;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.gif.GifImageView;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页
 * 帖子+回复详情
 * 回复的回复
 */
public class InteractTopicReplayDetailCommentHolder extends InteractTopicDetailQuestionHolder {

    private ShapeImageView shapeImageView_rp;
    private TextView tvName_rp;
    private TextView tvTime_rp;
    private TextView tvContent_rp;
    /**
     * Separate from the parent's private output field. That field stays null here, so bindHolder
     * builds the fallback feed itself rather than relying on setFeedInfo's fallback.
     */
    private TopicReplayDetailGetCommentListOutput.CommentOutput output;
    private Context context;
    private GifImageView gifImageView;
    /**
     * Every picture load caches in memory and on disk and decodes as RGB_565. The trend default
     * image is shown while loading, on failure and for an empty url.
     */
    ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();

    /**
     * Uses the three-argument parent constructor, so it sets the listener itself and finds only
     * the comment views.
     */
    public InteractTopicReplayDetailCommentHolder(View itemView, Activity activity, String contentId, ITopicDetailReplayClickListener listener, boolean isUnfold) {
        super(itemView, activity, contentId);
        this.listener = listener;
        context = itemView.getContext();
        shapeImageView_rp = (ShapeImageView) itemView.findViewById(R.id.feed_replay_header);
        tvName_rp = (TextView) itemView.findViewById(R.id.feed_replay_name);
        tvTime_rp = (TextView) itemView.findViewById(R.id.create_replay_time);
        tvContent_rp = (TextView) itemView.findViewById(R.id.content_replay);
        gifImageView = (GifImageView) itemView.findViewById(R.id.comment_img);

        if (isUnfold) {
            tvContent_rp.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void bindHolder(ITopicDetailBean item, final int position) {
        if (!(item instanceof TopicReplayDetailGetCommentListOutput.CommentOutput)) {
            ToonLog.log_d("InteractTopicReplayDetailCommentHolder", "数据格式错误：" + item + " ,position " + position);
            return;
        }
        // At adapter position 2 the div_replay_top divider is hidden.
        if (position == 2) {
            rootView.findViewById(R.id.div_replay_top).setVisibility(View.GONE);
        }
        // Must be assigned before setInfo runs, because the override reads output rather than only
        // its arguments.
        output = (TopicReplayDetailGetCommentListOutput.CommentOutput) item;
        TNPFeed tnpFeed = output.getFeed();
        // A comment without a feed still gets a TNPFeed holding its feed id, so the avatar tap has
        // an id to pass on.
        if (tnpFeed == null) {
            tnpFeed = new TNPFeed();
            if (output != null) {
                tnpFeed.setFeedId(output.getFeedId());
            }
        }
        setFeedInfo(shapeImageView_rp, tvName_rp, tnpFeed, null);
        setInfo(tvTime_rp, tvContent_rp, DateUtil.getTime_Circle(output.getCreateTime()), output.getContent());

        // Only the first picture is used, and only if the list is non-empty and its url is
        // non-empty. Otherwise url stays null and the picture view is hidden.
        String url = null;
        if (output.getPictureList() != null &&
                output.getPictureList().size() > 0 &&
                !TextUtils.isEmpty(output.getPictureList().get(0).getUrl())) {
            url = output.getPictureList().get(0).getUrl();
        }
        setContentPictures(url, gifImageView);
        // The tap passes the position captured when the row was bound, along with the stored
        // comment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickItem(position, output);
            }
        });

    }

    @Override
    protected void setInfo(TextView tvTime, TextView tvContent, String time, String msg) {
        tvTime.setText(time);
        // Without this movement method, taps on the ClickableSpan set below would not reach it.
        tvContent.setMovementMethod(FixTouchConsumeTextView.LocalLinkMovementMethod.getInstance());
        final SpannableString content;
        // Whether a reply target exists depends on toFeedId alone. A missing toFeed or an empty
        // title only switches the shown name to the anonymous title.
        if (output.getToFeedId() != null) {
            String replyTitle;
            if (output.getToFeed() != null && !TextUtils.isEmpty(output.getToFeed().getTitle())) {
                replyTitle = output.getToFeed().getTitle();
            } else {
                replyTitle = context.getString(R.string.interact_details_anonymity_title);
            }
            // Builds the text from the reply-to format with the target name and the content (null
            // content becomes ""). Only the first "@" plus name found in that text is made
            // clickable.
            content = getClickableString(String.format(context.getString(R.string.interact_details_format_reply_to),
                    replyTitle, output.getContent() == null ? "" : output.getContent()), "@" + replyTitle,
                    AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the name sends toFeed, or a new TNPFeed holding only
                            // toFeedId when toFeed is null.
                            TNPFeed tnpFeed = output.getToFeed();
                            if (tnpFeed == null) {
                                tnpFeed = new TNPFeed();
                                tnpFeed.setFeedId(output.getToFeedId());
                            }
                            if (listener != null) {
                                listener.clickHeader(tnpFeed);
                            }
                        }
                    }
            );
        } else {
            // With no reply target, the content is shown with no clickable part.
            content = getClickableString(output.getContent(), null, AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color), null);
        }
        // TextUtils.isEmpty also covers the null returned for empty content, so such comments hide
        // the text view.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取部分可点击的文本
     *
     * @param full
     * @param click
     * @param color
     * @param onClickListener
     * @return
     */
    private SpannableString getClickableString(String full, String click, final int color, final View.OnClickListener onClickListener) {
        // Returns null for empty full text, and full text with no span for an empty click string.
        // Otherwise the span covers the first occurrence of click. For example, full "to @Bo hi"
        // and click "@Bo" give index 3 and a span from 3 to 6.
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(full)) {
            spannableString = null;
        } else if (TextUtils.isEmpty(click)) {
            spannableString = new SpannableString(full);
        } else {
            int f_index = full.indexOf(click);
            spannableString = new SpannableString(full);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onClickListener != null) {
                        onClickListener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Runs each time the span is drawn, so the link keeps the given colour with no
                    // underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, f_index, click.length() + f_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 主贴显示图片
     *
     * @param imageUrl
     * @param gifView
     */
    private void setContentPictures(final String imageUrl, GifImageView gifView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            gifView.setVisibility(View.VISIBLE);
            // Clearing the drawable first keeps a reused view from showing the previous picture
            // until the loader sets its placeholder.
            gifView.setImageDrawable(null);
            ToonImageLoader.getInstance().displayImage(imageUrl, gifView, option);
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets a list with this single url and start index 0.
                    ImageUrlListBean urlListBean = new ImageUrlListBean();
                    List<ImageUrlBean> list = new ArrayList<>();
                    ImageUrlBean imageUrlBean = new ImageUrlBean();
                    imageUrlBean.setHttpUrl(imageUrl);
                    list.add(imageUrlBean);
                    urlListBean.setImageUrlBeans(list);
                    RouterAPI.getInstance().openCirclePhotoPreviewActivity(activity, urlListBean, 0, true);
                }

            });
        } else {
            // Hiding the view when there is no url keeps a reused row from showing an older
            // picture.
            gifView.setVisibility(View.GONE);
        }

    }
}
