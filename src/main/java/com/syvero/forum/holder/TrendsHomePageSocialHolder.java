/*
 * Binds one forum-post entry of the trends feed to a recycled item view: the post body comes as
 * JSON in the trends record, is parsed into TrendsHomePageSocialContent, and drives the title,
 * read count, footer tag, location line, plain text and one media area. The constructor runs
 * initView once to find the child views and derive pixel limits from the screen, and bindHolder
 * then runs on every bind: it calls the parent first, builds the header and like/comment managers,
 * and fills the content through setContentInfo. Depending on media type, the media area shows a
 * map or picture, a single or multi photo, a video cover or a voice player. Voice playback state
 * lives in the adapter's mVoicePlayView and mCurrentPlayPosition and is shared by all holders of
 * that adapter, with -1 meaning nothing is playing.
 */
package com.syvero.forum.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.adapter.AbstractIncludeVoiceAdapter;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.bean.TrendsHomePageSocialContent;
import com.syvero.forum.bean.TrendsLocationItem;
import com.syvero.forum.configs.TrendsConfig;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnStopAudioListener;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.router.MapModuleRouter;
import com.syvero.forum.utils.BodyTextUtils;
import com.syvero.forum.utils.TrendsAnimotionUtil;
import com.syvero.forum.view.SocialImageView;
import com.syvero.forum.view.TrendsFeedManager;
import com.syvero.forum.view.TrendsLikeCommentManager;
import com.syvero.forum.view.TrendsMultiPhotoView;
import com.syvero.forum.view.VoicePlayView;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.solvotec.logger.log.ToonLog;

import java.util.Arrays;
import java.util.List;

/**
 * search and home icon of social type
 */

