package com.syvero.forum.holder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.MWapModuleRouter;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.bean.TrendsHomePageShareContent;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.view.LimitLinesTextView;
import com.syvero.forum.view.TrendsFeedManager;
import com.syvero.forum.view.TrendsLikeCommentManager;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Describe:分享内容，动态顶部分享内容
 */

public class TrendsHomePageShareHtmlHolder extends TrendsHomePageHolder{

    private RelativeLayout mContentView;
    private LinearLayout mTitleParent;
    private LinearLayout mLineView;
    private LimitLinesTextView mContentViewTitle;
    private ImageView mContentViewIcon;
    private ShapeImageView mShareOther;
    private TextView mContentViewText;
    private View mPosition0View;
    private TextView mSubtitle;

    /**
     * Parsed again on every bind. When it is null, setContentInfo is skipped, so this bind does
     * not reset the card text, icon or click listeners.
     */
    private TrendsHomePageShareContent mContent;
    private TrendsLikeCommentManager likeCommentManager;
    /**
     * Forum data of the current trend. The click listeners read it when clicked, not when bound,
     * and bindReadNumView reads it too, so it must be set before either runs.
     */
    private FrumListInfos infos = null;
    private TextView mContentReadNumber;

    public TrendsHomePageShareHtmlHolder(View itemView, Context context,String mVisitFeedId,OnTrendsItemClickListener listener) {
        super(itemView, context,mVisitFeedId,listener);

        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (LimitLinesTextView) itemView.findViewById(R.id.trends_showtype_share_content_title);
        mContentViewIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_share_html_content_icon);
        mShareOther =  (ShapeImageView) itemView.findViewById(R.id.trends_showtype_share_card_content_icon);
        mContentViewText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View= itemView.findViewById(R.id.trends_showtype_head_line_1);
        mSubtitle= (TextView) itemView.findViewById(R.id.trends_showtype_share_content_subtext);
        mContentReadNumber = (TextView) itemView.findViewById(R.id.trends_info_read_number);

