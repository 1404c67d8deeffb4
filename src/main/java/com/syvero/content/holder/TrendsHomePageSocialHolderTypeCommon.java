/*
 * Renders one social post in the trends feed list and wires its clicks. On each bind it parses the
 * item's JSON trends content, resets the media container to a screen-derived box, and fills the
 * forum tag, location, divider line, rich text and media sections, or only the text section when
 * parsing yields nothing. Media is routed by type and thumbnail count to a picture panel, a single
 * map or picture image with size-based cropping, an inflated video preview, or a voice player.
 * Voice playback state is kept in the ITrendsPageAdapter and shared across rows; this holder reads
 * and writes it, and acts as the voice tick listener.
 */
package com.syvero.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ForumMainForumInfo;
import com.syvero.content.bean.FrumListInfos;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageSocialContent;
import com.syvero.content.bean.TrendsLocationItem;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.interfaces.ITrendsPageAdapter;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnStopAudioListener;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.ForumModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.router.MapModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.view.SocialImageView;
import com.syvero.content.view.TrendsLikeCommentManager;
import com.syvero.content.view.VoicePlayView;
import com.syvero.content.widget.body.picture.IPictureClickBack;
import com.syvero.content.widget.body.picture.PicturePanel;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the VoicePlayView.OnTickListener for every voice view it creates, so ticks and finishes
 * flow back here and update the adapter's shared playback state.
 */
public class TrendsHomePageSocialHolderTypeCommon extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {

    protected LinearLayout mLineView;  //横线
    protected LinearLayout mTextParent;  //文本容器
    protected LinearLayout mVoiceView;  //语音
    protected TextView mLocationAddress;  //底部地址
    protected TextView mForumName;  //底部论坛
    protected BodyTextPanel mTextView; //文本
    protected TextView mLocationView;  //地图地址
    protected RelativeLayout mLocationViewParent;  //地图地址容器
    protected View mPosition0View;  //line_view
    protected View footerView;       //footer view
    /**
     * Single-image view used by handleMap for map snapshots and single pictures without a
     * thumbnail; it is centered inside mContentView and hidden whenever the picture panel is
     * shown.
     */
    protected SocialImageView mImageView;

    /**
     * Decoded once per holder in initView. Its pixel size is the placeholder size given to
     * mImageView until the real image arrives.
     */
    protected Bitmap mLoadingBitmap;
    /**
     * Media container. bindHolder resets its size on every bind, and the media handlers then
     * change its height and visibility.
     */
    protected RelativeLayout mContentView;
    /**
     * Set to mMaxWidth times RSS_CONTAINER_HEIGHT_RATIO. For a 1080 px screen at density 3,
     * mMaxWidth is 1080 - 45*2 = 990 and mMaxHeight is (int)(990*0.50666666) = 501.
     */
    protected int mMaxHeight;
    protected int mMaxWidth;
    /**
     * Height of the inflated video preview. With the 990 px width from the example above,
     * (int)(990*0.75) gives 742.
     */
    protected int mVideoHeight;
    /**
     * Parsed again on every bind. It is null when the item has no trends or the JSON does not
     * parse, and in that case only the text path runs.
     */
    protected TrendsHomePageSocialContent mContent;

    /**
     * Set only by the second constructor. While it is null, type 4 voice media is not rendered,
     * and stopPlay and onTick do nothing.
     */
    private ITrendsPageAdapter mIAdapter;

    /**
     * Grid or single picture panel, fed by setPhotoByPicturePanel with a copied thumbnail list.
     */
    private PicturePanel mPicturePanel;

    /**
     * Holder without an adapter. Voice media is skipped for rows bound through this holder.
     */
    public TrendsHomePageSocialHolderTypeCommon(@NonNull View itemView, @NonNull Context context, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        initView(itemView);
    }

    /**
     * Holder with an adapter, which enables voice rows and shared playback tracking.
     */
    public TrendsHomePageSocialHolderTypeCommon(@NonNull View itemView, @NonNull Context context, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener, @NonNull ITrendsPageAdapter mIAdapter) {
        super(itemView, context, visitFeedId, listener);
        this.mIAdapter = mIAdapter;
        initView(itemView);
    }

