/*
 * Binds one social feed item into its row views and wires every tap on it. bindHolder parses the
 * item's trends JSON into mContent and builds new feed-header and like/comment managers. When
 * content parses, setContentInfo runs a fixed chain: draft clickability, forum tag (possibly
 * fetched asynchronously), address line, top margin, rich text, then one media area picked from
 * the media type and thumbnail count. mClickAble, set early in that chain, gates later click
 * handling. Voice playback state lives in the shared ITrendsPageAdapter, so any holder can stop
 * whichever player is running and a playing view can move to a rebound holder.
 */
package com.syvero.trends.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.TrendsServiceConfigUtil;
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
import com.syvero.trends.R;
import com.syvero.trends.bean.ForumMainForumInfo;
import com.syvero.trends.bean.FrumListInfos;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.bean.TrendsLocationItem;
import com.syvero.trends.interfaces.ITrendsPageAdapter;
import com.syvero.trends.listener.OnStopAudioListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.module.draft.DraftUtil;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.trends.util.TrendsAnimotionUtil;
import com.syvero.trends.util.UrlUtils;
import com.syvero.trends.view.SocialImageView;
import com.syvero.trends.view.TrendsFeedManager;
import com.syvero.trends.view.TrendsLikeCommentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements VoicePlayView.OnTickListener so voice players created in handleVoice report ticks and
 * completion back to this holder, which forwards the state to the adapter.
 */
