/*
 * Binds a shared-content card in the trends list. bindHolder parses the trend's rssContent JSON
 * into a TrendsHomePageShareContent and sets the comment text as the title, with a hot, elite or
 * combined icon span drawn from the trend's infos. It then builds a TrendsFeedManager for the
 * header and a TrendsLikeCommentManager for the footer, and shows the read count. When the JSON
 * does not parse, the card's icon, title and subtitle are fetched asynchronously by feed id and
 * filled in on the main thread. setContentInfo fills the card from mContent and wires the title,
 * its parent and the card body to open the rich detail page through the listener.
 */
package com.syvero.forum.holder;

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
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.bean.TrendsHomePageShareContent;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.view.LimitLinesTextView;
import com.syvero.forum.view.TrendsFeedManager;
import com.syvero.forum.view.TrendsLikeCommentManager;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrendsHomePageShareCardHolder extends TrendsHomePageHolder {

    /**
     * Key passed to every FontConvertUtil size lookup in this holder.
     */
    private static final String DX_1 = "DX1";
    private TextView mSubtitle;
    private ShapeImageView mContentViewIcon;
    private RelativeLayout mContentView;
    private LinearLayout mTitleParent;
    private LinearLayout mLineView;
    private TextView mContentViewText;
    private LimitLinesTextView mContentViewTitle;
    private TrendsLikeCommentManager likeCommentManager;
    private TrendsHomePageShareContent mContent;
    private View mPosition0View;
    private ImageView mShareOther;

    /**
     * Replaced on each bind that has trends. It is read at click time and by bindReadNumView.
     */
    private FrumListInfos infos = null;
    private ImageView mContentHotIcon;
    private ImageView mContentEliteIcon;
    private TextView mContentReadNumber;

    public TrendsHomePageShareCardHolder(View itemView, Context context
            , String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (LimitLinesTextView) itemView.findViewById(R.id.trends_showtype_share_content_title);
        mContentViewIcon = (ShapeImageView) itemView.findViewById(R.id.trends_showtype_share_card_content_icon);
        mShareOther = (ImageView) itemView.findViewById(R.id.trends_showtype_share_html_content_icon);
        mContentViewText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_1);
        mSubtitle = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_subtext);
        mContentHotIcon=(ImageView)itemView.findViewById(R.id.forum_content_hot);
        mContentEliteIcon=(ImageView)itemView.findViewById(R.id.forum_content_elite);
        mContentReadNumber = (TextView)itemView.findViewById(R.id.trends_info_read_number);

        /*SetFontsize*/
        setFontMultiple(mContentViewTitle,18,DX_1);
        // Default sizes in dp: 18 for the title, 14 for the card text, 13 for the subtitle.
        setFontMultiple(mContentViewText,14,DX_1);
        setFontMultiple(mSubtitle,13,DX_1);

        /*SetWidthHeight*/
        setImageViewMultiple(mContentViewIcon,DX_1,(int)ResourcesUtils.getDimen(R.dimen.dimen_40),(int)ResourcesUtils.getDimen(R.dimen.dimen_40));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // Reset on every bind because the holder is reused across rows.
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);

        if (mBean != null && mBean.getTrends() != null) {
            ToonTrends toonTrends = mBean.getTrends();
            mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent()
                    , TrendsHomePageShareContent.class);
            // infos is kept for bindReadNumView and the click handlers; those handlers do
            // nothing when it is null.
            this.infos = toonTrends.getInfosObject();
            // Passed to TrendsFeedManager. It stays "0" when the trend has no infos or no title
            // view.
            String identity="0";
            FrumListInfos infoItem = toonTrends.getInfosObject();
            // Without infos, the title text is set without the hot or elite icon.
            if(infoItem!=null&&mContentViewTitle!=null){
                // Only the exact string "1" counts as set. Null or any other value counts as
                // false.
                boolean isHot=TextUtils.equals("1", infoItem.getIsHot()) ;
                boolean isEssential=TextUtils.equals("1", infoItem.getIsElite()) ;
                if(isEssential||isHot){
                    setHotAndEliteIcon(mContentViewTitle,toonTrends.getCommentContent(),isHot,isEssential);
                }else{
                    mContentViewTitle.setText(toonTrends.getCommentContent());
                }
                identity = infoItem.getIdentity();
            }else if(mContentViewTitle!=null){
                mContentViewTitle.setText(toonTrends.getCommentContent());
            }
            // A new manager is built on every bind. Its head view is stored in the base holder,
            // where getHeadView returns it.
            TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener,mSource,identity);
            setHeadView(feedManager.getHeadView());
            feedManager.setmPosition(mPosition);
            feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);

            if (mContent != null) {
                setContentInfo();
            } else {
                // An empty content object is installed now, so that onNext can tell by identity
                // whether this bind is still the current one.
                final TrendsHomePageShareContent pendingContent = new TrendsHomePageShareContent();
                mContent = pendingContent;
                //根据feedId获取Feed
                ArrayList<String> feedIds = new ArrayList<>();
                feedIds.add(mBean.getTrends().getFeedId());
                // Only the first returned feed is used; errors and empty results leave the card
                // unfilled. A result that arrives after a later bind has replaced mContent is
                // ignored.
                new FeedModuleRouter().obtainFeedList(feedIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<TNPFeed>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<TNPFeed> tnpFeeds) {
                                // On a usable result, the first feed's avatar id, title and
                                // subtitle are copied into mContent, and the card is filled in the
                                // same way as for parsed JSON.
                                if (tnpFeeds != null && tnpFeeds.size() > 0 && pendingContent == mContent) {
                                    // The avatar id becomes the icon value, which setContentInfo
                                    // passes to showAvatar when it is not empty.
                                    mContent.setIcon(tnpFeeds.get(0).getAvatarId());
                                    mContent.setTitle(tnpFeeds.get(0).getTitle());
                                    mContent.setSubtitle(tnpFeeds.get(0).getSubtitle());
                                    setContentInfo();
                                }
                            }
                        });
            }
            likeCommentManager = new TrendsLikeCommentManager(mView
                    , mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener);
            // Runs after infos has been replaced above, so the count belongs to this row.
            bindReadNumView();
        }
    }
    /**
     * Reads the read count from infos, with 0 as the default when infos or the count is missing. A
     * value such as "25" shows the view with 25 formatted into the string resource. A value of 0
     * or less hides it.
     */
    private void bindReadNumView() {
        if(mContentReadNumber != null && mContext != null) {
            String readNumStr = null;
            if(infos != null) {
                readNumStr = infos.getReadNum();
            }
            int readNum = StringUtils.toInt(readNumStr, 0);
            if(readNum > 0) {
                mContentReadNumber.setVisibility(View.VISIBLE);
                mContentReadNumber.setText(mContext.getString(R.string.forum_content_list_card_readnum, readNum));
            } else {
                mContentReadNumber.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Later checks override earlier ones, so when both flags are set the combined icon replaces
     * the single ones. The icon is an image span over one leading space placed before the text.
     * When the view or text is empty, or the app context or resources are null, the view is left
     * as it was.
     */
    private void setHotAndEliteIcon(TextView forum_content_name, String content_name, boolean isHot, boolean isEssential) {
        if (forum_content_name != null && !TextUtils.isEmpty(content_name) && AppContextUtils.getAppContext() != null && AppContextUtils.getAppContext().getResources() != null) {
            int iconType = 0;

            if (isHot) {
                iconType = R.drawable.icon_content_hot;
            }

            if (isEssential) {
                iconType = R.drawable.icon_content_essential;
            }

            if (isHot && isEssential) {
                iconType = R.drawable.icon_content_essential_and_hot;
            }

            if (iconType == 0) {
                forum_content_name.setText(content_name);
            } else {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // Placeholder character that the image span covers, at index 0 up to its length of
                // 1. The title text is appended after it.
                String testString = " ";
                stringBuilder.append(testString);
                CenterImageSpan imageSpan = getImageSpan(iconType);
                stringBuilder.setSpan(imageSpan, 0, testString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(content_name);
                forum_content_name.setText(stringBuilder);
            }
        }
    }
    /**
     * Built from the application context, not from this holder's mContext.
     */
    private CenterImageSpan getImageSpan(int type) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), type);
    }

    /**
     * Needs mContent to be non-null. It is called from bind and again from the feed callback, and
     * each call replaces the three click listeners. The divider line is hidden when feed info is
     * shown. Otherwise it is visible, and its top line is hidden only for position 0.
     */
    private void setContentInfo() {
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
        mContentViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // infos is read when the click happens, so a card whose trend has no infos ignores
                // clicks.
                if (mListener != null && infos != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId,
                            mBean.getTrends().getFrom(),  mBean.getTrends().getContentId());
                }
            }
        });
        // Same action as the title click, so a tap anywhere in the title area opens the detail
        // page.
        mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && infos != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId,
                            mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                }
            }
        });
        mContentViewIcon.changeShapeType(1);
        String url = mContent.getIcon();
        // A null or empty icon shows the default person image. Otherwise the avatar is loaded for
        // the trend's feed id.
        if(TextUtils.isEmpty(url)){
            mContentViewIcon.setImageDrawable(null);
            mContentViewIcon.setImageResource(R.drawable.default_head_person132);
        }else{
            new FeedModuleRouter().showAvatar(mBean.getTrends().getFeedId(), url,mContentViewIcon);
        }
        mContentViewText.setText(mContent.getTitle());
        mSubtitle.setText(mContent.getSubtitle());
        // The card body opens the same detail page as the title.
        mContentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && infos != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId,
                            mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                }
            }
        });
    }

    /**
     * Integer version of the icon sizing. The view's parent must be a RelativeLayout, or the cast
     * of its layout params throws ClassCastException. Arguments are height first, then width.
     */
    private void setImageViewMultiple(ImageView imageView,String key,int defaultHeight,int defaultWidth){
        if(imageView != null){
            int iconHeight = FontConvertUtil.getRealIntValue(key, defaultHeight);
            int iconWidth = FontConvertUtil.getRealIntValue(key, defaultWidth);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            iconParam.height = iconHeight;
            iconParam.width = iconWidth;
            imageView.setLayoutParams(iconParam);
        }
    }

    /**
     * The default dp size goes through ScreenUtil.dp2px and FontConvertUtil under the key, and the
     * result goes back through px2dp and is applied as a DIP size. A non-positive default or
     * result keeps the size from the layout.
     */
    private void setFontMultiple(TextView textView,float defValue,String key){
        if(textView != null && defValue > 0){
            float textSize = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defValue));
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
            }
        }
    }
}
