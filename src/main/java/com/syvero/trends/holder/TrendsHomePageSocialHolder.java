/*
 * Binds one social post to a row of the trends home feed. It parses the post's JSON body and fills
 * the title, rich text, forum tag, location label and one media area: a single photo, a photo
 * grid, a map or video snapshot, or a voice player. Taps are wired to the detail, map, video and
 * forum screens. bindHolder drives each bind: it resets the media box, rebuilds the feed and
 * like/comment managers, then calls setContentInfo, which must run setTextInfo before setPhotoInfo
 * because the text step hides the media containers that the photo step shows again. Voice playback
 * state (the playing position and its VoicePlayView) is kept in the shared page adapter, and a
 * draft check sets mClickAble, which gates the tap handlers.
 */
package com.syvero.trends.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.content.view.VoicePlayView;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.ForumMainForumInfo;
import com.syvero.trends.bean.FrumListInfos;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.bean.TrendsLocationItem;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.interfaces.ITrendsPageAdapter;
import com.syvero.trends.listener.OnStopAudioListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.module.draft.DraftUtil;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.trends.router.TrendsModuleRouter;
import com.syvero.trends.util.TrendsAnimotionUtil;
import com.syvero.trends.util.TrendsInteractEmbed;
import com.syvero.trends.util.UrlUtils;
import com.syvero.trends.view.SocialImageView;
import com.syvero.trends.view.TrendsFeedManager;
import com.syvero.trends.view.TrendsLikeCommentManager;
import com.syvero.trends.view.TrendsMultiPhotoView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Inherits the bound item, position, listener, context, visiting feed id and source_channel from
 * TrendsHomePageHolder. It implements VoicePlayView.OnTickListener so the voice players it creates
 * report their countdown, stop and finish events back here.
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {
    protected View footerView;
    protected RelativeLayout mContentView;
    protected LinearLayout mVoiceView;
    protected SocialImageView mImageView;
    protected RelativeLayout mLocationViewParent;
    protected TextView mLocationView;
    protected TextView mLocationAddress;
    protected TrendsFeedManager feedManager;
    protected TrendsLikeCommentManager likeCommentManager;
    protected BodyTextPanel mTextPanel;
    /**
     * Placeholder decoded once per holder in initView. While a map or single photo is still
     * loading, its pixel size is also the size of the image view.
     */
    protected Bitmap mLoadingBitmap;
    protected TrendsHomePageSocialContent mContent;
    protected TextView mForumName;
    private View mRootView;
    private ITrendsPageAdapter mIAdapter;
    /**
     * Bounds used by getSinglePhotoHeight, derived from mMaxWidth in initView as half of it and
     * 1.2 times it.
     */
    private int maxSinglePhotoHeight;
    private int minSinglePhotoHeight;
    //点击进入富文本
    private OnClickListenerThrottle mRootClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            // The throttle base class decides when onClickBack runs; when it does, the row opens
            // the rich detail screen, the same action as tapping the title.
            clickToRichDetail();
        }
    };

    /**
     * Without an adapter, mIAdapter stays null: setMediaPic skips voice media (type 4) and
     * stopPlay does nothing.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        initView(itemView);
    }

    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener, ITrendsPageAdapter iAdapter) {
        super(itemView, context, visitFeedId, listener);
        // The adapter holds the current voice position and player for the whole list, so only one
        // clip plays at a time across rows.
        mIAdapter = iAdapter;
        initView(itemView);
    }

    private LinearLayout mTrends_showtype_circle_write_content;

    private void initView(View v) {
        // Keeps the row root so bindHolder can attach or clear the whole-row click listener on
        // each bind.
        mRootView = v;
        mContentView = (RelativeLayout) v.findViewById(R.id.trends_showtype_circle_releartive);
        mVoiceView = (LinearLayout) v.findViewById(R.id.trends_showtype_circle_voice);
        mTitleView = (TextView) v.findViewById(R.id.trends_showtype_circle_contentTitle);
        mTextPanel = (BodyTextPanel) v.findViewById(R.id.trends_text);
        mImageView = (SocialImageView) v.findViewById(R.id.trends_showtype_circle_img);
        mLocationViewParent = (RelativeLayout) v.findViewById(R.id.trends_showtype_circle_map_location);
        mLocationView = (TextView) v.findViewById(R.id.trends_showtype_circle_map_address);
        mLocationAddress = (TextView) v.findViewById(R.id.trends_info_location);
        footerView = v.findViewById(R.id.trends_feed_view_footer);
        mForumName = (TextView) v.findViewById(R.id.trends_footer_forum_tag);
        mTrends_showtype_circle_write_content = (LinearLayout) v.findViewById(R.id.trends_showtype_circle_write_content);
        mTrends_circle_send_fail = v.findViewById(R.id.trends_circle_send_fail);
        // The address label takes its font size and colour from customization keys, falling back
        // to 12sp and the list location colour.
        CustomizationUtils.customizationFontSizeAndColor(mLocationAddress, "15_2_text_address_font", 12.0f,
                "15_2_text_address_color", R.color.content_list_item_location);
        // When the configured colour resolves to 0, the panel keeps the colour from its layout.
        int panelColorId = ToonConfigs.getInstance().getColor("15_0_text_color", R.color.c12);
        if (panelColorId != 0)
            mTextPanel.setRichTextColor(panelColorId);
        // Media width is the screen width minus 15dp on each side, e.g. 1080px at 3x density: 1080
        // - 45 * 2 = 990; singles then range from 495 to 1188 high.
        mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
        float min_ratio = 1 / 2f;//图的最小宽高比只能是 2：1
        float max_ratio = 1.2f;//图的最大高宽比为 1.2
        minSinglePhotoHeight = (int) (((float) mMaxWidth) * min_ratio);
        maxSinglePhotoHeight = (int) (((float) mMaxWidth) * max_ratio);
        // Default media box height at a 375:190 ratio, e.g. 990 * 190 / 375 = 501 with integer
        // division; video covers use 990 * 3 / 4 = 742.
        mMaxHeight = mMaxWidth * 190 / 375;
        mVideoHeight = mMaxWidth * 3 / 4;
        // Decoded once here and reused by every bind of this holder as the loading background.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
    }

    /**
     * Set once in initView; mMaxWidth and mMaxHeight bound the map and photo layouts, and
     * mVideoHeight sizes the video cover.
     */
    protected int mMaxWidth;
    protected int mMaxHeight;
    protected int mVideoHeight;
    /**
     * Set in setContentInfo; handleVoice applies mClickAble to the voice views only when this is
     * true.
     */
    private boolean mIsDraftSupport;
    /**
     * Starts true and only setContentInfo changes it, so a bind that skips setContentInfo keeps
     * the value from the previous bind of this holder.
     */
    private boolean mClickAble = true;

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // When the post carries no trends data, mContent is cleared here and setContentInfo is
        // skipped.
        if (mBean != null && mBean.getTrends() != null) {
            // The post body is JSON in rssContent; when the conversion yields null, the bind takes
            // the same text-only path as a missing trends object.
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageSocialContent.class);
        } else {
            mContent = null;
        }
        // Resets the media box to mMaxWidth by mMaxHeight on every bind, because the grid, map and
        // single-photo paths resize it and the row view is reused.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.width = mMaxWidth;
        layoutParams.height = mMaxHeight;
        mContentView.setLayoutParams(layoutParams);
        // Both managers are built anew for each bind around the current bean, and each gets a
        // callback that stops voice playback through the shared adapter.
        feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });
        // The head view must come from the freshly built feed manager before content is filled.
        setHeadView(feedManager.getHeadView());
        feedManager.setmPosition(mPosition);
        // With no parsed content, setTextInfo hides both media containers and, since mContent is
        // null, also hides the text panel.
        if (mContent != null) setContentInfo();
        else setTextInfo();
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });
        // Reads mClickAble after setContentInfo may have changed it, so a non-clickable draft row
        // gets no root listener.
        if (null != mRootView)
            mRootView.setOnClickListener(mClickAble ? mRootClickListener : null);
    }

    protected void setContentInfo() {
        // Draft support is checked on every bind; when it is off, the row is always clickable.
        mIsDraftSupport = TrendsServiceConfigUtil.isDraftSupport();
        mClickAble = mIsDraftSupport ? DraftUtil.getElementClickAble(mBean) : true;
        // The send-failure marker shows exactly when the row is not clickable.
        mTrends_circle_send_fail.setVisibility(mClickAble ? View.GONE : View.VISIBLE);
        mTrends_circle_send_fail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true makes the marker consume every touch it receives.
                return true;
            }
        });

        setForumInfo();
        setLocationInfo();



        setLineInfo();
        // The title view is hidden when the title is empty, so no space is left for it.
        if (!TextUtils.isEmpty(mBean.getTrends().getContentTitle())) {
            mTitleView.setText(mBean.getTrends().getContentTitle());
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // Text must run before photos: setTextInfo hides the media containers and setPhotoInfo
        // shows the one the media type needs.
        setTextInfo();
        setPhotoInfo();

        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToRichDetail();
            }
        });

        // setOnClickListener marks a view clickable, so this call must follow it to turn clicks
        // off for non-clickable rows.
        mTitleView.setClickable(mClickAble);

    }

    /**
     * 设置小分组内容
     */
    private void setForumInfo() {
        // The tag is shown only when the post carries forum infos JSON; otherwise it is hidden.
        if (mBean == null || mBean.getTrends() == null || TextUtils.isEmpty(mBean.getTrends().getInfos())) {
            mForumName.setVisibility(View.GONE);
        } else {
            // A forum name already stored on the item is used directly, with no request.
            if (mBean.getFrumListInfos() != null) {
                mForumName.setText(mBean.getFrumListInfos().getForumName());
                mForumName.setVisibility(View.VISIBLE);
                mForumName.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // Opens the forum frame for the stored forum id; the context must be an
                        // Activity for this cast.
                        new FrameModuleRouter().openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
                    }
                });
            } else {
                mForumName.setVisibility(View.GONE);
                // The tag stays hidden until the name arrives; unparsable infos leave it hidden
                // with no request made.
                final FrumListInfos frumListInfos = JsonConversionUtil.fromJson(mBean.getTrends().getInfos(), FrumListInfos.class);
                if (frumListInfos == null) {
                    return;
                }
                final TrendsHomePageListItem forumBean = mBean;
                // The name is fetched on the io scheduler and applied on the main thread. The
                // callback stores it on the item it was fetched for, and shows it only while this
                // holder still shows that item.
                new ForumModuleRouter().getForumMainInfo(frumListInfos.getForumId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged, and the tag stays hidden.
                        Log.i("kai", "error");
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                ForumMainForumInfo forumMainForumInfo = JsonConversionUtil.fromJson(s, ForumMainForumInfo.class);
                                // Only the first entry of the returned list supplies the name; an
                                // empty list changes nothing.
                                if (forumMainForumInfo != null && forumMainForumInfo.getList().size() > 0) {
                                    frumListInfos.setForumName(forumMainForumInfo.getList().get(0).getName());
                                    // Storing the name on the item means its next bind takes the
                                    // cached branch above with no new request.
                                    forumBean.setFrumListInfos(frumListInfos);
                                    if (forumBean != mBean) {
                                        return;
                                    }
                                    mForumName.setText(mBean.getFrumListInfos().getForumName());
                                    mForumName.setVisibility(View.VISIBLE);
                                    mForumName.setOnClickListener(new OnClickListenerThrottle() {
                                        @Override
                                        public void onClickBack(View v) {
                                            new FrameModuleRouter().openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    protected void setPhotoInfo() {
        // Nothing is changed when mContent is null; bindHolder never calls this without content.
        if (mContent != null) {
            MediaBean media = mContent.getMediaContent();
            TrendsThumbnailBean bean = mContent.getThumbnail();
            if (media != null) {
                mContentView.setVisibility(View.VISIBLE);
                // Without a thumbnail, setMediaPic picks the layout from the media type alone, so
                // a type 1 photo then uses the map-style layout.
                if (bean != null) {
                    switch (media.getType()) {
                        case 1://photo
                            if (bean.getImgCount() == 1) {//单图
                                setSinglePhoto(media);
                            } else if (bean.getImgCount() > 1) {//多图
                                setMultiPhotoInfo(bean);
                            }
                            break;
                        case 2://位置
                            setMediaPic(media);
                            break;
                        case 3://视频
                            setMediaPic(media);
                            break;
                        case 4://语音
                            setMediaPic(media);
                            break;
                        default:
                            break;
                    }
                } else
                    setMediaPic(media);
            } else {
                mContentView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置多图
     *
     * @param bean
     */
    protected void setMultiPhotoInfo(TrendsThumbnailBean bean) {
        // The grid replaces any video or voice view and hides the single image and location label
        // from earlier binds.
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // The grid sets its own height, unlike the fixed box heights of the other paths.
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);
        // Passing a null listener when the row is not clickable leaves grid taps without a
        // handler.
        TrendsMultiPhotoView photoView = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mClickAble ? mListener : null);
        // Removes any third child of the media box; the single-photo and map paths do the same, so
        // a view placed there by an earlier bind does not stay.
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        // The configured thumbnail type selects the grid layout; any value other than 0 or 1 adds
        // no grid.
        if (TrendsConfig.THUMBNAIL_TYPE == 0) {
            photoView.getView(bean, mContentView);
        } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
            photoView.getNinesView(bean, mContentView);
        }
    }

    /**
     * 设置位置地址或者视频,或者语音
     *
     * @param media
     */
    protected void setMediaPic(MediaBean media) {
        // Types 1 and 2 both use the map-style layout, type 3 the video cover and type 4 the voice
        // player, which is shown only when an adapter was given. Other types change nothing.
        switch (media.getType()) {
            case 1:
                handleMap(media);
                break;
            case 2:
                handleMap(media);
                break;
            case 3:
                handleVideo(media);
                break;
            case 4:
                if (mIAdapter != null)
                    handleVoice(media, mPosition);
                break;
        }
    }

    protected void handleVideo(final MediaBean media) {
        // Video reuses the voice container as its host, so the media box is hidden and the
        // container is cleared before the cover is added.
        if (mContentView != null)
            mContentView.setVisibility(View.GONE);
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();//先清空
            mVoiceView.setVisibility(View.VISIBLE);
            if (media != null) {
                // Inflated without attaching, so its layout params can get the fixed cover height
                // before it is added.
                final View video = LayoutInflater.from(mContext).inflate(R.layout.item_trends_video_view, mVoiceView, false);
                ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
                layoutParams.height = mVideoHeight;
                mVoiceView.addView(video,layoutParams);
                final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
                video.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // Before opening the video, a pause broadcast goes out and, after the
                        // listener call, in-list voice playback is stopped.
                        pauseMusic();
                        if (mListener != null && media != null)
                            mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
                        stopPlay();
                    }
                });
                // Called after setting the listener, which would otherwise leave the cover
                // clickable on non-clickable rows.
                video.setClickable(mClickAble);
                ToonDisplayImageConfig displayImageConfig = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image).
                        cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                // The cover image uses a default image while loading, RGB_565 decoding and both
                // memory and disk caches.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, displayImageConfig);
            }
        }
    }

    protected void handleVoice(final MediaBean media, final int position) {
        // Voice reuses the shared container: the media box is hidden and earlier children are
        // cleared first.
        if (mContentView != null)
            mContentView.setVisibility(View.GONE);
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();//先清空
            mVoiceView.setVisibility(View.VISIBLE);
            if (media != null) {
                final LinearLayout voiceRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_voice_view, mVoiceView, false);
                VoicePlayView voicePlayView;
                // When this row's position is the one playing, the live player is moved into the
                // new container instead of being recreated, so playback and its timer carry over
                // the rebind. It must be detached first because a View can have only one parent.
                if (mIAdapter.getCurrentPlayView() != null && position == mIAdapter.getCurrentPlayPosition()) {
                    voicePlayView = mIAdapter.getCurrentPlayView();
                    ((ViewGroup) voicePlayView.getParent()).removeAllViews();
                } else {
                    // Any other row gets a new idle player that knows its position and reports
                    // ticks to this holder.
                    voicePlayView = new VoicePlayView(mContext);
                    try {
                        voicePlayView.setVoice(media.getResUrl(), media.getDuration());
                        voicePlayView.setPosition(position);
                        voicePlayView.setOnTickListener(this);
                    } catch (Exception e) {
                        // Setup failures are reported with the post's content id, and the player
                        // is still added to the row.
                        TrendsInteractEmbed.contentException(mVisitFeedId, mBean.getTrends().getContentId(), TrendsHomePageSocialHolder.class, "handleVoice", e);
                    }
                }
                if (voicePlayView != null) {
                    voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickAble) {
                                // When a different row is playing, its player is stopped before
                                // this row takes over; tapping the playing row again stops
                                // nothing.
                                if (mIAdapter.getCurrentPlayPosition() != -1) {  //不是点击相同的Item
                                    if (position != mIAdapter.getCurrentPlayPosition())
                                        mIAdapter.getCurrentPlayView().stop();  //暂停正在play的Item
                                }
                                // The adapter then holds this position and the clicked view, which
                                // onTick, stopPlay and the reuse check above all read.
                                mIAdapter.setCurrentPlayPositoin(position);
                                mIAdapter.setCurrentPlayView((VoicePlayView) v);
                            }
                        }
                    });
                    voiceRoot.addView(voicePlayView);
                    mVoiceView.addView(voiceRoot);
                    // Without draft support, the voice views keep the clickability they already
                    // have.
                    if (mIsDraftSupport){
                        mVoiceView.setClickable(mClickAble);//调用主要目的,标识是否可点击
                        voicePlayView.setClickable(mClickAble);//调用主要目的,标识是否可点击
                    }
                }
            }
        }
    }

    //停止播放
    public void stopPlay() {
        // Stops whichever player the adapter holds, which may belong to another row.
        if (mIAdapter != null && mIAdapter.getCurrentPlayView()!=null)
            mIAdapter.getCurrentPlayView().stop();
    }

    @Override
    public void onTick(VoicePlayView voicePlayView, long millisUntilFinished) {
        // Players of recycled rows can still tick; only the one at the adapter's current position
        // updates its displayed time.
        if (mIAdapter != null) {
            if (voicePlayView.getPosition() == mIAdapter.getCurrentPlayPosition())
                voicePlayView.setTime(millisUntilFinished);
        }
    }

    @Override
    public void onStop(VoicePlayView voicePlayView) {

    }

    @Override
    public void onFinish(VoicePlayView voicePlayView) {
        // Clears the adapter's playing state so the next bind creates a fresh player instead of
        // reusing this one.
        voicePlayView.stop();
        if (mIAdapter != null) {
            mIAdapter.setCurrentPlayPositoin(-1);
            mIAdapter.setCurrentPlayView(null);
        }
    }

    protected void handleMap(final MediaBean media) {
        // Both the image and the location overlay start visible; the end of this method sets the
        // overlay's final state by media type.
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // A fixed 190dp box for map-style media, regardless of the image.
        viewPrams.height = ScreenUtil.dp2px(190);
        mContentView.setLayoutParams(viewPrams);
        // Clears a third child such as a grid left from an earlier bind of this row.
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            if (media.getType() == 0) {//缩略图相对应的源图片是不可用
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                // The image view is told the media type before loading.
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                // Until the image arrives, the view is the placeholder's size, centred, with the
                // placeholder as background.
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        // All size decisions below compare the media's declared width and height
                        // with the box; the decoded bitmap size is used only to scale crop
                        // rectangles.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                        mImageView.setLayoutParams(params);
                        switch (media.getType()) {
                            case 1:
                                mImageView.setBackgroundDrawable(null);
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int factWidth = loadedImage.getWidth();
                                int factHeight = loadedImage.getHeight();
                                // A declared image at least as large as the box on both sides
                                // fills it exactly and is centre-cropped.
                                if (width >= mMaxWidth && height >= mMaxHeight) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                    param.width = mMaxWidth;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                } else {
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                    // Tall strip: declared width within the box and height over
                                    // three box heights. E.g. declared 600x3000, decoded 300x1500,
                                    // box 990x501: 3000 > 1503, so the view is 600x501.
                                    if (width <= mMaxWidth && (height > mMaxHeight * 3)) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                        param.width = width;
                                        param.height = mMaxHeight;
                                        mImageView.setLayoutParams(param);

                                        // i is the declared-to-decoded width ratio rounded up,
                                        // e.g. 600 / 300 = 2, or 3 for 500 / 200 since the
                                        // remainder is non-zero.
                                        int i = 0;
                                        if(width % factWidth == 0){
                                            i = width / factWidth;
                                        }else {
                                            i = width / factWidth+1;
                                        }


                                        // Crops a band from the vertical middle of the decoded
                                        // bitmap, e.g. y = (3000 - 501) / 2 / 2 = 624 and height
                                        // 501 / 2 = 250 at full decoded width.
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height -
                                                mMaxHeight) / 2 / i, factWidth, mMaxHeight / i);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height < mMaxHeight && (width > mMaxWidth * 3)) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                        param.width = mMaxWidth;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);

                                        int i = 0 ;
                                        if(width % factWidth == 0){
                                            i = width / factWidth;
                                        }else {
                                            i = width / factWidth+1;
                                        }
                                        // Horizontal middle crop, e.g. x = (3200 - 990) / 2 / 2 =
                                        // 552 and width 990 / 2 = 495 at full decoded height.
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / i, 0, mMaxWidth / i, factHeight);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height <= mMaxHeight && width <= mMaxWidth) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                        param.width = width;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setImageBitmap(null);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));


                                    } else {
                                        // Remaining mixes are clamped to the box and
                                        // centre-cropped, e.g. declared 1200x300 with box 990x501
                                        // gives a 990x300 view.
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                        param.width = width > mMaxWidth ? mMaxWidth : width;
                                        param.height = height > mMaxHeight ? mMaxHeight : height;
                                        mImageView.setLayoutParams(param);

                                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        mImageView.setImageBitmap(loadedImage);
                                        mImageView.setBackgroundDrawable(null);
                                    }
                                }
                                break;
                            case 2:
                            case 3:
                                // Location and video snapshots fill the whole box, with the bitmap
                                // as background.
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(RelativeLayout.CENTER_IN_PARENT);//地图图片在中间
                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            default:
                                // Other types show the bitmap at the current view size.
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        // The reveal animation runs only after a successful load; failed or
                        // cancelled loads keep the placeholder.
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                };
                // The listener above sizes the view only after the image arrives.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, config, toonImageLoaderListener);

            }
            // Type 1 opens rich detail and type 2 opens the map and stops playback; other types do
            // nothing on tap.
            if (source_channel != 1) {  //source_channel==1不可点击
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        switch (media.getType()) {
                            case 1:
                                clickToRichDetail();
                                break;
                            case 2:
                                toMap(media);
                                stopPlay();
                                break;
                        }
                    }
                });
                mContentView.setClickable(mClickAble);
            }
            // The location overlay is shown only for type 2; INVISIBLE keeps its space for other
            // types.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            // Null media hides the box and keeps the overlay's space.
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }
    /* 计算单图的显示控件的高度尺寸
   * @param img_w
   * @param img_h
   * @return
   */
    private int getSinglePhotoHeight(int view_width, int img_w, int img_h) {
        // Returns -1 when any input is zero; otherwise the height follows the image ratio clamped
        // to the single-photo bounds.
        int view_height = -1;
        if (view_width != 0 && img_w != 0 && img_h != 0) {
            // E.g. width 990 with 800x600: 990 * 600 / 800 = 742, within range. 1000x200 gives
            // 198, raised to 495; 500x2000 gives 3960, lowered to 1188.
            view_height = view_width * img_h / img_w;//按原图宽高比计算
            if (view_height < minSinglePhotoHeight) {
                view_height = minSinglePhotoHeight;
            } else if (view_height > maxSinglePhotoHeight) {
                view_height = maxSinglePhotoHeight;
            }
        }
        ContentLog.log_d("卡片1trends", " 计算单图的显示控件的高度尺寸 getSinglePhotoHeight :"+view_width+"/"+view_height+": "+img_w+"/"+img_h);
        return view_height;
    }

    protected void setSinglePhoto(final MediaBean media) {
        // Logs the media fields before any null check, so media must be non-null here.
        ContentLog.log_d("卡片trends", "setSinglePhoto type:" + media.getType() + " " + media.getImageUrl()
                + " " + media.getImageWidth() + " " + media.getImageHeight() + " " + media.getIconId());
        mImageView.setVisibility(View.VISIBLE);
        // Single photos never show the location overlay but keep its space.
        mLocationViewParent.setVisibility(View.INVISIBLE);
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            // Type 0 media hides the whole box.
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mImageView.setType(media.getType());
                // The placeholder sizes and backs the view until the load finishes, as on the map
                // path.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);//图片在中间
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);//图片在中间
                        mImageView.setBackgroundDrawable(null);

                        int factWidth = loadedImage.getWidth();
                        int factHeight = loadedImage.getHeight();
                        int view_width = mMaxWidth;
                        // Size comes from the decoded bitmap, not the declared size, e.g. 800x600
                        // gives 990x742.
                        int view_height = getSinglePhotoHeight(view_width, factWidth, factHeight);
                        params.width = view_width;
                        params.height = view_height;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The media box is resized to the photo, replacing the default box set in
                        // bindHolder.
                        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                        viewPrams.width = view_width;
                        viewPrams.height = view_height;
                        mContentView.setLayoutParams(viewPrams);
                        mImageView.setLayoutParams(params);
                        if (factHeight > (factWidth * 2)) {//超过2倍尺寸要先裁剪
                            // zoomImage keeps the vertical middle of very tall images, so the
                            // displayed bitmap is no taller than the target height.
                            Bitmap newBitmap = zoomImage(loadedImage, param.width, param.height);
                            mImageView.setImageBitmap(newBitmap);
                        } else {
                            mImageView.setImageBitmap(loadedImage);
                        }
                        // Runs only after a successful load, like the map path.
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, config, toonImageLoaderListener);

            }
            // A tapped single photo always opens rich detail, whatever the media type.
            if (source_channel != 1) {  //source_channel==1不可点击
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        clickToRichDetail();//点击缩略图进入富文本详情
                    }
                });
                mContentView.setClickable(mClickAble);
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param bgimage  要被裁剪的bitmap
     * @param newWidth 目标宽
     * @param newHeight 目标高
     * @return 裁剪后的bitmap
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // Returns the input bitmap itself when it is no taller than newHeight; width alone never
        // triggers a crop.
        Bitmap bitmap = bgimage;
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 高度超出时从中间裁剪
        if (height > newHeight) {
            // The cast applies before the halving, e.g. height 1200 and target 1188 give (int)
            // 12.0 / 2 = 6.
            int bitmapY = (int) (height - newHeight) / 2;
            if (bitmapY <= 0) {
                bitmapY = 0;
            }
            // E.g. a 400x1200 bitmap with target 990x1188 becomes the 400x1188 band starting at y
            // = 6.
            bitmap = Bitmap.createBitmap(bgimage, 0, bitmapY, ((int) Math.min(width, newWidth)), ((int) Math.min(height, newHeight)));
        }

        return bitmap;
    }

    /**
     * 设置文字显示
     */
    protected void setTextInfo() {
        // Runs first in setContentInfo and alone on text-only binds; hiding both media containers
        // here means media shows only when setPhotoInfo shows it again.
        if (mVoiceView != null)
            mVoiceView.setVisibility(View.GONE);
        if (mContentView != null)
            mContentView.setVisibility(View.GONE);
        if (mTextPanel != null) {
            List<MediaBean> list = null;
            if (mContent != null)
                list = mContent.getList();
            // With an empty or missing list, the panel is hidden.
            if (list != null && list.size() > 0) {
                // Visibility follows the text the panel produced from the list, not the list size:
                // when that text is empty, the panel is hidden.
                mTextPanel.setRichText(list, null, true);
                CharSequence textContent = mTextPanel.getRichText();
                boolean showTextPanel = textContent != null && textContent.length() > 0;
                mTextPanel.setVisibility(showTextPanel ? View.VISIBLE : View.GONE);
            } else {
                mTextPanel.setVisibility(View.GONE);
            }
            // Size and listeners are applied on every bind, even when the panel is hidden.
            mTextPanel.setTextSize(17);
            mTextPanel.setOnRichIconClickListener(new BodyTextPanel.OnRichIconClickListener() {
                @Override
                public void onRichIconClick(MediaBean mediaBean) {
                    // Inline icons react only on clickable rows: type 2 opens the map, type 3 the
                    // video and type 4 the detail screen at that media item; other types do
                    // nothing.
                    if (mClickAble && mListener != null && mediaBean != null) {
                        switch (mediaBean.getType()) {
                            case 2:
                                toMap(mediaBean);
                                break;
                            case 3:
                                mListener.clickToVideo(mediaBean.getResUrl(), mediaBean.getImageUrl());
                                break;
                            case 4:
                                clickToRichDetail(mediaBean, 4);
                                break;
                        }
                    }
                }
            });
            mTextPanel.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle bundle) {
                    if (mClickAble)
                        clickToRichDetail();
                }
            });
            // The item's own feed id is null when the bean or its feed is missing, and is handed
            // to the link listener as is.
            TNPFeed feed = null;
            if (null != mBean)
                feed = mBean.getFeed();
            String itemFeedId = null;
            if (null != feed)
                itemFeedId = feed.getFeedId();
            mTextPanel.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext, mVisitFeedId, itemFeedId));
        }
    }

    private void clickToRichDetail() {
        // Needs the listener, the trends object and its id; without any of them, the tap does
        // nothing.
        ToonTrends toonTrends = null;
        if (mBean != null)
            toonTrends = mBean.getTrends();
        Long trendsId = null;
        if (toonTrends != null)
            trendsId = toonTrends.getTrendsId();

        if (mListener != null && trendsId != null) {
            String contentId;
            // A trends id of -1 means the content id is used; any other id, e.g. 42, uses the rss
            // id instead.
            if (trendsId == -1) {
                contentId = toonTrends.getContentId();
            } else {
                contentId = toonTrends.getRssId();
            }
            if (!TextUtils.isEmpty(contentId)) {

                // Playback stops only when navigation actually happened, that is, when the chosen
                // id was non-empty.
                mListener.toRichDetail(contentId, mVisitFeedId, toonTrends.getFrom(), toonTrends.getAppId(), trendsId, mPosition);
                //点击之后暂停播放
                stopPlay();
            }

        }
    }

    private void clickToRichDetail(MediaBean mediaBean, int type) {
        ToonTrends toonTrends = null;
        if (mBean != null)
            toonTrends = mBean.getTrends();
        Long trendsId = null;
        if (toonTrends != null)
            trendsId = toonTrends.getTrendsId();

        // Like the method above, but it also needs the tapped media item and a non-empty resource
        // URL.
        if (mListener != null && trendsId != null && mediaBean != null) {
            String contentId;
            if (trendsId == -1) {
                contentId = toonTrends.getContentId();
            } else {
                contentId = toonTrends.getRssId();
            }
            String resUrl = mediaBean.getResUrl();
            if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(resUrl)) {
                // The index is the position of the tapped item in the parsed media list, found by
                // URL.
                mListener.toRichDetail(contentId, mVisitFeedId, toonTrends.getFrom(), toonTrends.getAppId(), trendsId, mPosition, getPublicIndex(resUrl), resUrl, type);
                //点击之后暂停播放
                stopPlay();
            }

        }
    }


    private TextView mTitleView;
    private boolean collapsed = true;

    protected void setLineInfo() {
        // Without the feed header, the write-content block gets a 10dp top margin; the params
        // object is changed in place.
        if (!mIsShowFeedInfo) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrends_showtype_circle_write_content.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dp2px(10), 0, 0);
        }

    }

    protected void setLocationInfo() {
        // Called only from setContentInfo, which runs only after the trends object yielded
        // content, so getTrends() is non-null here.
        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            try {
                // An exception while parsing is swallowed and leaves the label as it was from the
                // earlier bind.
                final TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
                if (item == null || TextUtils.isEmpty(item.getAddress())) {
                    mLocationAddress.setVisibility(View.GONE);
                } else {
                    mLocationAddress.setVisibility(View.VISIBLE);
                    mLocationAddress.setText(item.getAddress());
                    // The label gets a tap handler only when source_channel is not 1.
                    if (source_channel != 1) {  //source_channel==1不可点击
                        mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View v) {
                                MapModuleRouter mapModuleRouter = new MapModuleRouter();
                                // The coordinates are stored as strings and parsed only on click;
                                // a missing or malformed one opens no map.
                                double lat = StringUtils.toDouble(item.getLatitude(), -1000);
                                double lon = StringUtils.toDouble(item.getLongitude(), -1000);
                                if (lat != -1000 && lon != -1000) {
                                    mapModuleRouter.location((Activity) mContext, "", lat, lon);
                                }
                            }
                        });
                        // Follows the listener so non-clickable rows do not respond.
                        mLocationAddress.setClickable(mClickAble);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 打开地图定位
     *
     * @param media
     */
    protected void toMap(final MediaBean media) {
        // Latitude and longitude are parsed from strings when the map is opened; a missing or
        // malformed one opens no map.
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        double lat = StringUtils.toDouble(media.getLatitude(), -1000);
        double lon = StringUtils.toDouble(media.getLongitude(), -1000);
        if (lat != -1000 && lon != -1000) {
            // This path gives the map a fixed title, while the address label passes an empty one.
            mapModuleRouter.location((Activity) mContext, "地图", lat, lon);
        }
    }

    protected void bigPicture() {
        // Builds a one-image list from the post's media size and URL and opens the preview at
        // index 0; mContent and its media content must be non-null.
        List<ImageUrlBean> imgUrllist = new ArrayList<ImageUrlBean>();
        ImageUrlBean iBean = new ImageUrlBean();
        iBean.setWidth(mContent.getMediaContent().getImageWidth());
        iBean.setHeight(mContent.getMediaContent().getImageHeight());
        iBean.setHttpUrl(mContent.getMediaContent().getImageUrl());
        imgUrllist.add(iBean);
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrllist);
        TrendsModuleRouter router = new TrendsModuleRouter();
        router.openCirclePhotoPreviewActivity((Activity) mContext, urlListBean, 0, true);
    }

    /**
     * 获取当前点击的是第几个媒体文件
     *
     * @param resUrl
     * @return
     */
    private int getPublicIndex(String resUrl) {
        // Returns the first index whose URL equals resUrl, skipping null entries. E.g. for the
        // list [a, b, c] and resUrl b, the result is 1.
        List<MediaBean> mediaBeanList = mContent != null ? mContent.getList() : null;
        if (mediaBeanList != null && !TextUtils.isEmpty(resUrl)) {
            for (int i = 0; i < mediaBeanList.size(); i++) {
                MediaBean mediaBean = mediaBeanList.get(i);
                String itemUrl = mediaBean != null ? mediaBean.getResUrl() : null;
                if (resUrl.equals(itemUrl))
                    return i;
            }
        }
        // An unmatched URL, a missing list or an empty URL all give 0, the same as the first item.
        return 0;
    }


    private View mTrends_circle_send_fail;

    /**
     * Sends a pause command broadcast so that any player registered for that action can pause
     * before a video opens; nothing waits for a reply.
     */
    private void pauseMusic() {
        Intent freshIntent = new Intent();
        freshIntent.setAction("com.android.music.musicservicecommand.pause");
        freshIntent.putExtra("command", "pause");
        mContext.sendBroadcast(freshIntent);
    }
}