public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {

    // 头部的信息
    private TrendsFeedManager feedManager;

    // 中间的区域
    private RelativeLayout mContentView;
    private LinearLayout mLineView;
    private LinearLayout mTextParent;
    private BodyTextPanel mTextView;
    private TextView mContentTitle;
    private TextView mContentReadNumber;
    private SocialImageView mImageView;
    private LinearLayout mVoiceView;
    private TextView mLocationView;
    private RelativeLayout mLocationViewParent;
    /**
     * Placeholder decoded once per holder in initView; map and single-photo loads size the image
     * view to this bitmap and show it as background until the real image arrives.
     */
    private Bitmap mLoadingBitmap;
    private View mPosition0View;

    // 底部的区域
    private TrendsLikeCommentManager likeCommentManager;
    /**
     * Parsed anew from the trends record's rss JSON on each bind; null when parsing yields
     * nothing, in which case setContentInfo is skipped.
     */
    private TrendsHomePageSocialContent mContent;


    /**
     * Rebuilt on every bind as the concatenation of the text of all type-0 entries in the content
     * list.
     */
    private SpannableStringBuilder mForumContent;
    // 帖子对象
    private FrumListInfos infos = null;
    /**
     * Pixel limits derived in initView from the first value of ScreenUtil.getScreenInfo(); with
     * 1080 there and dp2px(15) giving 45, this is 990, mMaxHeight 990*190/375 = 501, the two
     * big-image limits 2970 and 1503, and mVideoHeight 742.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    private int mMaxWidthBigWidthImg;
    private int mMaxHeightBigLongImg;
    private int mVideoHeight;

    /**
     * Only set by the second constructor; while null, voice media are skipped and stopPlay does
     * nothing.
     */
    private AbstractIncludeVoiceAdapter mAdapter;

    /**
     * Suffix appended to the read count, loaded from resources in initView; stays empty if the
     * context or its resources are null.
     */
    private String mTxtRead = "";

    private TextView mLocationAddress;
    private TextView mFooterTagView;
    /**
     * Read by bindTagView during bindHolder, so a change only shows on the next bind.
     */
    private boolean mShowTagView = true;

    /**
     * A single photo whose decoded height exceeds this many times its width is cropped by
     * zoomImage; 1000x2500 is cropped, 1000x2000 is not.
     */
    private int mBigHeightWidthRate = 2;
    /**
     * X offset of the crop in zoomImage, so crops always start at the left edge.
     */
    private int mStartDefaultWidth = 0;
    private int mStartDefaultHeight = 0;
    /**
     * Divisor for the crop's vertical offset in zoomImage; 2 centres the crop on the image height.
     */
    private int mStartCenterCut = 2;
    /**
     * Bounds for a single photo's view height, 0.5 and 1.2 times mMaxWidth; with mMaxWidth 990
     * they are 495 and 1188.
     */
    private int minSinglePhotoHeight;
    private int maxSinglePhotoHeight;

    /**
     * Builds a holder without an adapter, so voice entries get no player.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String mVisitFeedId, OnTrendsItemClickListener mListener) {
        super(itemView, context, mVisitFeedId, mListener);
        initView(itemView);
    }

    /**
     * Builds a holder that joins the adapter's shared voice playback state, needed for type-4
     * media to show a player.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String mVisitFeedId, OnTrendsItemClickListener mListener, AbstractIncludeVoiceAdapter mAdapter) {
        super(itemView, context, mVisitFeedId, mListener);
        this.mAdapter = mAdapter;
        initView(itemView);
    }

    /**
     * Looks up every child view once and computes size limits; bindHolder relies on these fields
     * being set, since most of its view calls do not check for null.
     */
    private void initView(View itemView) {
        if (mContext != null && mContext.getResources() != null) {
            mTxtRead = mContext.getResources().getString(R.string.forum_content_browse_txt);
        }
        mContentView = (RelativeLayout) itemView.findViewById(R.id.forum_showtype_circle_releartive);
        mVoiceView = (LinearLayout) itemView.findViewById(R.id.forum_showtype_circle_voice);
        mTextParent = (LinearLayout) itemView.findViewById(R.id.forum_showtype_circle_content_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.forum_showtype_head_line_circle);
        mTextView = (BodyTextPanel) itemView.findViewById(R.id.forum_showtype_circle_content);
        mImageView = (SocialImageView) itemView.findViewById(R.id.forum_showtype_circle_img);
        mLocationViewParent = (RelativeLayout) itemView.findViewById(R.id.forum_showtype_circle_map_location);
        mLocationView = (TextView) itemView.findViewById(R.id.forum_showtype_circle_map_address);
        mPosition0View = itemView.findViewById(R.id.forum_showtype_head_line_0);
        mLocationAddress = (TextView) itemView.findViewById(R.id.trends_info_location);
        mFooterTagView = (TextView) itemView.findViewById(R.id.trends_footer_forum_tag);

        mContentTitle = (TextView) itemView.findViewById(R.id.forum_content_title);
        mContentReadNumber = (TextView) itemView.findViewById(R.id.trends_info_read_number);
        // Applies the configured read-count size once; the flag inside keeps repeated calls from
        // rescaling.
        setFontSizeReadNumber(mContentReadNumber);
        //设置 bodyTextView 是否需要 自动添加链接
        mTextView.setAutoLinkModeEnable(false);
        CustomizationUtils.customizationFontSizeAndColor(mContentTitle, "48_0_text_title_font", 20f,
                "48_0_text_title_color", R.color.c12);
        // Runs after customizationFontSizeAndColor, so its setTextSize replaces the size set there
        // while the colour from that call stays.
        setFontSizeContentTitle(mContentTitle);
        int panelTextColor = ToonConfigs.getInstance().getColor("15_0_text_color", R.color.c12);
        // A colour of 0 from ToonConfigs leaves the panel's own text colour unchanged.
        if (panelTextColor != 0) {
            mTextView.setRichTextColor(panelTextColor);
        }
        float leftRightPadding = 15f;
        float minRatio = 0.5F;
        float maxRatio = 1.2F;
        // Horizontal padding of 15dp is removed from each side, and every other limit below scales
        // from this width.
        mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(leftRightPadding) * 2;
        minSinglePhotoHeight = (int) (mMaxWidth * minRatio);
        maxSinglePhotoHeight = (int) (mMaxWidth * maxRatio);
        mMaxHeight = mMaxWidth * 190 / 375;
        mMaxWidthBigWidthImg = mMaxWidth * 3;
        mMaxHeightBigLongImg = mMaxHeight * 3;
        mVideoHeight = mMaxWidth * 3 / 4;
        //默认显示的图片
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_trends_loading_bg);
        setFontSizeLocationAddress(mLocationAddress);
    }


    /**
     * Fills the recycled view from a new item; super.bindHolder runs first because it supplies
     * mBean, mPosition, mSource and the flags read below. Nothing happens when the item or its
     * trends record is null, leaving the views as the previous bind left them.
     */
    @Override
    public void bindHolder(final TrendsHomePageListItem bean, final int position) {
        super.bindHolder(bean, position);
        if (mBean != null && mBean.getTrends() != null) {
            final ToonTrends toonTrends = mBean.getTrends();
            // get bean info
            mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent(), TrendsHomePageSocialContent.class);
            // get forum info
            infos = toonTrends.getInfosObject();

            // Uses infos, so it must come after infos is read from the trends record.
            bindTagView();

            // A click anywhere on the item opens the post's rich detail page, but only when the
            // forum info is present.
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null && infos != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, toonTrends.getFrom(), toonTrends.getContentId());
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            mContentView.setLayoutParams(layoutParams);
            // set head info
            feedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, new OnStopAudioListener() {
                @Override
                public void stopAudio() {
                }
            }, mSource, infos != null ? infos.getIdentity() : "0");



            setHeadView(feedManager.getHeadView());
            feedManager.setmPosition(mPosition);
            feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);
            // set content info
            if (mContent != null) {
                setContentInfo();
            }

            likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mIsShowFooter,
                    mVisitFeedId, mListener, new OnStopAudioListener() {
                @Override
                public void stopAudio() {
                }
            }, mSource);
            String contentTitle = toonTrends.getContentTitle();
            if (infos != null) {
                // Read count parsing: null or empty gives 0, and any parse exception also gives 0;
                // "25" shows as "25" plus mTxtRead, while 0 or a negative value hides the label.
                int num = 0;
                try {
                    String numStr = infos.getReadNum();
                    if (TextUtils.isEmpty(numStr)) {
                        num = 0;
                    } else {
                        num = Integer.parseInt(numStr);
                    }
                } catch (Exception e) {
                    num = 0;
                }
                if (num > 0) {
                    mContentReadNumber.setVisibility(View.VISIBLE);
                    String contentReadNumber = num + mTxtRead;
                    mContentReadNumber.setText(contentReadNumber);
                } else {
                    //隐藏
                    mContentReadNumber.setVisibility(View.GONE);
                }

                //精华和热门的显示
                boolean isHot = TextUtils.equals("1",toonTrends.getIsHot());
                // Hot comes from the trends record and elite from the forum info; each counts only
                // when its value is exactly "1".
                boolean isEssential = TextUtils.equals("1",infos.getIsElite());

                // Title and read count are only updated when forum info exists; otherwise both
                // keep what the previous bind set.
                if (!isEssential && !isHot) {
                    mContentTitle.setText(contentTitle);
                } else {
                    setHotAndEliteIcon(mContentTitle, contentTitle,isHot, isEssential);
                }
            }

            //获取文字信息
            mForumContent = new SpannableStringBuilder();
            // Collects the text of type-0 entries in list order; the loop condition also covers a
            // null content or list, leaving the builder empty.
            for (int i = 0; mContent != null && mContent.getList() != null && i < mContent.getList().size(); i++) {
                if (mContent.getList().get(i).getType() == 0) {
                    mForumContent = mForumContent.append(mContent.getList().get(i).getText());
                }
            }
            // 设置富文本
            if (TextUtils.isEmpty(mForumContent) || mContext == null) {
                // Empty text or a missing context hides the whole text block, so no stale text
                // from a recycled bind shows.
                mTextParent.setVisibility(View.GONE);
            } else {
                mTextParent.setVisibility(View.VISIBLE);
                // The body size starts from 17dp and is scaled through FontConvertUtil with the
                // same key as the title, then passed to setRichText in dp.
                float defaultSize = getFontSizeContentTxtSize(17f);
                BodyTextUtils.setRichText(mTextView,
                        checkString(mForumContent.toString()),
                        defaultSize,
                        null,
                        2,
                        false,
                        false);
                // Re-applies the fixed c12 colour after setRichText, overriding the configured
                // colour that initView applied to this panel.
                mTextView.setRichTextColor(mContext.getResources().getColor(R.color.c12));
            }
        }
    }


    /**
     * 热门和精华图片的正常显示
     *
     * @param titleView
     * @param contentTitle
     * @param isHot
     * @param isEssential
     */
    private void setHotAndEliteIcon(TextView titleView, String contentTitle, boolean isHot, boolean isEssential) {
        // Builds the title only when the title is non-empty and the app context has resources;
        // otherwise the view keeps its previous text. Essential overrides hot, and both together
        // pick the combined icon, so e.g. hot alone gives the hot icon, hot and essential give the
        // combined one.
        if (null != titleView && !TextUtils.isEmpty(contentTitle) && null != AppContextUtils.getAppContext() && null != AppContextUtils.getAppContext().getResources()) {
            int iconId = 0;
            if (isHot ) {
                iconId = R.drawable.icon_content_hot;
            }
            if (isEssential) {
                iconId = R.drawable.icon_content_essential;
            }
            if (isHot && isEssential) {
                iconId = R.drawable.icon_content_essential_and_hot;
            }
            if (iconId == 0) {
                titleView.setText(contentTitle);
            } else {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String spaceString = " ";
                stringBuilder.append(spaceString);
                //设置图标前面的所加的空格
                CenterImageSpan span = getImageSpan(iconId);
                // The icon span covers only the leading space, index 0 to 1; being
                // exclusive-exclusive, the title appended after it does not join the span.
                stringBuilder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(contentTitle);
                titleView.setText(stringBuilder);
            }
        }
    }

    /**
     * 创建互动图标
     *
     * @param resId
     * @return
     */
    private CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    /**
     * Removes every carriage return and line feed by compacting the array in place: i reads each
     * char, j marks where the next kept char goes, and only the first j chars are copied out, so
     * "a\r\nb\nc" becomes "abc". Null or empty input returns "".
     */
    public String checkString(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        int len = text.length();
        char[] strChar = text
                .toCharArray();
        int j = 0;
        for (int i = 0; i < len; i++) {
            if ('\r' == strChar[i] || '\n' == strChar[i]) {
                continue;
            }
            if (i != j) {
                strChar[j] = strChar[i];
            }
            j++;
        }
        return new String(Arrays.copyOf(strChar, j));
    }

    /**
     * Must be called before bindHolder to affect the footer tag of that bind.
     */
    public void setShowTagView(boolean mShowTagView) {
        this.mShowTagView = mShowTagView;
    }

    public boolean isShowTagView() {
        return mShowTagView;
    }

    /**
     * Source 0 shows the forum name and source 1 the topic classification; any other source, or a
     * disabled tag view, hides the tag.
     */
    private void bindTagView() {
        if (!mShowTagView) {
            //隐去TagView
            hideFooterTagView();
        } else {
            switch (mSource) {
                case 0:
                    showForumName();
                    break;
                case 1:
                    showTopicTypeName();
                    break;
                case 2:
                    hideFooterTagView();
                    break;
                case 3:
                    hideFooterTagView();
                    break;
                default:
                    hideFooterTagView();
                    break;
            }
        }
    }

    /**
     * 隐藏TagView
     */
    private void hideFooterTagView() {
        if (mFooterTagView != null) {
            mFooterTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示话题类型
     */
    private void showTopicTypeName() {
        // Shows the classification name and opens the content-type page with the source,
        // classification and content ids and the title; values are copied into finals because the
        // click runs later.
        if (mFooterTagView != null) {
            ToonTrends toonTrends = mBean != null ? mBean.getTrends() : null;
            String classifyId = null;
            String classifyName = null;
            String contentId = null;
            String contentTitle = null;
            if (toonTrends != null) {
                classifyId = toonTrends.getClassifyId();
                classifyName = toonTrends.getClassifyName();
                contentId = toonTrends.getContentId();
                contentTitle = toonTrends.getContentTitle();
            }
            if (!TextUtils.isEmpty(classifyName)) {
                mFooterTagView.setVisibility(View.VISIBLE);
                mFooterTagView.setText(classifyName);
                final String classifyIdValue = classifyId;
                final String classifyNameValue = classifyName;
                final String contentIdValue = contentId;
                final String contentTitleValue = contentTitle;
                mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null)
                            mListener.toForumContentTypeActivity(mSource,classifyIdValue,classifyNameValue,contentIdValue,contentTitleValue);
                    }
                });
            } else {
                // Clearing the listener stops a click handler from an earlier bind of this
                // recycled view from firing while the tag is hidden.
                mFooterTagView.setVisibility(View.GONE);
                mFooterTagView.setOnClickListener(null);
            }
        }
    }

    /**
     * Shows the forum name and opens the forum page for this forum id on click; hidden when the
     * forum info or its name is missing.
     */
    private void showForumName() {
        if (mFooterTagView != null) {
            String forumName = null;
            String forumId = null;
            if (infos != null) {
                forumName = infos.getForumName();
                forumId = infos.getForumId();
            }
            if (!TextUtils.isEmpty(forumName)) {
                mFooterTagView.setVisibility(View.VISIBLE);
                mFooterTagView.setText(forumName);
                final String forumIdValue = forumId;
                mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null)
                            mListener.toForumInfo(mVisitFeedId, forumIdValue);
                    }
                });
            } else {
                // The listener is cleared here too, for the same reason as in showTopicTypeName.
                mFooterTagView.setVisibility(View.GONE);
                mFooterTagView.setOnClickListener(null);
            }
        }
    }




    /**
     * Order matters: setTextInfo hides the voice and content areas, and setPhotoInfo must run
     * after it so the media chosen for this item can show them again.
     */
    private void setContentInfo() {
        setLocationInfo();
        setLineInfo();
        setTextInfo();
        setPhotoInfo();
    }

    /**
     * Picks the media layout: no media hides the content area; no thumbnail or a non-image type
     * goes to setMediaPic; an image with a count of 1 goes to setSinglePhoto and a count above 1
     * to setMultiPhotoInfo. With an image type and a count of 0 or less, none runs and the content
     * area stays visible as set above.
     */
    private void setPhotoInfo() {
        if (mContent != null) {
            MediaBean media = mContent.getMediaContent();
            TrendsThumbnailBean bean = mContent.getThumbnail();
            if (media != null) {
                mContentView.setVisibility(View.VISIBLE);
                if (bean == null) {
                    setMediaPic(media);
                } else {
                    if (media.getType() != 1) {
                        setMediaPic(media);
                    } else if (bean.getImgCount() == 1) {
                        //如果只有一张图片 特殊处理
                        setSinglePhoto(media);
                    } else if (bean.getImgCount() > 1) {
                        setMultiPhotoInfo(bean);
                    }
                }
            } else {
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for several images: voice, single image and location views are cleared or hidden so
     * only the multi-photo view fills the content area, whose height then wraps its children.
     */
    private void setMultiPhotoInfo(TrendsThumbnailBean bean) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }

        mImageView.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);

        TrendsMultiPhotoView photoView = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mListener);

        //对于复用  此处进行判断
        View view = mContentView.getChildAt(2);
        // For reuse, any child at index 2 of the content area is removed before the new photo view
        // is attached, so the earlier bind's view does not stay.
        if (view != null) {
            mContentView.removeView(view);
        }

        // TrendsConfig.THUMBNAIL_TYPE picks the grid style: 0 uses getView and 1 uses
        // getNinesView; any other value attaches nothing.
        if (TrendsConfig.THUMBNAIL_TYPE == 0) {
            photoView.getView(bean, mContentView);
        } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
            photoView.getNinesView(bean, mContentView);
        }
    }

    /**
     * Routes by media type: 0 hides the content area, 1 and 2 go to handleMap, 3 to handleVideo, 4
     * to handleVoice only when an adapter exists, and others are only logged.
     */
    private void setMediaPic(final MediaBean media) {
        switch (media.getType()) {
            case 0:
                //类型为0 不显示
                mContentView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                handleMap(media);
                break;
            case 3:
                handleVideo(media);
                break;
            case 4:
                if (mAdapter != null) {
                    handleVoice(media, mPosition);
                }
                break;
            default:
                log(" not support  media ,type is " + media.getType());
                break;
        }
    }


    /**
     * 视屏处理
     *
     * @param media
     */
    private void handleVideo(final MediaBean media) {
        // Video reuses the voice container: it is emptied and shown, and the content area is
        // hidden, since the cover and play button live in the voice container instead.
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        // The video block is full width and mVideoHeight tall, three quarters of mMaxWidth; with
        // 990 that is 742.
        View video = LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_video_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        mVoiceView.addView(video, params);
        final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
        final ImageView playButton = (ImageView) video.findViewById(R.id.item_trends_video_view_play);
        // Opening the video also stops any voice playing in the adapter, so the two never play
        // together.
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && media != null)
                    mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
                stopPlay();
            }
        });
        // The cover is loaded unscaled as RGB_565, with a default image shown while loading.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_trend_default_image)

                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                picView, config);
    }

    /**
     * 处理voice
     *
     * @param media
     */
    private void handleVoice(final MediaBean media, final int position) {
        // Empties and shows the voice container, hides the content area, then fills the inflated
        // voice block with a single player.
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        LinearLayout voiceBlock = (LinearLayout) LayoutInflater.from(mContext).
                inflate(R.layout.content_forum_item_trends_voice_view, null);
        voiceBlock.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        VoicePlayView voicePlayView;
        // When this position is the one playing, the adapter's existing player is moved here: it
        // is detached from its old parent first, because a view can have only one parent.
        // Otherwise a new player is made with this media's URL, duration and position, reporting
        // ticks to this holder.
        if (mAdapter.mVoicePlayView != null && position == mAdapter.mCurrentPlayPosition) {
            voicePlayView = mAdapter.mVoicePlayView;
            ViewGroup viewGroup = (ViewGroup) voicePlayView.getParent();
            viewGroup.removeAllViews();
        } else {
            voicePlayView = new VoicePlayView(mContext);
            if (media == null) return;
            voicePlayView.setVoice(media.getResUrl(), media.getDuration());
            voicePlayView.setPosition(position);
            voicePlayView.setOnTickListener(this);
        }
        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断条件： 从页面没有播放到播放
                if (mAdapter.mCurrentPlayPosition != -1 && position != mAdapter.mCurrentPlayPosition) {
                    // Pressing play on another position stops the player that was playing before.
                    mAdapter.mVoicePlayView.stop();
                }

                // Records this position and player as current, so onTick, onFinish and stopPlay in
                // any holder act on them.
                mAdapter.mCurrentPlayPosition = position;
                mAdapter.mVoicePlayView = (VoicePlayView) v;

            }
        });
        voiceBlock.addView(voicePlayView);
        mVoiceView.addView(voiceBlock, params);
    }

    /**
     * Stops whichever player the adapter holds as current; used when the user opens a video or the
     * single photo.
     */
    public void stopPlay() {
        if (mAdapter != null && mAdapter.mVoicePlayView != null) {
            mAdapter.mVoicePlayView.stop();
        }
    }


    /**
     * Only the player whose position matches the adapter's current position updates its remaining
     * time, so a player from another row does not change the display.
     */
    @Override
    public void onTick(VoicePlayView playView, long millisUntilFinished) {
        if (mAdapter != null && playView.getPosition() == mAdapter.mCurrentPlayPosition) {
            playView.setTime(millisUntilFinished);
        }
    }

    /**
     * When a clip ends, the player stops and the adapter is reset to no current player, position
     * -1.
     */
    @Override
    public void onFinish(VoicePlayView playView) {
        playView.stop();
        if (mAdapter != null) {
            mAdapter.mCurrentPlayPosition = -1;
            mAdapter.mVoicePlayView = null;
        }

    }

    /**
     * 处理map
     *
     * @param media
     */
    private void handleMap(final MediaBean media) {
        // Handles picture and map media in a content area fixed at 190dp tall, first showing the
        // loading bitmap at its own size, then resizing the image view when the real image loads.
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ScreenUtil.dp2px(190f);
        mContentView.setLayoutParams(viewPrams);
        //对于复用  此处进行判断
        View view = mContentView.getChildAt(2);
        // Same reuse step as setMultiPhotoInfo: a child at index 2 of the content area from an
        // earlier bind is removed.
        if (view != null) {
            mContentView.removeView(view);
        }

        if (media != null) {
            //类型为0 不显示
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                // The image view takes the loading bitmap's exact size, centred and unscaled, and
                // shows it as background while the image field is cleared.
                mContentView.setVisibility(View.VISIBLE);
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                // The image loads unscaled as RGB_565 and cached in memory and on disk.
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

                        // Every result stays centred in the content area whatever size is picked
                        // below.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);

                        switch (media.getType()) {
                            case 1: {
                                //首先把加载的背景设置为空 不然 占用内存
                                mImageView.setBackgroundDrawable(null);
                                // 根据图片宽高处理view的大小
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int factWidth = loadedImage.getWidth();
                                int factHeight = loadedImage.getHeight();
                                // Declared size from the media, not the decoded size, picks the
                                // layout. With mMaxWidth 990 and mMaxHeight 501, an image declared
                                // as 1200x800 fills 990x501 with centre crop.
                                if (width >= mMaxWidth && height >= mMaxHeight) {
                                    // 1.宽度大，高度大，按照中心点显示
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
                                    // Narrow but very tall, width up to mMaxWidth and height above
                                    // mMaxHeightBigLongImg: the view keeps the declared width and
                                    // is mMaxHeight tall, showing a strip cut from the vertical
                                    // middle of the image.
                                    if (width <= mMaxWidth && height > mMaxHeightBigLongImg) {
                                        // 2. 宽度小，高度大，按照上中显示
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = mMaxHeight;
                                        mImageView.setLayoutParams(param);
                                        // ratio is declared width over decoded width rounded up,
                                        // mapping declared pixels to decoded ones: 600 over 300
                                        // gives 2, 600 over 301 gives 2 as well.
                                        int ratio = 0;
                                        if (width % factWidth == 0) {
                                            ratio = width / factWidth;
                                        } else {
                                            ratio = width / factWidth + 1;
                                        }
                                        // Example: declared 600x3000, decoded width 300, ratio 2:
                                        // the strip starts at (3000-501)/2/2 = 624 and is 501/2 =
                                        // 250 decoded pixels high.
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, factWidth, mMaxHeight / ratio);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height < mMaxHeight && width > mMaxWidthBigWidthImg) {
                                        // 3.宽度大，高度小，按照中左显示
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = mMaxWidth;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        // Wide but short, height under mMaxHeight and width above
                                        // mMaxWidthBigWidthImg: the view is mMaxWidth wide and the
                                        // declared height tall, and the same rounded-up ratio is
                                        // computed.
                                        int ratio = 0;
                                        if (width % factWidth == 0) {
                                            ratio = width / factWidth;
                                        } else {
                                            ratio = width / factWidth + 1;
                                        }
                                        // Cuts a strip from the horizontal middle: with declared
                                        // width 4000 and decoded width 1000, ratio 4, it starts at
                                        // (4000-990)/2/4 = 376 and is 990/4 = 247 decoded pixels
                                        // wide, full decoded height.
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / ratio, 0, mMaxWidth / ratio, factHeight);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height <= mMaxHeight && width <= mMaxWidth) {
                                        //宽高都小于容器宽高原图显示
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        // Both sides within the limits: the view takes the
                                        // declared size and the bitmap is shown as its background.
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setImageBitmap(null);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    } else {
                                        //y ，x ，其中某一个大于容器宽高处理
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        // Any other case clamps each side to its limit and
                                        // centre-crops, e.g. declared 1200x400 gives a 990x400
                                        // view.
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
                            case 2:
                            case 3: {
                                // Types 2 and 3 always get a view of mMaxWidth by mMaxHeight, with
                                // the bitmap stretched as background.
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            }
                            // Any other type shows the bitmap as the image in the view's current
                            // size.
                            default://其它 原图显示
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        // The view is shown again and passed to TrendsAnimotionUtil.showAnimation
                        // after every layout branch.
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView, config, toonImageLoaderListener);
            }
            // Tapping the area opens the post detail for type 1, when forum info exists, and the
            // map for type 2; type 3 does nothing and other types are logged.
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    switch (media.getType()) {
                        case 1://图片的时候
                            if (mListener != null && infos != null) {
                                mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                            }
                            break;
                        case 2:
                            //跳转到地图
                            toMap(media);
                            break;
                        case 3:
                            break;
                        default:
                            log(" not support  media ,type is " + media.getType());
                            break;
                    }
                }
            });

            // Only map media show the location label; INVISIBLE rather than GONE keeps its space
            // in the layout for other types.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            }else{
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            //如果是null 则删除
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Scales the height to keep the image's aspect at the given width, clamped to the single-photo
     * range: 990 wide with an 800x600 image gives 742, a 1000x3000 image gives 2970 clamped to
     * 1188. Any zero input returns -1.
     */
    private int getSinglePhotoHeight(int viewWidth, int imgW, int imgH) {
        if (viewWidth != 0 && imgW != 0 && imgH != 0) {
            int viewHeight = viewWidth * imgH / imgW;
            if (viewHeight < minSinglePhotoHeight) {
                viewHeight = minSinglePhotoHeight;
            } else if (viewHeight > maxSinglePhotoHeight) {
                viewHeight = maxSinglePhotoHeight;
            }
            return viewHeight;
        }
        return -1;
    }

    /**
     * 处理一张业务
     *
     * @param media
     */
    private void setSinglePhoto(final MediaBean media) {
        // Shows one image at full content width; the location label is hidden but keeps its space.
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.INVISIBLE);

        //对于复用  此处进行判断
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }

        if (media != null) {
            //类型为0 不显示
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mImageView.setType(media.getType());
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                param.width = mLoadingBitmap.getWidth();
                param.height = mLoadingBitmap.getHeight();
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
                // Unlike handleMap this load asks for EXACTLY scaling; the loading bitmap again
                // sits as background until the image arrives.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.EXACTLY)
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

                        // After loading, the image view and content area both take mMaxWidth and
                        // the clamped height from getSinglePhotoHeight, and the image is
                        // centre-cropped.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);

                        mImageView.setBackgroundDrawable(null);
                        int factWidth = loadedImage.getWidth();
                        int factHeight= loadedImage.getHeight();
                        int viewWidth = mMaxWidth;
                        int viewHeight = getSinglePhotoHeight(viewWidth, factWidth, factHeight);

                        params.width = viewWidth;
                        params.height = viewHeight;

                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The content area is resized to the photo, replacing the size left by an
                        // earlier bind.
                        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                        viewPrams.width = viewWidth;
                        viewPrams.height = viewHeight;
                        mContentView.setLayoutParams(viewPrams);

                        //超过2:1的剪切
                        if (factHeight > (mBigHeightWidthRate * factWidth)) {
                            // Images more than twice as tall as wide are pre-cut to the view size
                            // by zoomImage before display; others go straight to the centre crop.
                            Bitmap newBitmap = zoomImage(loadedImage, viewWidth, viewHeight);
                            mImageView.setImageBitmap(newBitmap);
                        } else {
                            mImageView.setImageBitmap(loadedImage);
                        }

                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView, config, toonImageLoaderListener);
            }
            // A tap opens the post detail when forum info exists and stops any voice playing in
            // the adapter.
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null && infos != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                    stopPlay();
                }
            });


        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 剪切图片
     *
     * @param sourceBitmap 原图
     * @param newWidth     剪切宽度
     * @param newHeight    剪切高度
     * @return
     */
    private Bitmap zoomImage(Bitmap sourceBitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        if (sourceBitmap == null) {
            // A null source is returned as is, so callers get null back.
            return sourceBitmap;
        }
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        if (height > newHeight) {
            // Crops only when taller than the target, starting at the left edge and centred
            // vertically: 1000x3000 to 990x1188 starts at y (3000-1188)/2 = 906 and keeps a
            // 990x1188 region. Sources no taller than the target come back unchanged.
            int bitmapY = (int) (height - newHeight) / mStartCenterCut;
            return Bitmap.createBitmap(sourceBitmap, mStartDefaultWidth, bitmapY, (int) Math.min(width, newWidth), (int) Math.min(height, newHeight));
        }
        return sourceBitmap;
    }


    /**
     * Hides the voice and content areas as a reset, counts type-1 entries into the inherited
     * mImageCount, and makes taps on the text block or panel open the post detail when forum info
     * exists.
     */
    private void setTextInfo() {
        mVoiceView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        List<MediaBean> list = mContent.getList();
        // The count restarts at zero on every bind, so a recycled holder does not keep counts from
        // the previous post.
        mImageCount = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                if (bean.getType() == 1) {
                    mImageCount = mImageCount + 1;
                }
            }
        }

        mTextParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && infos != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(),
                            mBean.getTrends().getContentId());
                }
            }
        });


        mTextView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && infos != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(),
                            mBean.getTrends().getContentId());
                }
            }
        });
    }

    /**
     * When feed info is shown the line is hidden; otherwise the line is shown, with its top part
     * hidden only for the item at position 0.
     */
    private void setLineInfo() {
        //如果是单条 隐藏线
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
     * The location is JSON in the trends record; when it parses and has an address, the address
     * line shows and opens the map on tap, otherwise the line is hidden.
     */
    private void setLocationInfo() {
        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            final TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
            if (item != null && !TextUtils.isEmpty(item.getAddress())) {
                mLocationAddress.setVisibility(View.VISIBLE);
                mLocationAddress.setText(item.getAddress());
                mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The latitude and longitude strings are read with Double.parseDouble, so
                        // they must be numeric; the context is cast to Activity, so the holder
                        // needs an Activity context.
                        new MapModuleRouter().location((Activity) mContext, "", Double.parseDouble(item.getLatitude()),
                                Double.parseDouble(item.getLongitude()));
                    }
                });
            } else {
                mLocationAddress.setVisibility(View.GONE);
            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到地图
     */
    private void toMap(MediaBean media) {
        // Opens the map at the media's own coordinates with a fixed title; the same numeric and
        // Activity requirements apply as in setLocationInfo.
        new MapModuleRouter().location((Activity) mContext, "地图", Double.parseDouble(media.getLatitude()),
                Double.parseDouble(media.getLongitude()));
    }

    /**
     * Debug log tagged with the class's simple name; null messages are dropped.
     */
    private void log(String msg) {
        if (msg != null) {
            ToonLog.log_d(TrendsHomePageSocialHolder.class.getSimpleName(), msg);
        }
    }

    /**
     * Once set, later calls return at once, so the size and icon are not scaled again.
     */
    private boolean isSetFontSizeLocationAddress = false;
    private void setFontSizeLocationAddress(TextView textView) {
        if (isSetFontSizeLocationAddress) return;
        if(null == textView)return;
        isSetFontSizeLocationAddress = true;
        //默认大小dp
        float defaultSize = ScreenUtil.dp2px(12f);
        // The 12dp default is converted to pixels, passed through FontConvertUtil with its key,
        // then converted back to dp for setTextSize.
        float textViewSize = FontConvertUtil.getRealFloatValue("DX2", defaultSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textViewSize));
        // getCompoundDrawables returns left, top, right and bottom; only the left icon is
        // rescaled, and without one the method stops after setting the text size.
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable leftDrawable = null;
        if(null != drawables){
            leftDrawable = drawables[0];
        }
        if(null == leftDrawable)return;
        Rect bounds = leftDrawable.getBounds();
        // Icon size and gap are converted with the same key as the text, so they keep in
        // proportion with it.
        int iconWidth = FontConvertUtil.getRealIntValue("DX2", bounds.width());
        int iconHeight = FontConvertUtil.getRealIntValue("DX2", bounds.height());

        int defaultDrawablePadding = ScreenUtil.dp2px(5f);
        int drawablePadding = FontConvertUtil.getRealIntValue("DX2", defaultDrawablePadding);

        // Bounds must be set before setCompoundDrawables, which uses the drawable's existing
        // bounds.
        leftDrawable.setBounds(0,0,iconWidth,iconHeight);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setCompoundDrawables(leftDrawable,null, null, null);
    }

    /**
     * The title size comes from the configured value for its key, with dp2px(20) as fallback, then
     * goes through FontConvertUtil with its key and back to dp.
     */
    private void setFontSizeContentTitle(TextView timeView){
        if(null == timeView)return;
        //默认大小dp
        float defaultSize20 = ScreenUtil.dp2px(20f);
        float defaultSize = ToonConfigs.getInstance().getFloat("48_0_text_title_font", defaultSize20);
        float textViewSize = FontConvertUtil.getRealFloatValue("DX4", defaultSize);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textViewSize));
    }

    /**
     * Returns a dp size for rich text: the default in dp is converted to pixels, scaled through
     * FontConvertUtil and converted back.
     */
    private float getFontSizeContentTxtSize(float defaultXmlSize){
        //默认大小dp
        float defaultSize17 = ScreenUtil.dp2px(defaultXmlSize);
        float textViewSize = FontConvertUtil.getRealFloatValue("DX4", defaultSize17);
        return ScreenUtil.px2dp(textViewSize);
    }

    private boolean isSetFontSizeReadNumber = false;

    /**
     * Same once-only pattern as the location line: 12dp converted through FontConvertUtil and
     * applied in dp, guarded by its flag.
     */
    private void setFontSizeReadNumber(TextView timeView) {
        if (isSetFontSizeReadNumber) return;
        if (null == timeView) return;
        isSetFontSizeReadNumber = true;
        float textViewSize = FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px(12f));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textViewSize));
    }
}