public class TrendsHomePageSocialHolderTypeCommon extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {
    /**
     * Both managers are rebuilt on every bindHolder call, each with a callback that stops any
     * playing voice.
     */
    protected TrendsFeedManager feedManager;
    protected TrendsLikeCommentManager likeCommentManager;
    protected BodyTextPanel mTextView;
    /**
     * Container shared by the video preview (handleVideo) and the voice player (handleVoice); each
     * path empties it before adding its own view.
     */
    protected LinearLayout mVoiceView;
    /**
     * Media area for map-style images and the picture panel; its height is reset on each bind and
     * again by whichever media path runs.
     */
    protected RelativeLayout mContentView;
    protected TextView mLocationView;
    protected TextView mLocationAddress;
    protected TextView mForumName;
    protected RelativeLayout mLocationViewParent;
    protected SocialImageView mImageView;
    protected TrendsHomePageSocialContent mContent;
    /**
     * Decoded once per holder in initView; its pixel size is used as the image view's size while a
     * map-style image is still loading.
     */
    protected Bitmap mLoadingBitmap;
    /**
     * Width of the media box in pixels, computed once in initView from the screen width;
     * mMaxHeight and mVideoHeight derive from it.
     */
    protected int mMaxWidth;
    protected int mMaxHeight;
    protected int mVideoHeight;
    private boolean mCollapsed = true;
    /**
     * Static, so one router instance is shared by every holder; only toMap uses it.
     */
    private static final MapModuleRouter sMapModuleRouter = new MapModuleRouter();
    private LinearLayout mTrends_showtype_circle_content;
    private View mRootView;
    /**
     * Starts true and is recomputed in setContentInfo from draft state; when false, picture
     * clicks, video clicks and the address link are disabled.
     */
    private boolean mClickAble = true;
    /**
     * Whether draft support is on, read in setContentInfo; handleVideo applies mClickAble to the
     * video view only when this is true.
     */
    private boolean mIsDraftSupport;
    /**
     * Throttled listener on the whole row; a tap opens the rich-text detail through
     * clickToRichDetail.
     */
    private OnClickListenerThrottle mRootClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View view) {
            clickToRichDetail();
        }
    };
    /**
     * Source of shared voice playback state (current play view and position). It is null when the
     * four-argument constructor is used, in which case voice media is not shown and the stop and
     * tick handlers do nothing.
     */
    private ITrendsPageAdapter mIAdapter;
    /**
     * Overlay shown when the item is not clickable; setContentInfo makes it swallow all touches.
     */
    private View mTrends_circle_send_fail;
    private PicturePanel mPicturePanel;
    /**
     * Leaves mIAdapter null, so type-4 voice media is skipped for holders built this way.
     */
    public TrendsHomePageSocialHolderTypeCommon(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        initView(itemView);
    }

    /**
     * Stores the adapter before initView so playback state is available from the first bind.
     */
    public TrendsHomePageSocialHolderTypeCommon(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener, ITrendsPageAdapter iTrendsPageAdapter) {
        super(itemView, context, visitFeedId, listener);
        this.mIAdapter = iTrendsPageAdapter;
        initView(itemView);
    }

    /**
     * Order matters: super.bindHolder sets mBean and mPosition, which the parsing and both
     * managers read, and the content box is reset to the full media size before any media path
     * changes it.
     */
    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // mContent is reparsed only when the bean has trends. Otherwise it is cleared.
        mContent = null;
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageSocialContent.class);
        }
        // The holder is reused across items, so the box is first restored to mMaxWidth by
        // mMaxHeight; handleMap, setPhotoByPicturePanel and the hide calls then adjust it for this
        // item.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.width = mMaxWidth;
        layoutParams.height = mMaxHeight;
        mContentView.setLayoutParams(layoutParams);
        //添加feed管理信息
        feedManager = new TrendsFeedManager(mView, mContext, mBean, mIsShowFeedInfo, mVisitFeedId, mListener,
                new OnStopAudioListener() {
                    @Override
                    public void stopAudio() {
                        stopPlay();
                    }
                });
        // The header view comes from the newly built feed manager, and the manager receives the
        // current position so its own clicks refer to this row.
        setHeadView(feedManager.getHeadView());
        feedManager.setmPosition(mPosition);
        //添加相应的数据信息
        if (mContent != null) {
            // Runs the full chain of forum, location, margin, text and media setup; this path is
            // taken only when mBean has trends, because mContent is parsed from them.
            setContentInfo();
        } else {
            // With mContent null, setTextInfo hides the voice, media and text areas, leaving only
            // the header and the like/comment bar.
            setTextInfo();
        }
        //添加点赞评论信息
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, true, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
                stopPlay();
            }
        });
    }

    /**
     * Runs once per holder from a constructor: finds the child views, applies font and color
     * customization, and computes the size limits every later bind uses.
     */
    private void initView(View view) {
        mRootView = view;
        mContentView = (RelativeLayout) view.findViewById(R.id.trends_showtype_circle_releartive);
        mVoiceView = (LinearLayout) view.findViewById(R.id.trends_showtype_circle_voice);
        mTextView = (BodyTextPanel) view.findViewById(R.id.trends_text);
        mImageView = (SocialImageView) view.findViewById(R.id.trends_showtype_circle_img);
        mLocationViewParent = (RelativeLayout) view.findViewById(R.id.trends_showtype_circle_map_location);
        mLocationView = (TextView) view.findViewById(R.id.trends_showtype_circle_map_address);
        mLocationAddress = (TextView) view.findViewById(R.id.trends_info_location);
        mForumName = (TextView) view.findViewById(R.id.trends_footer_forum_tag);
        mPicturePanel = (PicturePanel) view.findViewById(R.id.trends_showtype_circle_imgpanel);
        mTrends_showtype_circle_content = (LinearLayout) view.findViewById(R.id.trends_showtype_circle_content);
        mTrends_circle_send_fail = view.findViewById(R.id.trends_circle_send_fail);
        //            自定义化地址信息显示
        CustomizationUtils.customizationFontSizeAndColor(mLocationAddress, "15_2_text_address_font",
                12.0F, "15_2_text_address_color", R.color.content_list_item_location);
        //内容字体颜色自定义化
        int textCustomColorId = ToonConfigs.getInstance().getColor("15_0_text_color", R.color.c12);
        // A configured color of 0 means none was returned, so the panel keeps its default
        // rich-text color.
        if (textCustomColorId != 0) {
            mTextView.setRichTextColor(textCustomColorId);
        }
        // Screen width minus a 15dp margin on each side; for example 1080 px at density 3 gives
        // 1080 - 45 * 2 = 990.
        mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
        // Fixed 375:190 aspect ratio; with mMaxWidth 990 this is 990 * 190 / 375 = 501 after
        // integer division.
        mMaxHeight = (mMaxWidth * 190 / 375);
        // 4:3 video height; with mMaxWidth 990 this is 990 * 3 / 4 = 742 after integer division.
        mVideoHeight = (mMaxWidth * 3 / 4);
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        // The content block may be absent from some layouts, hence the null check; when present,
        // tapping it opens the rich-text detail like the root does.
        if (mTrends_showtype_circle_content != null) {
            mTrends_showtype_circle_content.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickToRichDetail();
                }
            });
        }
        // mClickAble is still its initial true here, so the root listener is attached; later
        // changes to mClickAble in setContentInfo do not reattach or remove it.
        if (mRootView != null) {
            mRootView.setOnClickListener(mClickAble ? mRootClickListener : null);
        }
    }

    /**
     * mClickAble is computed first because setLocationInfo and setPhotoInfo read it. setTextInfo
     * must run before setPhotoInfo, since it hides the voice and media areas that setPhotoInfo
     * then shows again for this item's media.
     */
    protected void setContentInfo() {
        //发表失败状态新加
        mIsDraftSupport = TrendsServiceConfigUtil.isDraftSupport();
        // Without draft support every item is clickable; with it, DraftUtil decides from the
        // item's state.
        mClickAble = mIsDraftSupport ? DraftUtil.getElementClickAble(mBean) : true;
        mTrends_circle_send_fail.setVisibility(mClickAble ? View.GONE : View.VISIBLE);
        // The listener returns true for every event, so while the overlay is visible the views
        // beneath it receive no touches.
        mTrends_circle_send_fail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //处理顶部论坛展示区
        setForumInfo();
        //设置地理位置显示
        setLocationInfo();
        //设置分割线显示
        setLineInfo();
        //处理文字显示区
        setTextInfo();
        //处理图片显示区
        setPhotoInfo();
    }

    /**
     * Chooses the media path: no media hides the box; a missing thumbnail or any type other than 1
     * goes to setMediaPic; type 1 with one image goes to setSinglePhoto, with more to
     * setMultiPhotoInfo. A type-1 thumbnail count of 0 takes no branch and leaves the box visible.
     */
    protected void setPhotoInfo() {
        if (mContent != null) {
            MediaBean bean = mContent.getMediaContent();
            TrendsThumbnailBean mList = mContent.getThumbnail();
            if (bean != null) {
                mContentView.setVisibility(View.VISIBLE);
                if (mList == null) {
                    setMediaPic(bean);
                } else if (bean.getType() != 1) {
                    setMediaPic(bean);
                } else if (mList.getImgCount() == 1) {
                    setSinglePhoto();
                } else if (mList.getImgCount() > 1) {
                    setMultiPhotoInfo();
                }
            } else {
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    //论坛
    private void setForumInfo() {
        // Hides the tag when the item has no forum info string; otherwise it uses forum info
        // already stored on the item or fetches the forum name.
        if (mBean == null || mBean.getTrends() == null ||
                TextUtils.isEmpty(mBean.getTrends().getInfos())) {
            mForumName.setVisibility(View.GONE);
        } else {
            // Forum info is already on the item, typically stored there by a previous asynchronous
            // fetch, so the name is shown with no request.
            if (mBean.getFrumListInfos() != null) {
                mForumName.setText(mBean.getFrumListInfos().getForumName());
                mForumName.setVisibility(View.VISIBLE);
                mForumName.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
                        // The cast requires mContext to be an Activity when the tag is tapped.
                        frameModuleRouter.openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
                    }
                });
            } else {
                // The tag stays hidden until a fetched name arrives.
                mForumName.setVisibility(View.GONE);
                final FrumListInfos frumListInfos = JsonConversionUtil.fromJson(mBean.getTrends().getInfos(), FrumListInfos.class);
                // If the forum info string does not parse, no request is made and the tag remains
                // hidden.
                if (frumListInfos == null) {
                    return;
                }
                // Captured so the callback can tell whether this holder has since been rebound to
                // another item.
                final TrendsHomePageListItem bean = mBean;
                ForumModuleRouter forumModuleRouter = new ForumModuleRouter();
                // The forum name is fetched asynchronously. The result is written back to the item
                // it was fetched for, and shown only while this holder still shows that item.
                forumModuleRouter.getForumMainInfo(frumListInfos.getForumId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // A failed request is only logged; the tag stays hidden
                                           // for this bind.
                                           Log.i("rex", "error");
                                       }

                                       @Override
                                       public void onNext(String result) {
                                           // An empty response leaves the tag hidden.
                                           if (TextUtils.isEmpty(result)) {
                                               return;
                                           }
                                           try {
                                               ForumMainForumInfo forumMainForumInfo = JsonConversionUtil.fromJson(result,
                                                       ForumMainForumInfo.class);
                                               // Only the first forum entry's name is used; an
                                               // empty list leaves the tag hidden.
                                               if (forumMainForumInfo != null && forumMainForumInfo.getList().size() > 0) {
                                                   frumListInfos.setForumName(forumMainForumInfo.getList().get(0).getName());
                                                   // Stored on the item before the rebind check, so a
                                                   // later bind of the same item takes the cached
                                                   // branch and makes no new request.
                                                   bean.setFrumListInfos(frumListInfos);
                                                   if (bean != mBean) {
                                                       return;
                                                   }
                                                   mForumName.setText(mBean.getFrumListInfos().getForumName());
                                                   mForumName.setVisibility(View.VISIBLE);
                                                   mForumName.setOnClickListener(new OnClickListenerThrottle() {
                                                       @Override
                                                       public void onClickBack(View v) {
                                                           FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
                                                           frameModuleRouter.openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
                                                       }
                                                   });
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
                        );
            }
        }
    }

    /**
     * Shows images through the picture panel and hides the single image view. Both callers reach
     * here only with non-null media content. The box height becomes WRAP_CONTENT so the panel
     * sizes itself.
     */
    private void setPhotoByPicturePanel() {
        mContentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);
        mImageView.setVisibility(View.GONE);
        mPicturePanel.setVisibility(View.VISIBLE);

        final MediaBean mediaContent = mContent.getMediaContent();
        final TrendsThumbnailBean thumbnail = mContent.getThumbnail();

        // With no thumbnail the panel is left visible but receives no data.
        if (null != thumbnail) {
            // The panel is given a copy rather than the parsed thumbnail, so the parsed item keeps
            // its original relative paths.
            TrendsThumbnailBean contentBean = new TrendsThumbnailBean();
            contentBean.setImgCount(thumbnail.getImgCount());
            contentBean.setDirection(thumbnail.getDirection());
            contentBean.setRoot(thumbnail.getRoot());
            contentBean.setTotal(thumbnail.getTotal());
            contentBean.setList(new ArrayList<TrendsThumbnailBeanItem>());
            for (int i = 0; i < thumbnail.getList().size(); i++) {
                TrendsThumbnailBeanItem item = thumbnail.getList().get(i);
                TrendsThumbnailBeanItem item1 = new TrendsThumbnailBeanItem();
                // Each path is prefixed with the root: a root of "r/" and an image of "a.jpg" give
                // "r/a.jpg"; the same is done for the thumb.
                item1.setImg(contentBean.getRoot() + item.getImg());
                item1.setThumb(contentBean.getRoot() + item.getThumb());
                contentBean.getList().add(item1);
            }
            // A zero or negative declared width or height hides the whole media box rather than
            // laying out the panel.
            boolean invalidFlag = mediaContent.getImageWidth() <= 0 || mediaContent.getImageHeight() <= 0;
            if (invalidFlag) {
                mContentView.setVisibility(View.GONE);
                return;
            }
            // The panel width is the screen width minus 15dp on each side, the same margin used
            // for mMaxWidth.
            mPicturePanel.setDate(1, mediaContent.getImageWidth(), mediaContent.getImageHeight(),
                    ScreenUtil.widthPixels - ScreenUtil.dp2px(15) * 2, contentBean.getList(), contentBean, new IPictureClickBack() {
                        @Override
                        public void click(int cur, TrendsThumbnailBeanItem url, Serializable bean) {
                            // Taps and long taps reach the listener only while the item is
                            // clickable; the bean is passed on only if it is a
                            // TrendsThumbnailBean, otherwise null.
                            if (mClickAble) {
                                mListener.onPicClick(1, bean instanceof TrendsThumbnailBean ? (TrendsThumbnailBean) bean : null, cur, mediaContent.getImageWidth(), mediaContent.getImageHeight());
                            }
                        }

                        @Override
                        public void longClick(int cur, TrendsThumbnailBeanItem url, Serializable bean) {
                            if (mClickAble) {
                                mListener.onPicLongClick(1, bean instanceof TrendsThumbnailBean ? (TrendsThumbnailBean) bean : null, cur);
                            }
                        }

                        @Override
                        public void clickPictureNum(int cur, TrendsThumbnailBeanItem url, Serializable bean) {

                        }
                    });
        }
    }

    /**
     * 多部分信息显示
     */
    protected void setMultiPhotoInfo() {
        //清空voiceView和locationViewParent控件
        if (mVoiceView != null) {
            // The picture panel shares the row with the video and voice container, so any view
            // left from a previous bind is removed and the container hidden.
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mLocationViewParent.setVisibility(View.GONE);
        setPhotoByPicturePanel();
    }

    /**
     * 设置不同类型的对应元素信息
     *
     * @param media
     */
    protected void setMediaPic(MediaBean media) {
        // Types 1 and 2 go to handleMap, type 3 to handleVideo, type 4 to handleVoice; any other
        // type changes nothing.
        switch (media.getType()) {
            case 1:
            case 2:
                handleMap(media);
                break;
            case 3:
                handleVideo(media);
                break;
            case 4:
                // Voice needs the adapter's shared playback state, so without an adapter type 4
                // shows nothing.
                if (mIAdapter != null) {
                    handleVoice(media, mPosition);//主页
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hides the image box and puts a video preview sized to mVideoHeight in the shared container;
     * a null media leaves the container empty but visible.
     */
    protected void handleVideo(final MediaBean media) {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mVoiceView != null) {
            // Emptied first because the holder may have shown a video or voice player for a
            // previous item.
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
            if (media != null) {
                View video = LayoutInflater.from(mContext).inflate(R.layout.item_trends_video_view, mVoiceView, false);
                ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
                // The inflated layout's params keep its width; only the height is forced to the
                // 4:3 value.
                layoutParams.height = mVideoHeight;
                mVoiceView.addView(video, layoutParams);
                final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
                // Tapping the preview hands the URLs and the preview view to the listener and
                // stops any playing voice.
                video.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null) {
                            mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
                        }
                        stopPlay();
                    }
                });
                //是否开启草稿箱 初始化clickable
                if (mIsDraftSupport) {
                    // Set after the click listener, because attaching a listener makes the view
                    // clickable; this call can turn it back off for a non-clickable draft.
                    video.setClickable(mClickAble);
                }
                // A placeholder drawable shows while the preview image loads; images are cached in
                // memory and on disk and decoded as RGB_565.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(R.drawable.icon_trend_default_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // The URL goes through UrlUtils.getHttpUrl before loading.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, config);
            }
        }
    }

    /**
     * Places a voice player in the shared container, reusing the adapter's current player when
     * this row's position is the one playing, so playback survives a rebind. Requires mIAdapter to
     * be non-null.
     */
    protected void handleVoice(MediaBean media, final int position) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        //TODO:底层控件展示，后续优化。
        LinearLayout voice_block = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.item_trends_voice_view, null);

        // The inflated block's own children are removed so it holds only the player added below.
        voice_block.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is added only when source_channel is 1.
        if (source_channel == 1) {
            params.bottomMargin = ScreenUtil.dp2px(15);
        }

        //设置播放布局
        final VoicePlayView voicePlayView;
        // The playing view is still attached to the block in its previous row, so its parent is
        // emptied to detach it before it is added here.
        if (this.mIAdapter.getCurrentPlayView() != null && position == this.mIAdapter.getCurrentPlayPosition()) {
            voicePlayView = this.mIAdapter.getCurrentPlayView();
            ((ViewGroup) voicePlayView.getParent()).removeAllViews();
        } else {
            // A new player is created only for a row that is not currently playing.
            voicePlayView = new VoicePlayView(this.mContext);
            if (null == media) {
                // With null media the method stops here, leaving the container emptied and visible
                // with no player.
                return;
            }
            voicePlayView.setVoice(media.getResUrl(), media.getDuration());
            voicePlayView.setPosition(position);
            // This holder receives the player's tick and finish callbacks.
            voicePlayView.setOnTickListener(this);
        }
        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If another position is playing, that player is stopped before this one is
                // recorded, so at most one voice plays at a time.
                if (TrendsHomePageSocialHolderTypeCommon.this.mIAdapter.getCurrentPlayPosition() != -1 && position != TrendsHomePageSocialHolderTypeCommon.this.mIAdapter.getCurrentPlayPosition()) {
                    TrendsHomePageSocialHolderTypeCommon.this.mIAdapter.getCurrentPlayView().stop();
                }
                // Records this row as the playing one; onFinish clears both values back to -1 and
                // null.
                TrendsHomePageSocialHolderTypeCommon.this.mIAdapter.setCurrentPlayPositoin(position);
                TrendsHomePageSocialHolderTypeCommon.this.mIAdapter.setCurrentPlayView((VoicePlayView) view);
            }
        });
        // The block goes into the container with full width and the margin chosen above.
        voice_block.addView(voicePlayView);
        this.mVoiceView.addView(voice_block, params);
    }

    /**
     * Stops whichever player the adapter marks as current, even if it belongs to another row; a
     * no-op when there is no adapter or no current player.
     */
    public void stopPlay() {
        if (this.mIAdapter != null && this.mIAdapter.getCurrentPlayView() != null) {
            this.mIAdapter.getCurrentPlayView().stop();
        }
    }

    /**
     * Time is updated only for the player at the adapter's current position, so a detached or
     * stale player does not update its display.
     */
    @Override
    public void onTick(VoicePlayView view, long duration) {
        if (this.mIAdapter != null && view.getPosition() == this.mIAdapter.getCurrentPlayPosition()) {
            view.setTime(duration);
        }
    }

    /**
     * When playback ends the player is stopped and the adapter's current play state is cleared so
     * no row counts as playing.
     */
    @Override
    public void onFinish(VoicePlayView view) {
        view.stop();
        if (null != this.mIAdapter) {
            this.mIAdapter.setCurrentPlayPositoin(-1);
            this.mIAdapter.setCurrentPlayView(null);
        }
    }

    /**
     * Stopping needs no handling here; the adapter state is cleared only in onFinish or replaced
     * by a new play click.
     */
    @Override
    public void onStop(VoicePlayView view) {

    }

    /**
     * Shows the single image view for media types 1 and 2, sets the box to 190dp high, shows a
     * loading background, then sizes the image by type once loading completes. Type 2 also shows
     * the location label and opens the map on tap.
     */
    protected void handleMap(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        mPicturePanel.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // A fixed 190dp height, not mMaxHeight; the picture panel path later sets WRAP_CONTENT
        // instead.
        viewPrams.height = ScreenUtil.dp2px(190);
        mContentView.setLayoutParams(viewPrams);
        // 避免复用，清理布局
        View view;
        // Only the child at index 2 is removed, and only if present; the first two children stay.
        view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            // Type 0 hides the box.
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Until the image arrives, the view is sized to the loading bitmap and shows it
                // centered as its background.
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                // No placeholder is set here, because the loading bitmap is already the view's
                // background.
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

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Re-adds centering in case the params were replaced since loading began.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);
                        // Type 1 sizes by the declared media dimensions, types 2 and 3 fill the
                        // full box, and any other type just shows the bitmap.
                        switch (media.getType()) {
                            case 1: {
                                mImageView.setBackgroundDrawable(null);
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int fsWidth = loadedImage.getWidth();
                                int fsHeight = loadedImage.getHeight();
                                // Declared size at least the box in both directions: the view
                                // fills mMaxWidth by mMaxHeight and center-crops the bitmap.
                                if (width >= mMaxWidth && height >= mMaxHeight) {
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = mMaxWidth;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                } else {
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                    // Tall narrow image (height over three box heights): the view
                                    // keeps the declared width and the box height, and shows a
                                    // centered vertical slice as its background.
                                    if (width <= mMaxWidth && height > mMaxHeight * 3) { // 窄图
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = mMaxHeight;
                                        mImageView.setLayoutParams(param);
                                        // Ratio of declared width to loaded width, rounded up:
                                        // width 2000 and loaded width 900 give 2000 % 900 = 200,
                                        // so 2000 / 900 + 1 = 3.
                                        int ratio = width % fsWidth == 0 ? width / fsWidth : width / fsWidth + 1;
                                        // The slice is taken in loaded-bitmap pixels: height 6000,
                                        // mMaxHeight 501 and ratio 3 give top (6000 - 501) / 2 / 3
                                        // = 916 and slice height 501 / 3 = 167.
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, fsWidth, mMaxHeight / ratio);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height < mMaxHeight && width > mMaxWidth * 3) { // 宽图
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = mMaxWidth;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        int ratio = width % fsWidth == 0 ? width / fsWidth : width / fsWidth + 1;
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / ratio, 0, mMaxWidth / ratio, fsHeight);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height <= mMaxHeight && width <= mMaxWidth) { // 小图，小于mMaxWidth,mMaxHeight
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setImageBitmap(null);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    } else { // 中图
                                        // Any other size is clamped per side: with a 990 by 501
                                        // box, 1200 by 300 becomes 990 by 300 and is
                                        // center-cropped.
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width > mMaxWidth ? mMaxWidth : width;
                                        param.height = height > mMaxHeight ? mMaxHeight : height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        mImageView.setImageBitmap(loadedImage);
                                        mImageView.setBackgroundDrawable(null);
                                    }
                                }
                                break;
                            }
                            // Types 2 and 3 fill the whole box, with the bitmap set as a
                            // background and stretched to it.
                            case 2:
                            case 3: {
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            }
                            // Any other type shows the bitmap as the image and clears the loading
                            // background.
                            default:
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        // Each completed load plays the show animation on the image view.
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                // Loading goes through the same URL conversion as video previews; sizing happens
                // only in the listener above.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView, config, toonImageLoaderListener);
            }

            // The tap handler is attached only when source_channel is not 1; a tap on type 2 opens
            // the map and any tap on type 1 or 2 stops voice playback.
            if (source_channel != 1) {
                mContentView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        switch (media.getType()) {
                            case 1:
                                if (mListener != null) {
                                }
                                stopPlay();
                                break;
                            case 2:
                                toMap(media);
                                stopPlay();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // Type 2 shows its location text; other types make the label INVISIBLE, which keeps
            // its space in the layout unlike GONE.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            // Null media hides the box and the location label.
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置单张图片信息
     */
    protected void setSinglePhoto() {
        // Requires non-null mContent; it is reached only from setPhotoInfo. The location label is
        // made invisible because a single picture carries no location.
        MediaBean media = mContent.getMediaContent();
        mLocationViewParent.setVisibility(View.INVISIBLE);
        if (media != null) {
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                // A single image goes through the picture panel like multiple images.
                setPhotoByPicturePanel();
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales a bitmap to an exact size with separate factors per axis, so aspect ratio is not
     * kept: 200 by 100 scaled to 100 by 100 uses factors 0.5 and 1.0. Filtering is on.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Scale factors are computed in float, so a non-integer target such as 150.5 is cut to
        // float precision before scaling.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The source rectangle is the whole bitmap; only the matrix changes its size.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 设置文字信息
     */
    protected void setTextInfo() {
        // Hides the voice and media areas; setPhotoInfo, when run afterwards, shows them again for
        // this item's media.
        if (mVoiceView != null) {
            mVoiceView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mTextView != null) {
            // The panel is told not to render media entries, so only text from the list is shown
            // here.
            mTextView.setShowMediaContent(false);
            List<MediaBean> list = mContent != null ? mContent.getList() : null;
            // With an empty list the text panel is hidden.
            if (list != null && list.size() > 0) {
                // Visibility follows the rendered result: a non-empty list that yields no text
                // still hides the panel.
                mTextView.setRichText(list, null, true);
                CharSequence s = mTextView.getRichText();
                boolean show = s != null && s.length() > 0;
                mTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            } else {
                mTextView.setVisibility(View.GONE);
            }
            // A fixed 17 size is set on every bind, whether or not text is shown.
            mTextView.setTextSize(17);
            // Tapping rich content opens the same detail page as tapping the row.
            mTextView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle emptyBundle) {
                    clickToRichDetail();
                }
            });
            // The item's feed id may be null when the item has no feed; it is passed to the link
            // listener as is.
            TNPFeed feed = mBean != null ? mBean.getFeed() : null;
            String feedId = feed != null ? feed.getFeedId() : null;
            mTextView.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext,
                    mVisitFeedId, feedId));
        }
    }

    /**
     * Opens the rich-text detail for the bound item and stops any playing voice. Nothing happens
     * without a listener, a trends id or a non-empty detail id.
     */
    private void clickToRichDetail() {
        //跳转富文本详情
        ToonTrends trends = mBean != null ? mBean.getTrends() : null;
        Long trendsId = trends != null ? trends.getTrendsId() : null;
        if (mListener != null && trendsId != null) {
            // A trends id of -1 selects the content id; any other value selects the rss id.
            String rid = trendsId.longValue() == -1 ? trends.getContentId() : trends.getRssId();
            if (!TextUtils.isEmpty(rid)) {
                mListener.toRichDetail(rid, mVisitFeedId, trends.getFrom(), trends.getAppId(), trendsId.longValue(), mPosition);
                // Voice playback is stopped only after the detail is actually requested.
                stopPlay();
            }
        }
    }

    private int getPublicIndex(String url) {
        List<MediaBean> mOriList = mContent.getList();
        if (mOriList != null && mOriList.size() > 0) {
            for (int i = 0; i < mOriList.size(); i++) {
                MediaBean mediaBean = mOriList.get(i);
                if (mediaBean != null && !TextUtils.isEmpty(url) &&
                        url.equals(mediaBean.getResUrl())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 设置分割线信息
     */
    protected void setLineInfo() {
        // Only when feed info is hidden is a 10dp top margin set on the existing params object of
        // the content block.
        if (!mIsShowFeedInfo) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrends_showtype_circle_content.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dp2px(10), 0, 0);
        }
    }

    /**
     * Requires mBean and its trends to be non-null; this holds because it runs only from
     * setContentInfo, which needs mContent parsed from those trends.
     */
    protected void setLocationInfo() {
        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            // The location string is JSON; a parse failure or empty address hides the address
            // line.
            final TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
            if (item != null && !TextUtils.isEmpty(item.getAddress()))//显示地址内容
            {
                mLocationAddress.setVisibility(View.VISIBLE);
                // Non-clickable drafts use a different color so the address does not look
                // tappable.
                mLocationAddress.setTextColor(mClickAble ?
                        ContextCompat.getColor(mContext, R.color.content_list_item_location) : ContextCompat.getColor(mContext, R.color.c37));
                mLocationAddress.setText(item.getAddress());
                // The map listener is attached only when source_channel is not 1, and clickability
                // is set afterwards so a non-clickable draft overrides the clickable state that
                // attaching a listener gives.
                if (source_channel != 1) {
                    mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            MapModuleRouter mapModuleRouter = new MapModuleRouter();
                            // Latitude and longitude are parsed at click time. A missing or
                            // non-numeric value opens no map.
                            double lat = StringUtils.toDouble(item.getLatitude(), -1000);
                            double lon = StringUtils.toDouble(item.getLongitude(), -1000);
                            if (lat != -1000 && lon != -1000) {
                                mapModuleRouter.location((Activity) mContext, "", lat, lon);
                            }
                        }
                    });
                }
                //是否显示草稿箱 初始化clickable
                mLocationAddress.setClickable(mClickAble);
            } else//不显示地址内容
            {
                // A location without an address hides the line even if coordinates exist.
                mLocationAddress.setVisibility(View.GONE);
            }

        } else {
            // Rebinding hides the line so an address from a previous item does not remain.
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the map at the media's coordinates, titled with a string resource, through the shared
     * static router. It needs an Activity resolved from mContext and non-null media.
     */
    protected void toMap(MediaBean mb) {
        Activity activity = CommonUtils.getActivity(mContext);
        if (activity != null && mb != null) {
            final double invliadValue = -1000;
            double lat = StringUtils.toDouble(mb.getLatitude(), invliadValue);
            double lon = StringUtils.toDouble(mb.getLongitude(), invliadValue);
            if (lat != invliadValue && lon != invliadValue) {
                // The title is read from the activity's resources at tap time.
                String place = activity.getString(R.string.content_start_act_title_map);
                sMapModuleRouter.location(activity, place, lat, lon);
            }
        }
    }

}