    /**
     * Holders are recycled, so mContent is cleared before parsing. A failed parse then cannot
     * leave the previous row's content behind.
     */
    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        mContent = null;
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(),
                    TrendsHomePageSocialContent.class);
        }
        // The size is reset here because setPhotoByPicturePanel switches the height to
        // WRAP_CONTENT and handleMap sets a fixed dp height. Without this step a recycled row
        // would keep the last item's height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.width = mMaxWidth;
        layoutParams.height = mMaxHeight;
        mContentView.setLayoutParams(layoutParams);

        // setContentInfo ends by calling setTextInfo and then setPhotoInfo. The else branch calls
        // only setTextInfo, which hides the voice and media views, and with mContent null it also
        // hides the text panel.
        if (mContent != null) {
            setContentInfo();
        } else {
            setTextInfo();
        }

        // A new TrendsLikeCommentManager is built on every bind and not stored. Its callback stops
        // any voice that is playing.
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });

        // On source channel 1 the footer is hidden. Other channels leave its visibility as it was.
        if (source_channel == 1) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    private static final AppModuleRouter sAppModuleRouter = new AppModuleRouter();
    private static final CardModuleRouter sCardModuleRouter = new CardModuleRouter();

    /**
     * Horizontal padding in dp, subtracted once per side when widths are computed.
     */
    private final int ITEM_PADDING = 15;
    private final float RSS_CONTAINER_HEIGHT_RATIO = 0.50666666f; //内容区高宽比
    /**
     * Ratio of video preview height to the content width.
     */
    private final float RSS_CONTENT_VIDEO_RATIO = 0.75f;
    /**
     * Fixed container height in dp used by handleMap, for example 190 dp is 570 px at density 3.
     */
    private final int RSS_CONTENT_VIDEO_HEIGHT = 190;
    /**
     * Base text size. setTextInfo applies it plus 2, which gives 17.
     */
    private final int RSS_CONTENT_TEXT_SIZE = 15;

    /**
     * Looks up all child views, sizes the content box from the screen width, and makes a tap
     * anywhere on the row open the rich detail page. It reads mContext, so the super constructor
     * must have run first, which both constructors ensure.
     */
    private void initView(@NonNull View itemView) {
        if (itemView != null) {
            mContentView = itemView.findViewById(R.id.trends_showtype_circle_releartive);
            mVoiceView = itemView.findViewById(R.id.trends_showtype_circle_voice);
            mTextParent = itemView.findViewById(R.id.trends_showtype_circle_content_parent);
            mLineView = itemView.findViewById(R.id.trends_showtype_head_line_circle);
            mTextView = itemView.findViewById(R.id.trends_text);
            mImageView = itemView.findViewById(R.id.trends_showtype_circle_img);
            mLocationViewParent = itemView.findViewById(R.id.trends_showtype_circle_map_location);
            mLocationView = itemView.findViewById(R.id.trends_showtype_circle_map_address);
            mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_0);
            mLocationAddress = itemView.findViewById(R.id.trends_info_location);
            footerView = itemView.findViewById(R.id.trends_feed_view_footer);
            mForumName = itemView.findViewById(R.id.trends_footer_forum_tag);
            mPicturePanel = itemView.findViewById(R.id.trends_showtype_circle_imgpanel);
            //设置底部地址样式
            CustomizationUtils.customizationFontSizeAndColor(mLocationAddress, "15_2_text_address_font", 12, "15_2_text_address_color", R.color.content_list_item_location);
            // Screen width minus 15 dp on each side. For example, 1080 - 45*2 = 990 at density 3.
            mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(ITEM_PADDING) * 2;
            mMaxHeight = (int) (mMaxWidth * RSS_CONTAINER_HEIGHT_RATIO);
            mVideoHeight = (int) (mMaxWidth * RSS_CONTENT_VIDEO_RATIO);
            // Loaded once per holder and reused by every handleMap call, so the resource is not
            // decoded again on each bind.
            mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
            // The throttled listener suppresses repeated taps. Child views with their own
            // listeners, such as the forum tag and the media container, handle their own taps.
            itemView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickToRichDetail();
                }
            });
        }
    }

    /**
     * Order matters. setTextInfo hides mVoiceView and mContentView, and setPhotoInfo runs after it
     * to show them again. Swapping the two calls would leave media hidden.
     */
    protected void setContentInfo() {
        setForumInfo();
        setLocationInfo();
        setLineInfo();
        setTextInfo();
        setPhotoInfo();
    }

    /**
     * Thumbnails only matter for type 1 media. Type 1 with a thumbnail goes to the photo paths by
     * image count. Any other type, or a missing thumbnail, goes to setMediaPic. Example: type 1
     * with imgCount 3 goes to setMultiPhotoInfo. An imgCount of 0 or below matches no branch, so
     * only the VISIBLE call above applies.
     */
    protected void setPhotoInfo() {
        if (mContent != null) {
            MediaBean media = mContent.getMediaContent();
            TrendsThumbnailBean bean = mContent.getThumbnail();
            if (media != null) {
                mContentView.setVisibility(View.VISIBLE);
                if (bean == null) {
                    setMediaPic(media);
                } else if (media.getType() != 1) {
                    setMediaPic(media);
                } else if (bean.getImgCount() == 1) {
                    setSinglePhoto();
                } else if (bean.getImgCount() > 1) {
                    setMultiPhotoInfo();
                }
            } else {
                // A post without media hides the whole container.
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the item already carries FrumListInfos, the tag is shown at once. Otherwise the forum id
     * is parsed from the trends infos JSON, the tag is hidden, and the name is fetched on an IO
     * thread and delivered on the main thread. An item with empty infos hides the tag.
     */
    private void setForumInfo() {
        if (mBean != null && mBean.getTrends() != null &&  !TextUtils.isEmpty(mBean.getTrends().getInfos())) {
            if(mBean.getFrumListInfos()!=null){
                mForumName.setText(mBean.getFrumListInfos().getForumName());
                mForumName.setVisibility(View.VISIBLE);
                mForumName.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        new FrameModuleRouter().openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
                    }
                });
            } else if (mBean != null && mBean.getTrends() != null) {
                mForumName.setVisibility(View.GONE);
                // If the infos JSON does not parse, the method returns with the tag hidden.
                final FrumListInfos frumListInfos = JsonConversionUtil.fromJson(mBean.getTrends().getInfos(), FrumListInfos.class);
                if (frumListInfos == null) {
                    return;
                }
                // The item is captured so the async callback can tell whether this holder has
                // since been rebound to another row.
                final TrendsHomePageListItem bean = mBean;
                new ForumModuleRouter().getForumMainInfo(frumListInfos.getForumId()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the tag stays hidden. The failure is only logged.
                        Log.i("rex", "error");
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                ForumMainForumInfo forumMainForumInfo = JsonConversionUtil.fromJson(result, ForumMainForumInfo.class);
                                if (forumMainForumInfo != null) {
                                    // A null list would throw here, and the surrounding catch
                                    // absorbs it. An empty list leaves the tag hidden.
                                    if (forumMainForumInfo.getList().size() > 0) {
                                        frumListInfos.setForumName(forumMainForumInfo.getList().get(0).getName());
                                        // The name is cached on the captured item even if the
                                        // holder has moved on. The next bind of that item then
                                        // takes the first branch and makes no request.
                                        bean.setFrumListInfos(frumListInfos);
                                        // If the holder now shows a different item, the view is
                                        // not touched. This keeps the forum name from landing on
                                        // the wrong row.
                                        if (bean != mBean) {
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
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        } else {
            mForumName.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picture panel in place of the single image and lets the container wrap the panel's
     * height. The thumbnail is copied into a new bean whose image and thumb paths carry the root
     * prefix, so the parsed content keeps its own values. For example, root "img/" and path
     * "a.jpg" become "img/a.jpg".
     */
    private void setPhotoByPicturePanel() {
        mContentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);
        mImageView.setVisibility(View.GONE);
        mPicturePanel.setVisibility(View.VISIBLE);
        //复制缩略图列表，并给每张图片地址加上 root 前缀
        MediaBean mediaContent = mContent.getMediaContent();
        TrendsThumbnailBean thumbnail = mContent.getThumbnail();
        if (thumbnail != null) {
            TrendsThumbnailBean contentBean = new TrendsThumbnailBean();
            contentBean.setImgCount(thumbnail.getImgCount());
            contentBean.setDirection(thumbnail.getDirection());
            contentBean.setRoot(thumbnail.getRoot());
            contentBean.setTotal(thumbnail.getTotal());
            contentBean.setList(new ArrayList<TrendsThumbnailBeanItem>());
            for (int i = 0; i < thumbnail.getList().size(); i++) {
                TrendsThumbnailBeanItem item = thumbnail.getList().get(i);
                TrendsThumbnailBeanItem item1 = new TrendsThumbnailBeanItem();
                item1.setImg(contentBean.getRoot() + item.getImg());
                item1.setThumb(contentBean.getRoot() + item.getThumb());
                contentBean.getList().add(item1);
            }

            // The panel needs positive declared image dimensions. If either is 0 or below, the
            // container is hidden instead.
            if (mediaContent.getImageWidth() > 0 && mediaContent.getImageHeight() > 0) {
                mPicturePanel.setDate(1, mediaContent.getImageWidth(), mediaContent.getImageHeight(), ScreenUtil.widthPixels - ScreenUtil.dp2px(ITEM_PADDING) * 2,
                        contentBean.getList(), contentBean, new IPictureClickBack() {
                            @Override
                            public void click(int index, TrendsThumbnailBeanItem url, Serializable object) {
                                if (mListener != null) {
                                    // The copied bean is passed back only when the serializable
                                    // payload is a TrendsThumbnailBean; otherwise null is passed
                                    // along with the index.
                                    mListener.onPicClick(1, (object instanceof TrendsThumbnailBean) ? (TrendsThumbnailBean) object : null, index);
                                }
                            }

                            @Override
                            public void longClick(int index, TrendsThumbnailBeanItem url, Serializable object) {
                                if (mListener != null) {
                                    mListener.onPicLongClick(1, (object instanceof TrendsThumbnailBean) ? (TrendsThumbnailBean) object : null, index);
                                }
                            }

                            // Taps on the picture count are ignored.
                            @Override
                            public void clickPictureNum(int index, TrendsThumbnailBeanItem url, Serializable object) {

                            }
                        });
            } else {
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears any earlier voice or video view and hides the map address before handing off to the
     * picture panel.
     */
    protected void setMultiPhotoInfo() {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mLocationViewParent.setVisibility(View.GONE);
        setPhotoByPicturePanel();
    }

    /**
     * Types 1 and 2 use handleMap, type 3 uses handleVideo, and type 4 uses handleVoice only when
     * an adapter exists. Any other type leaves the views as setPhotoInfo left them.
     */
    protected void setMediaPic(MediaBean media) {
        switch (media.getType()) {
            case 1:
            case 2:
                handleMap(media);
                break;
            case 3:
                handleVideo(media);
                break;
            case 4:
                if (mIAdapter == null) {
                    return;
                }
                handleVoice(media, mPosition);
                break;
        }
    }

    /**
     * Uses mVoiceView as the host for a video preview and hides the main container. A tap hands
     * the resource URL, cover URL and cover view to the listener, then stops any playing voice.
     */
    protected void handleVideo(final MediaBean media) {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
            if (media != null) {
                // Inflating with mVoiceView as the root but without attaching it gives the preview
                // LinearLayout params. That is why getLayoutParams below is non-null and its
                // height can be set to mVideoHeight.
                View video = LayoutInflater.from(mContext).inflate(R.layout.item_trends_video_view_copy, mVoiceView, false);
                ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
                layoutParams.height = mVideoHeight;
                mVoiceView.addView(video, layoutParams);
                final ImageView picView = video.findViewById(R.id.item_trends_video_view_pic);
                video.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null) {
                            mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
                        }
                        stopPlay();
                    }
                });
                // The cover is loaded at its own size in RGB_565, cached in memory and on disk,
                // with a default image shown while it loads.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(R.drawable.icon_trend_default_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, config);
            }
        }
    }

    /**
     * Requires mIAdapter to be non-null; setMediaPic checks this. If the adapter's current play
     * view belongs to this position, that same view is reused so playback continues across
     * rebinds. Otherwise a fresh view is created for the media.
     */
    protected void handleVoice(MediaBean media, final int position) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        // The inflated layout is emptied and used only as a LinearLayout wrapper around the play
        // view.
        LinearLayout voice_block = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_voice_view_copy, null);
        voice_block.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        VoicePlayView voicePlayView;
        // On source channel 1 the voice block gets a 15 dp bottom margin.
        if (source_channel == 1) {
            params.bottomMargin = ScreenUtil.dp2px(ITEM_PADDING);
        }

        if (mIAdapter.getCurrentPlayView() != null
                && position == mIAdapter.getCurrentPlayPosition()) {
            voicePlayView = mIAdapter.getCurrentPlayView();
            ((ViewGroup) voicePlayView.getParent()).removeAllViews();
        } else {
            voicePlayView = new VoicePlayView(mContext);
            // When media is null the method returns with the voice area visible but empty.
            if (media == null) {
                return;
            }
            voicePlayView.setVoice(media.getResUrl(), media.getDuration());
            voicePlayView.setPosition(position);
            voicePlayView.setOnTickListener(this);
        }
        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is playing; onFinish resets the position to that value. A
                // different playing row is stopped before this one becomes current.
                if (mIAdapter.getCurrentPlayPosition() != -1) {
                    if (position != mIAdapter.getCurrentPlayPosition()) {
                        mIAdapter.getCurrentPlayView().stop();
                    }
                }
                // The tapped view becomes the adapter's current play view. Later rebinds and
                // stopPlay rely on this.
                mIAdapter.setCurrentPlayPositoin(position);
                mIAdapter.setCurrentPlayView((VoicePlayView) v);
            }
        });
        voice_block.addView(voicePlayView);
        mVoiceView.addView(voice_block, params);
    }

    /**
     * 停止语音播放
     */
    public void stopPlay() {
        // Does nothing without an adapter or a current view. It is called before leaving the row
        // for detail, video or map pages, and from the like and comment manager.
        if (mIAdapter != null && mIAdapter.getCurrentPlayView() != null) {
            mIAdapter.getCurrentPlayView().stop();
        }
    }

    @Override
    public void onTick(VoicePlayView playView, long millisUntilFinished) {
        if (mIAdapter == null) {
            return;
        }
        if (playView.getPosition() == mIAdapter.getCurrentPlayPosition()) {
            playView.setTime(millisUntilFinished);
        }
    }

    @Override
    public void onFinish(VoicePlayView playView) {
        playView.stop();
        if (mIAdapter != null) {
            mIAdapter.setCurrentPlayPositoin(-1);
            mIAdapter.setCurrentPlayView(null);
        }
    }

    @Override
    public void onStop(VoicePlayView playView) {

    }

    /**
     * Shows mImageView with a loading placeholder, then lays out the loaded bitmap by media type.
     * For type 1, sizing compares the declared image size with the content box. The container gets
     * a fixed 190 dp height, and any child at index 2 is removed first.
     */
    protected void handleMap(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        mPicturePanel.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ScreenUtil.dp2px(RSS_CONTENT_VIDEO_HEIGHT);
        mContentView.setLayoutParams(viewPrams);

        View view = mContentView.getChildAt(2);
        if(view!=null){
            mContentView.removeView(view);
        }

        if (media != null) {
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                // Until loading completes, the image view is sized to the placeholder bitmap,
                // centered, and shows that bitmap as its background with no foreground image.
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    // Runs after decoding. For type 1 the sizing uses the declared width and
                    // height from media, not the decoded size; the decoded size is used only to
                    // scale the crop rectangles.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);
                        switch (media.getType()) {
                            case 1:
                                mImageView.setBackgroundDrawable(null);
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int factWidth = loadedImage.getWidth();
                                int factHeight = loadedImage.getHeight();
                                // An image at least as large as the box in both directions fills
                                // it with a center crop. Example: a declared 1200x800 image in a
                                // 990x501 box becomes a 990x501 center crop.
                                if (width >= mMaxWidth && height >= mMaxHeight) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = mMaxWidth;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                    break;
                                }
                                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                // A very tall, narrow image keeps the middle strip. ratio is the
                                // rounded-up declared-to-decoded width factor. Example: declared
                                // 800x2000, decoded 400x1000, mMaxHeight 501 gives ratio 2, y =
                                // 1499/2/2 = 374, strip height 501/2 = 250. The view is 800x501.
                                if (width <= mMaxWidth && height > mMaxHeight * 3) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = width;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    int ratio = 0;
                                    if (width % factWidth == 0) {
                                        ratio = width / factWidth;
                                    } else {
                                        ratio = width / factWidth + 1;
                                    }
                                    Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, factWidth, mMaxHeight / ratio);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                    mImageView.setImageBitmap(null);
                                }else if(height<mMaxHeight &&  width > mMaxWidth * 3){
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = mMaxWidth;
                                    param.height = height;
                                    mImageView.setLayoutParams(param);
                                    int i = 0;
                                    if (width % factWidth == 0) {
                                        i = width / factWidth;
                                    } else {
                                        i = width / factWidth + 1;
                                    }
                                    Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / i, 0, mMaxWidth/i, factHeight);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                    mImageView.setImageBitmap(null);
                                }else if (height <= mMaxHeight && width <= mMaxWidth) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = width;
                                    param.height = height;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setImageBitmap(null);
                                    mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    break;
                                } else {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = (width > mMaxWidth) ? mMaxWidth : width;
                                    param.height = (height > mMaxHeight) ? mMaxHeight : height;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setImageBitmap(loadedImage);
                                    mImageView.setBackgroundDrawable(null);
                                }
                                break;
                            // Map snapshots are stretched over the full box as a background.
                            case 2:
                            case 3:
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            default:
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                // The loader targets mImageView, and the listener above then overrides how the
                // result is placed.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, config, toonImageLoaderListener);
            }
            if (mContentView != null) {
                // Tapping the container opens the rich detail for type 1. For type 2 it opens the
                // map and stops voice. Other types ignore the tap.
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
            }
            // The address label is shown only for type 2. Other types use INVISIBLE, so the label
            // keeps its space.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A single thumbnail image also goes through the picture panel, as the multi-image path does.
     * Only the map address is hidden, as INVISIBLE, and type 0 hides the container.
     */
    protected void setSinglePhoto() {
        MediaBean media = mContent.getMediaContent();
        mLocationViewParent.setVisibility(View.INVISIBLE);
        if (media != null) {
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                setPhotoByPicturePanel();
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales to the exact target size without keeping the aspect ratio, using filtered scaling.
     * Example: 200x100 to 100x100 uses scale factors 0.5 and 1.0. bgimage must be non-null.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);

        return bitmap;
    }

    /**
     * 设置文本信息
     */
    protected void setTextInfo() {
        // Hides the voice and media views first. setContentInfo relies on setPhotoInfo running
        // afterwards to show them again.
        if (mVoiceView != null) {
            mVoiceView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mTextParent != null && mTextView != null) {
            // The text color comes from configuration, with c12 as the fallback. A result of 0
            // leaves the panel's current color.
            final int panelColorId = ToonConfigs.getInstance().getColor("15_0_text_color", com.syvero.content.R.color.c12);
            if (panelColorId != 0) {
                mTextView.setRichTextColor(panelColorId);
            }
            // Media items in the list are not drawn inside the text panel; the media sections
            // above handle them.
            mTextView.setShowMediaContent(false);
            List<MediaBean> list = null;
            if (mContent != null) {
                list = mContent.getList();
            }
            // The text panel shows only when rich content exists; when the list is empty it is
            // hidden.
            if (list != null && list.size() > 0) {
                mTextView.setRichText(list, null, true);
                CharSequence textContent = mTextView.getRichText();
                // Even with a non-empty list, the panel is hidden when the rendered rich text is
                // empty.
                boolean showTextPanel = (textContent != null && textContent.length() > 0);
                mTextParent.setVisibility(showTextPanel ? View.VISIBLE : View.GONE);
            } else {
                mTextParent.setVisibility(View.GONE);
            }
            // 15 + 2 gives a 17 text size.
            mTextView.setTextSize(RSS_CONTENT_TEXT_SIZE + 2);
            mTextView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle bundle) {
                    clickToRichDetail();
                }
            });

            // The item's feed id may be null when the bean or its feed is missing. It is still
            // passed to the auto-link listener.
            TNPFeed feed = null;
            if (mBean != null) {
                feed = mBean.getFeed();
            }
            String itemFeedId = null;
            if (feed != null) {
                itemFeedId = feed.getFeedId();
            }
            mTextView.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext, mVisitFeedId, itemFeedId));
        }
    }

    /**
     * Opens the rich detail page only when a listener exists and the rssId is non-empty. trendsId
     * goes through CommonUtils.nonNull with -1L as the fallback, and voice playback is stopped
     * afterwards.
     */
    private void clickToRichDetail() {
        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        String rssId = null;
        if (toonTrends != null) {
            rssId = toonTrends.getRssId();
        }
        if (mListener != null && !TextUtils.isEmpty(rssId)) {
            long id = CommonUtils.nonNull(toonTrends.getTrendsId(),-1L);
            mListener.toRichDetail(rssId, mVisitFeedId, toonTrends.getFrom(), toonTrends.getAppId(), id,mPosition);
            stopPlay();
        }
    }

    /**
     * The divider line is hidden when feed info is shown. Otherwise the extra top line is hidden
     * only for the first row, position 0.
     */
    protected void setLineInfo() {
        if (mIsShowFeedInfo) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            } else {
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reached only through setContentInfo, which runs only when mContent was parsed, so mBean and
     * its trends are non-null here. The address shows only if the location JSON parses and has an
     * address.
     */
    protected void setLocationInfo() {
        final String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            final TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
            if (item != null && !TextUtils.isEmpty(item.getAddress())) {
                mLocationAddress.setVisibility(View.VISIBLE);
                mLocationAddress.setText(item.getAddress());
                // On source channel 1 no map click is attached. Elsewhere a tap opens the map
                // unless either coordinate fails to parse and returns the -1000 fallback.
                if (source_channel != 1) {
                    mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            double latitude = StringUtils.toDouble(item.getLatitude(), -1000);
                            double longitude = StringUtils.toDouble(item.getLongitude(), -1000);
                            if (latitude != -1000 && longitude != -1000) {
                                new MapModuleRouter().location((Activity) mContext, "", latitude, longitude);
                            }
                        }
                    });
                }

            } else {
                mLocationAddress.setVisibility(View.GONE);
            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The activity is resolved through CommonUtils.getActivity rather than a cast. Coordinates
     * that fail to parse return the -1000 fallback, and then no map opens.
     */
    protected void toMap(MediaBean media) {
        if (mContext != null && media != null) {
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity != null) {
                int invliadValue = -1000;
                double latitude = StringUtils.toDouble(media.getLatitude(), invliadValue);
                double longitude = StringUtils.toDouble(media.getLongitude(), invliadValue);
                if (latitude != invliadValue && longitude != invliadValue) {
                    new MapModuleRouter().location(activity, mContext.getString(R.string.content_start_act_title_map), latitude, longitude);
                }
            }
        }
    }
}
