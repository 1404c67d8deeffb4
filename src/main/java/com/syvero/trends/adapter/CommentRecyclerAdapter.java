/*
 * Shows a list of comment entries in a RecyclerView, each with an avatar, title, time, rich text
 * and an optional first picture. update() replaces the backing list, and onBindViewHolder() fills
 * each row through three helpers: setHeadView(), setContentText() and setContentPictures(). The
 * text is converted off the main thread and written back on it. The Context passed in is cast to
 * Activity when an avatar or picture is tapped, so it must be an Activity.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.trends.bean.ImageItem;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.router.TrendsModuleRouter;
import com.syvero.content.util.DateUtil;
import com.solvotec.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我的关注页面Adapter
 */
public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.CommentHolder> {

    /**
     * Built once from the constructor's Context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    private Context mContext;

    private List<CommentItemBean> mList = new ArrayList<>();
    /**
     * Viewer's own feed id, passed through unchanged as the first id when another user's frame is
     * opened from an avatar tap.
     */
    private String mMyFeedId;


    public CommentRecyclerAdapter(Context mContext, String feedId) {
        this.mContext = mContext;
        this.mList = new ArrayList<CommentItemBean>();
        mMyFeedId = feedId;
        mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * A null or empty list leaves the current items in place, but the adapter is still notified. A
     * non-empty list is copied into mList, so later changes to the caller's list are not seen.
     */
    public void update(List<CommentItemBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View convertView = mInflater.inflate(R.layout.item_myfollow_comment,
                parent, false);
        CommentHolder holder = new CommentHolder(convertView);

        return holder;
    }


    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        final CommentItemBean bean = mList.get(position);
        TNPFeed feedInfo = bean.getFeed();

        // The bottom separator gets fresh 1px-high params on every bind, placed below the content
        // text. A recycled row would otherwise keep the margins of its earlier position.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.BELOW,
                R.id.follow__myfollow_feedtitle_content);

        // With 5 items, position 4 gets left margin 0 and positions 0 to 3 get a 10dp left margin.
        // All rows get a 10dp top margin.
        if (getItemCount() - 1 == position) {//最后一条分割线顶格显示
            lineParams.setMargins(0, ScreenUtil.dp2px(10), 0, 0);
        } else {
            lineParams.setMargins(ScreenUtil.dp2px(10),
                    ScreenUtil.dp2px(10), 0, 0);
        }
        holder.line.setLayoutParams(lineParams);

        setHeadView(bean, holder.headView);
        if (feedInfo != null) {
            // The title comes from the attached feed. The text is cleared when there is no feed,
            // so a recycled row never shows an older name.
            holder.nameView.setText(feedInfo.getTitle());
        } else {
            holder.nameView.setText("");
        }
        // createTime must be a numeric string; otherwise Long.parseLong throws
        // NumberFormatException and the bind fails.
        holder.timeView.setText(DateUtil.getTime_Circle(Long
                .parseLong(bean.getCreateTime())));


        setContentText(bean, holder.contentView);
        setContentPictures(bean, holder.picView, holder.gifView);

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * 评论帖子内容图片
     *
     * @param viewHolder
     * @param imageView
     * @param gifImageView
     */
    private void setContentPictures(CommentItemBean viewHolder, ImageView imageView, GifImageView gifImageView) {

        // Only the first picture is displayed, and only when its URL is non-empty. In every other
        // case both picture views are hidden.
        if (viewHolder.getPictureList() != null
                && viewHolder.getPictureList().size() > 0
                && !TextUtils.isEmpty(viewHolder.getPictureList().get(0)
                .getUrl())) {
            final CommentItemBean bean = viewHolder;
            // The choice between the GIF view and the plain view rests only on the URL ending in
            // ".gif", case-sensitive.
            final String imageUrl = bean.getPictureList().get(0).getUrl();
            // The GIF branch loads the picture into the GIF view but sets no click handler.
            if (imageUrl.endsWith(".gif")) {
                gifImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                Emojicon itemEmoji = new Emojicon();
                itemEmoji.setEmojiGifUrl(imageUrl);
                // The URL goes through an Emojicon only to be read back out, then it is handed to
                // the shared image loader.
                ToonImageLoader.getInstance().displayImage(itemEmoji.getEmojiGifUrl(), gifImageView);

            } else {

                imageView.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);

                // The old drawable is cleared before loading, so a recycled row does not show the
                // previous picture while the new one arrives.
                imageView.setImageDrawable(null);

                ToonImageLoader.getInstance().displayImage(imageUrl,
                        imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // When tapped, the preview list is rebuilt from every non-null picture,
                        // not only the first, keeping each one's URL, width and height. Preview
                        // opens at index 0.
                        List<ImageUrlBean> imgUrllist = new ArrayList<>();
                        for (int i = 0; i < bean.getPictureList().size(); i++) {
                            ImageUrlBean iBean = new ImageUrlBean();
                            if (bean.getPictureList().get(i) != null) {
                                iBean.setHttpUrl(bean.getPictureList().get(i).getUrl());
                                iBean.setWidth(bean.getPictureList().get(i).getWidth());
                                iBean.setHeight(bean.getPictureList().get(i).getHeight());
                                imgUrllist.add(iBean);
                            }
                        }

                        ImageUrlListBean urlListBean = new ImageUrlListBean();
                        urlListBean.setImageUrlBeans(imgUrllist);
                        new TrendsModuleRouter().openCirclePhotoPreviewActivity((Activity) mContext, urlListBean, 0, true);
                    }
                });
            }
        } else {
            // Both views are null-checked here, although the branch above uses them directly.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (gifImageView != null) {
                gifImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 评论帖子内容文字
     *
     * @param bean
     * @param contentView
     */
    private void setContentText(CommentItemBean bean,
                                final TextView contentView) {
        // The content string is turned into a CharSequence by FaceModuleRouter.from on the io
        // scheduler, sized to the TextView's line height. It is then set on the main thread. The
        // text appears after bind returns, not during it.
        Observable.just(bean.getContent())
                .map(new Func1<String, CharSequence>() {
                    @Override
                    public CharSequence call(String jsonString) {
                        return FaceModuleRouter.from(jsonString, contentView.getLineHeight());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        contentView.setText(charSequence);
                    }
                });
    }

    /**
     * Without a feed, the avatar is INVISIBLE rather than GONE, so the row layout keeps its space.
     */
    private void setHeadView(final CommentItemBean bean, ShapeImageView headView) {
        if (bean.getFeed() != null) {
            headView.setVisibility(View.VISIBLE);
            // Shape type 1 is set before the avatar is shown. The avatar is loaded by feed id and
            // avatar id through FeedModuleRouter.
            headView.changeShapeType(1);
            String url = bean.getFeed().getAvatarId();
            new FeedModuleRouter().showAvatar(bean.getFeedId(), url, headView);

            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own card does nothing. Any other card opens a frame from
                    // mMyFeedId to the comment's feed id, with a title taken from resources.
                    boolean isMine = new CardModuleRouter().isMyCard(bean.getFeedId());
                    if (!isMine) {
                        new FrameModuleRouter().openFrame((Activity) mContext, mMyFeedId, bean.getFeedId(), getResStr(R.string.follow_comment_title));
                    }
                }
            });
        } else {
            headView.setVisibility(View.INVISIBLE);
        }
    }

    private String getResStr(int resid) {
        return mContext.getResources().getString(resid);
    }


    /**
     * Looks up all row views once when the holder is created, so binding only sets content on
     * them.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ShapeImageView headView;
        TextView nameView, timeView, contentView;
        ImageView picView;
        GifImageView gifView;
        View line;

        public CommentHolder(View itemView) {
            super(itemView);
            headView = (ShapeImageView) itemView
                    .findViewById(R.id.follow_myfollow_feedtitle_head);
            nameView = (TextView) itemView
                    .findViewById(R.id.follow_myfollow_feedtitle_name);
            timeView = (TextView) itemView
                    .findViewById(R.id.follow_myfollow_feedtitle_time);
            contentView = (TextView) itemView
                    .findViewById(R.id.follow_myfollow_feedtitle_content);
            picView = (ImageView) itemView
                    .findViewById(R.id.follow_myfollow_comment_picture);
            gifView = (GifImageView) itemView
                    .findViewById(R.id.follow_myfollow_comment_picture_gif);
            line = itemView
                    .findViewById(R.id.follow_myfollow_feedtitle_line_bottom);
        }
    }
}
