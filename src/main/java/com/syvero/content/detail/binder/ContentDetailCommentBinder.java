/*
 * Fills one comment row of a content detail list from a ContentDetailCommentBean. onBindViewHolder
 * looks up the row's views and scales fonts once. It then hands off to setHeadFeedData for name
 * and avatar, to setCommentData and bindCommentContentData for the text, and to
 * setCommentPictureData and showPictures for the first attached picture. Taps on the avatar, the
 * name or the tagged reply name open a personal frame through FrameModuleRouter, using the viewer
 * feed id given to the constructor. Taps on the row or its text go to the inherited clickItem. The
 * divider found at bind time is kept so bottomLineChange can toggle it later.
 */
package com.syvero.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ImageItem;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.OnTextSpanClickListener;
import com.syvero.content.detail.bean.ContentDetailCommentBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.ContentPicUtil;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.SpaceUtils;
import com.syvero.content.util.TextClickSpanUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailCommentBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailCommentBinder";

    /**
     * Picture size: 144 dp converted to pixels once, when the class loads, and passed as both size
     * arguments to ContentPicUtil.loadPic.
     */
    private static int VIEW_SIZE = ScreenUtil.dp2px(144);
    /**
     * Viewer's feed id. It stays null when the constructor gets an empty id, and then both
     * navigation methods return without doing anything.
     */
    private String mMyFeedId;

    /**
     * Typed view of the constructor's bean; null when that bean is null or of another class.
     */
    private ContentDetailCommentBean mCommentBean;

    /**
     * Divider of the most recently bound row. It is null until the first bind, so bottomLineChange
     * has no effect before then.
     */
    private View mBottomLine;

    /**
     * Bad arguments are logged through ContentLog rather than thrown, leaving the matching field
     * null.
     */
    public ContentDetailCommentBinder(@NonNull IContentDetailItemBean bean, @NonNull String feedId) {
        super(bean);
        if (!TextUtils.isEmpty(feedId)) {
            this.mMyFeedId = feedId;
        } else {
            ContentLog.log_e(LOG_TAG, "param feedId can not be null");
        }
        if (bean != null) {
            if (bean instanceof ContentDetailCommentBean) {
                mCommentBean = (ContentDetailCommentBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailCommentBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int bindType) {
        if (holder != null) {
            View mRootView = holder.findViewById(R.id.content_comment_parent);
            RelativeLayout mHeadImageContainer = (RelativeLayout) holder.findViewById(R.id.content_detail_comment_head_image_container);
            ShapeImageView mHeadImage = (ShapeImageView) holder.findViewById(R.id.content_detail_comment_head_image);
            TextView mHeadName = (TextView) holder.findViewById(R.id.content_detail_comment_head_name);
            TextView mContent = (TextView) holder.findViewById(R.id.content_detail_comment_content);
            TextView mTime = (TextView) holder.findViewById(R.id.content_detail_comment_content_time);
            ShapeImageView mPicture = (ShapeImageView) holder.findViewById(R.id.content_detail_comment_picture);
            mBottomLine = holder.findViewById(R.id.content_detail_comment_bottom_line);

            // The font-size tag marks a root view that has already been scaled. setFontSize reads
            // each view's current size and scales it, so running it again on a recycled holder
            // would compound the change. The tag limits scaling to the first bind of each view.
            if (mRootView.getTag(R.id.font_size_tag) == null) {
                setFontSize(mHeadImage, mHeadName, mContent);
                mRootView.setTag(R.id.font_size_tag, 1);
            }

            // The container, and later the image and name, all lead to toPersonalFrame. Listeners
            // are set again on every bind, so a recycled row acts on this binder's comment.
            mHeadImageContainer.setClickable(true);
            mHeadImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPersonalFrame();
                }
            });
            setHeadFeedData(mHeadImage, mHeadName);
            setCommentData(mContent);

            // The create time must be a non-empty digit string before it reaches Long.parseLong.
            // Anything else, such as null or "12a", falls back to "0" instead of throwing
            // NumberFormatException.
            String createTime;
            if (!TextUtils.isEmpty(mCommentBean.getCreateTime()) && TextUtils.isDigitsOnly(mCommentBean.getCreateTime())){
                createTime = mCommentBean.getCreateTime();
            }else {
                createTime = "0";
            }

            mTime.setText(DateUtil.getTime_Circle(Long.parseLong(createTime)));

            setCommentPictureData(mPicture);

            // A tap elsewhere on the row passes the comment to the inherited clickItem.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mCommentBean);
                }
            });
        }
    }

    /**
     * Resizes the avatar to dimen_32 in both directions, and scales the name and content text,
     * each converted through FontConvertUtil with the key passed. getTextSize returns pixels, so
     * the result is converted with px2dp before setTextSize with COMPLEX_UNIT_DIP, keeping the
     * units consistent.
     */
    private void setFontSize(ImageView icon, TextView name, TextView content) {
        if (icon != null) {
            int realWidth = (int) ResourcesUtils.getDimen(R.dimen.dimen_32);
            int realHeight = (int) ResourcesUtils.getDimen(R.dimen.dimen_32);
            realHeight = FontConvertUtil.getRealIntValue("DX2", realHeight);
            realWidth = FontConvertUtil.getRealIntValue("DX2", realWidth);
            // The cast requires the avatar to sit in a RelativeLayout. The params are changed in
            // place and then set back so the view picks up the new size.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            param.height = realHeight;
            param.width = realWidth;
            icon.setLayoutParams(param);
        }
        if (name != null) {
            float size = name.getTextSize();
            size = FontConvertUtil.getRealFloatValue("DX2", size);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(size));
        }
        if (content != null) {
            float size = content.getTextSize();
            size = FontConvertUtil.getRealFloatValue("DX4", size);
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(size));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment;
    }


    /**
     * The shown name is the comment's remark name, not a value read from the feed. The avatar
     * loads through FeedModuleRouter only when both the feed's avatar id and the comment's feed id
     * are non-empty; every other case shows the default person image.
     */
    private void setHeadFeedData(@NonNull ShapeImageView headImageView, @NonNull TextView headNameView) {
        // Without a feed the name is cleared, and the default avatar is shown.
        if (mCommentBean != null && mCommentBean.getFeed() != null) {

            headNameView.setText(mCommentBean.getRemarkName());

            String avatarUrl = mCommentBean.getFeed().getAvatarId();
            if (!TextUtils.isEmpty(avatarUrl)) {
                if (!TextUtils.isEmpty(mCommentBean.getFeedId())) {
                    new FeedModuleRouter().showAvatar(mCommentBean.getFeedId(), avatarUrl, headImageView);
                } else {
                    showDefaultAvatar(headImageView);
                }
            } else {
                showDefaultAvatar(headImageView);
            }

        } else {
            headNameView.setText("");
            showDefaultAvatar(headImageView);
        }

        // Name and image each get an OnClickListenerThrottle leading to the same toPersonalFrame
        // as the container.
        if (headNameView != null) {
            headNameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }

        if (headImageView != null) {
            headImageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame();
                }
            });
        }
    }

    /**
     * Replaces whatever image the view held with the default person drawable, after setting the
     * shape type to 1.
     */
    private void showDefaultAvatar(@NonNull ShapeImageView headImageView) {
        if (headImageView != null) {
            headImageView.changeShapeType(1);
            headImageView.setImageResource(R.drawable.default_head_person132);
        }
    }


    /**
     * A reply, marked by a non-null toFeed, is always shown even with empty text, because the
     * reply prefix carries the target's name. A plain comment with empty text is hidden with GONE.
     */
    private void setCommentData(@NonNull TextView contentView) {
        if (contentView != null && mCommentBean != null) {
            boolean isReplay = mCommentBean.getToFeed() != null;
            if (isReplay) {
                contentView.setVisibility(View.VISIBLE);
                bindCommentContentData(contentView);
            } else {
                if (!TextUtils.isEmpty(mCommentBean.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    bindCommentContentData(contentView);
                } else {
                    contentView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the shown text. A reply is formatted with content_details_format_replyto from the
     * target name and the comment; a plain comment uses the text alone. Both go through the
     * inherited getEmojiText with the line height plus one. LinkMovementMethod is set first so the
     * clickable span inside reply text receives taps.
     */
    private void bindCommentContentData(@NonNull TextView mContent) {
        if (mContent != null && mCommentBean != null) {
            mContent.setMovementMethod(LinkMovementMethod.getInstance());

            String contentText = SpaceUtils.checkString(mCommentBean.getContent());
            String replyText = AppContextUtils.getAppContext().getString(R.string.content_details_reply_text);
            String simpleReplayContentStr;
            ContentFeed toFeed = mCommentBean.getToFeed();
            SpannableString s ;
            if (toFeed != null) {
                // The target name defaults to the anonymity string and is replaced by the
                // to-remark name when that is non-empty.
                String toTitle = AppContextUtils.getAppContext().getString(R.string.content_feed_anonymity);

                TextClickSpanUtil span = new TextClickSpanUtil();
                span.setOnTextSpanClickListener(new OnTextSpanClickListener() {
                    @Override
                    public void clickTextSpan() {
                        toReplayPersonalFrame();
                    }
                });

                String titleName = mCommentBean.getToRemarkName();

                if (!TextUtils.isEmpty(titleName)) {
                    toTitle = titleName;
                }
                simpleReplayContentStr = String.format(AppContextUtils.getAppContext().getString(R.string.content_details_format_replyto), toTitle, contentText);
                s = getEmojiText(simpleReplayContentStr, mContent.getLineHeight() + 1);
                // The span range requires the formatted reply to start with the reply text,
                // followed directly by the target name. Example: with a reply text of 2 characters
                // and a target name of 3, the span covers indices 2 to 5, so only the name opens
                // toReplayPersonalFrame.
                s.setSpan(span, replyText.length(), replyText.length() + toTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                simpleReplayContentStr = contentText;
                s = getEmojiText(simpleReplayContentStr, mContent.getLineHeight() + 1);
            }

            mContent.setText(s);
            // The text view consumes its own taps, so it forwards them to clickItem the same way
            // the row root does.
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mCommentBean);
                }
            });
        }
    }

    /**
     * Opens the comment author's frame from the viewer's feed, in the current activity, with the
     * main-body label. It returns silently when the bean, the viewer id or the author id is
     * missing.
     */
    private void toPersonalFrame() {
        if (mCommentBean == null || TextUtils.isEmpty(mMyFeedId) || TextUtils.isEmpty(mCommentBean.getFeedId())) {
            return;
        }
        FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
        frameModuleRouter.openFrame(
                AppContextUtils.getCurrentActivity(),
                mMyFeedId,
                mCommentBean.getFeedId(),
                AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_main_body));
    }

    /**
     * Like toPersonalFrame, but targets the reply target's feed. Only the presence of toFeed is
     * checked, not its feed id.
     */
    private void toReplayPersonalFrame() {
        if (mCommentBean == null || TextUtils.isEmpty(mMyFeedId) || mCommentBean.getToFeed() == null) {
            return;
        }
        FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
        frameModuleRouter.openFrame(
                AppContextUtils.getCurrentActivity(),
                mMyFeedId,
                mCommentBean.getToFeed().getFeedId(),
                AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_main_body));
    }


    /**
     * Only the first picture in the list is shown. The view is hidden when the list is null or
     * empty, or when the first URL is empty.
     */
    private void setCommentPictureData(@NonNull ShapeImageView picture) {
        if (picture != null) {
            if (mCommentBean == null
                    || mCommentBean.getPictureList() == null
                    || mCommentBean.getPictureList().size() <= 0
                    || TextUtils.isEmpty(mCommentBean.getPictureList().get(0).getUrl())) {
                picture.setVisibility(View.GONE);
            } else {
                picture.setVisibility(View.VISIBLE);
                showPictures(picture, mCommentBean.getPictureList().get(0));
            }
        }
    }

    /**
     * A null width or height becomes 0 before loading, and the URL is passed through
     * UrlUtils.getHttpUrl.
     */
    private void showPictures(@NonNull ShapeImageView imageView, @NonNull ImageItem imageItem) {
        if (imageView != null && imageItem != null) {
            if (!TextUtils.isEmpty(imageItem.getUrl())) {
                imageView.setVisibility(View.VISIBLE);
                int w = imageItem.getWidth() == null ? 0 : imageItem.getWidth();
                int h = imageItem.getHeight() == null ? 0 : imageItem.getHeight();
                ContentPicUtil.loadPic(
                        UrlUtils.getHttpUrl(imageItem.getUrl()),
                        w,
                        h,
                        imageView,
                        VIEW_SIZE,
                        VIEW_SIZE);

                // On tap, a one-item preview list is rebuilt from the current first picture, again
                // mapping null sizes to 0, and the photo preview opens at index 0. This list
                // stores the item's raw URL, not the getHttpUrl result.
                imageView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        ImageUrlListBean imageUrlListBean = new ImageUrlListBean();
                        List<ImageUrlBean> beanList = new ArrayList<>();
                        ImageUrlBean urlBean = new ImageUrlBean();
                        if (mCommentBean.getPictureList() != null && mCommentBean.getPictureList().size() > 0) {
                            ImageItem item = mCommentBean.getPictureList().get(0);
                            String imgUrl = item.getUrl();
                            urlBean.setHttpUrl(imgUrl);
                            urlBean.setHeight(item.getHeight() == null ? 0 : item.getHeight());
                            urlBean.setWidth(item.getWidth() == null ? 0 : item.getWidth());
                            beanList.add(urlBean);
                        }
                        imageUrlListBean.setImageUrlBeans(beanList);
                        TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
                        trendsModuleRouter.openCirclePhotoPreviewActivity(
                                AppContextUtils.getCurrentActivity(),
                                imageUrlListBean,
                                0,
                                false);
                    }
                });

            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true hides the divider and false shows it. Only the view from the latest bind is affected.
     */
    public void bottomLineChange(boolean isChange) {
        if (mBottomLine != null) {
            if (isChange) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