        // Design defaults are 18, 14 and 13 dp text and a dimen_40 square icon, each scaled by the
        // server-side multiplier for DX_1.
        setFontMultiple(mContentViewTitle,18,DX_1);
        setFontMultiple(mContentViewText,14,DX_1);
        setFontMultiple(mSubtitle,13,DX_1);
        setImageViewMultiple(mContentViewIcon,DX_1, (int) ResourcesUtils.getDimen(R.dimen.dimen_40),(int) ResourcesUtils.getDimen(R.dimen.dimen_40));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem obj, int position) {
        super.bindHolder(obj, position);

        // This reset comes before the null check, so the two icon views are set even when the bind
        // returns early.
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);
        if (mBean==null||mBean.getTrends()==null){
            return;
        }
        ToonTrends toonTrends = mBean.getTrends();
        mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent(), TrendsHomePageShareContent.class);
        infos = toonTrends.getInfosObject();
        // "0" is the forum identity passed to TrendsFeedManager when infos is missing or the title
        // view is absent.
        String forumId = "0";
        if (infos != null && mContentViewTitle!=null) {
            // Both flags are strings and only an exact "1" counts, so null, "0" or "true" all read
            // as false.
            boolean isHot = TextUtils.equals("1", infos.getIsHot());
            boolean isEssential = TextUtils.equals("1", infos.getIsElite());
            if (!isEssential && !isHot) {
                mContentViewTitle.setText(toonTrends.getCommentContent());
            } else {
                setHotAndEliteIcon(mContentViewTitle, toonTrends.getCommentContent(), isHot, isEssential);
            }
            forumId = infos.getIdentity();
        }
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext,
                mBean, mVisitFeedId, mListener, mSource, forumId);
        setHeadView(feedManager.getHeadView());
        // Position and divider visibility are pushed after construction, using values the
        // superclass bind has just set.
        feedManager.setmPosition(mPosition);
        feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);
        // setContentInfo dereferences mContent, so it must run only behind this check.
        if (mContent!=null){
            setContentInfo();
        }
        likeCommentManager = new TrendsLikeCommentManager(mView, mContext,
                mBean, mPosition, mIsShowFooter,mVisitFeedId,mListener);
        // Must run after infos is assigned above, since the read count comes from it.
        bindReadNumView();
    }

    private void setHotAndEliteIcon(TextView titleView, String commentContent, boolean isHot, boolean isEssential) {
        // On empty text or missing app resources it returns without setting the title, so the
        // title view keeps whatever text it already had.
        if (titleView == null || TextUtils.isEmpty(commentContent) || AppContextUtils.getAppContext() == null
                || AppContextUtils.getAppContext().getResources() == null) {
            return;
        }
        int imageResId = 0;
        if (isHot) {
            imageResId = R.drawable.icon_content_hot;
        }
        if (isEssential) {
            imageResId = R.drawable.icon_content_essential;
        }

        // Checked last so the combined icon overrides both single ones. With hot and essential
        // both true, imageResId goes from hot, to essential, to the combined icon.
        if (isHot && isEssential) {
            imageResId = R.drawable.icon_content_essential_and_hot;
        }

        // Reachable only when both flags are false; bindHolder never calls it that way, but a
        // direct call would.
        if (imageResId == 0) {
            titleView.setText(commentContent);
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The single space is the placeholder the image span covers (index 0 to 1), so "
            // Title" renders as the icon followed by Title.
            String spaceStr = " ";
            stringBuilder.append(spaceStr);
            CenterImageSpan imageSpan = getImageSpan(imageResId);
            stringBuilder.setSpan(imageSpan, 0, spaceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(commentContent);
            titleView.setText(stringBuilder);
        }
    }

    private CenterImageSpan getImageSpan(int resId) {
        // Built from the application context rather than mContext.
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    private void bindReadNumView() {
        // Stops early if either the label or the context is missing, leaving the label's
        // visibility unchanged.
        if (mContentReadNumber == null || mContext == null) {
            return;
        }
        String readNumStr = null;
        if (infos != null) {
            readNumStr = infos.getReadNum();
        }
        int readNum = StringUtils.toInt(readNumStr, 0);
        // The label shows only for a positive count: "120" becomes the formatted string with 120,
        // and any count of 0 or less hides it.
        if (readNum > 0) {
            mContentReadNumber.setVisibility(View.VISIBLE);
            String rStr = mContext.getString(R.string.forum_content_list_card_readnum, readNum);
            mContentReadNumber.setText(rStr);
        } else {
            mContentReadNumber.setVisibility(View.GONE);
        }
    }

    private void setContentInfo(){
        // The header divider is hidden when feed info is shown. Otherwise the extra top line is
        // hidden only for the first row (mPosition 0).
        if (mIsShowFeedInfo){
            mLineView.setVisibility(View.GONE);
        }else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            }else{
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }
        // The title and its parent open the same detail page. Each listener reads mBean and infos
        // at click time, so it acts on the most recent bind.
        mContentViewTitle.setOnClickListener(new OnClickListenerThrottle(){
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.toRichDetail(infos == null ? null : infos.getForumId(), mVisitFeedId,mBean.getTrends().getFrom(),mBean.getTrends().getContentId());
                }
            }
        });
        mTitleParent.setOnClickListener(new OnClickListenerThrottle(){
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.toRichDetail(infos == null ? null : infos.getForumId(), mVisitFeedId,mBean.getTrends().getFrom(),mBean.getTrends().getContentId());
                }
            }
        });
        // The icon URL is normalized by UrlUtils.getHttpUrl before the image loader fetches it.
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getIcon()),mContentViewIcon);
        mContentViewText.setText(mContent.getTitle());
        mSubtitle.setText(mContent.getSubtitle());

        // A card click does nothing when mBean or its trends is null.
        mContentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    ToonTrends toonTrends = null;
                    if (mBean != null) {
                        toonTrends = mBean.getTrends();
                    }
                    if (toonTrends != null) {
                        String sysUrl = toonTrends.getToonProtocolUrl();
                        if (!TextUtils.isEmpty(sysUrl) && sysUrl.startsWith("toon://")) { // 点击唾沫落地页
                            MWapModuleRouter router = new MWapModuleRouter();
                            router.openUri((Activity) mContext, sysUrl);
                        } else {
                            // The fallback for an empty or non-toon URL, giving the same detail
                            // navigation as a title click.
                            mListener.toRichDetail(infos == null ? null : infos.getForumId(), mVisitFeedId, toonTrends.getFrom(), toonTrends.getContentId());
                        }
                    }

                }
            }
        });

    }

    /**
     * 给图片控件重新设置尺寸
     * @param imageView 图片控件
     * @param key key，主要用来获取服务端下发的字体
     * @param defaultHeight 设计给出的默认高度
     * @param defaultWidth 设计给出的默认宽度
     */
    private void setImageViewMultiple(ImageView imageView, String key, int defaultHeight, int defaultWidth) {
        if (imageView == null) {
            return;
        }
        // Both sides are scaled by the same key, so a square default such as dimen_40 stays
        // square.
        int realHeight = FontConvertUtil.getRealIntValue(key, defaultHeight);
        int realWidth = FontConvertUtil.getRealIntValue(key, defaultWidth);
        // The cast requires the image to sit directly inside a RelativeLayout; any other parent
        // type fails here.
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        relativeLayout.height = realHeight;
        relativeLayout.width = realWidth;
        imageView.setLayoutParams(relativeLayout);
    }

    /**
     * 给字体设置按照比例缩放
     * @param textView 文本框
     * @param defValue 设计给出的字体大小
     * @param key key，主要用来获取服务端下发的字体
     */
    private void setFontMultiple(TextView textView, float defValue, String key) {
        // Zero or negative design sizes are ignored, leaving the layout's size as it is.
        if (textView == null || defValue <= 0) {
            return;
        }
        // The dp default is converted to px, scaled, then converted back to dp for setTextSize;
        // for example 18 dp becomes px, is scaled, and is applied as dp. A result of zero or less
        // is not applied.
        float realFontSize = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defValue));
        if (realFontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(realFontSize));
        }
    }

    /**
     * The multiplier key shared by every text and image scale in this holder.
     */
    private static final String DX_1 = "DX1";

}
