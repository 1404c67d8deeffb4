/*
 * Binds the title block of a content detail item: the title text, a source line and a date built
 * from the bean's extra info entries, a classification tag, and a forum tag whose name is fetched
 * asynchronously. onBindViewHolder finds the title container and hands it to bindTitle, which
 * stores the child views in fields so the later fetch callback can fill the forum tag and wire
 * both tags. The forum id is the bean's own value unless the JSON infos string carries a non-empty
 * one. The fetch runs on the IO scheduler, its result arrives on the main thread, and its
 * subscription is kept in a CompositeSubscription that onDestroy cancels. A hot or essential flag
 * puts an icon span in front of the title.
 */
package com.syvero.content.detail.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ExtInfo;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailInfoBean;
import com.syvero.content.detail.bean.ContentDetailTitleBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.forumcontent.ForumContentModuleRouter;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.util.BuriedPointUtil;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.content.widget.body.text.SelectableTextView;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentDetailTitleBinder extends AContentDetailBinder{
    private TextView mForumNameView;
    private LinearLayout mForumNameLlt;
    private TextView mClassifyName;
    private ImageView mClassifyNamePoint;
    private ContentDetailTitleBean mTitleBean;
    private String myFeedId;
    private FeedModuleRouter feedModuleRouter;
    /**
     * Holds every forum fetch started by obtainFeedInfo so onDestroy can cancel them together; it
     * is set to null there.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Last forum title applied by setForumName; obtainFeedInfo skips a new request while this
     * value is non-empty and equals the text the forum view currently shows.
     */
    private String mCacheForumName = null;

    /**
     * Only a ContentDetailTitleBean is kept in mTitleBean; with any other bean type it stays null
     * and bindTitle does nothing.
     */
    public ContentDetailTitleBinder(String myFeedId, IContentDetailItemBean mBean) {
        super(mBean);
        this.myFeedId = myFeedId;
        this.mCacheForumName = null;
        if(mBean instanceof  ContentDetailTitleBean){
            this.mTitleBean = (ContentDetailTitleBean) mBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        View title;
        if(holder != null){
            title = holder.findViewById(R.id.content_detail_title_ll);
            if(title != null){
                bindTitle(title);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public void setChangedListener(ContentBinder.ChangedListener<IContentDetailItemBean> listener) {
        super.setChangedListener(listener);
        listener.onContentChanged(this,0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_title;
    }

    /**
     * Needs both mTitleBean and the view. The child views are stored in fields rather than locals
     * because the asynchronous forum callbacks write to them after this method has returned.
     */
    private void bindTitle(View view) {
        if(mTitleBean != null && view != null){
            SelectableTextView title = (SelectableTextView)view.findViewById(R.id.content_detail_title);
            mForumNameView = (TextView) view.findViewById(R.id.content_detail_forum_name);
            mForumNameLlt = (LinearLayout) view.findViewById(R.id.content_item_foum_tag_linear);
            mClassifyName = (TextView) view.findViewById(R.id.content_item_forum_type_name);
            mClassifyNamePoint = (ImageView) view.findViewById(R.id.content_item_forum_tag_cut_point);
            TextView src = (TextView)view.findViewById(R.id.content_detail_src);
            TextView date = (TextView)view.findViewById(R.id.content_detail_date);


            // setFontSize derives the new size from the view's current text size, so applying it
            // on every rebind would compound the scaling; the tag on the container makes it happen
            // once per view.
            if(view.getTag(R.id.font_size_tag) == null){
                setFontSize(title);
                view.setTag(R.id.font_size_tag,1);
            }

            // An empty or null title hides the title view; otherwise the text is shown and made
            // selectable.
            if(!TextUtils.isEmpty(mTitleBean.getText())){
                title.setVisibility(View.VISIBLE);
                title.setTextIsSelectable(true);
                title.setEnabled(true);
                title.setText(mTitleBean.getText());
            }else{
                title.setVisibility(View.GONE);
            }


            // With a null list the source and date views keep whatever they showed before. The
            // subtitle is built only when at least two entries exist, from the contents of the
            // first two.
            List<ExtInfo> infos = mTitleBean.getExtInfo();
            if(infos != null){
                String formatSrc = view.getResources().getString(R.string.content_rich_item_sub_title);
                if(infos.size() > 1){
                    formatSrc = String.format(formatSrc,infos.get(0).getContent(),infos.get(1).getContent());
                    // When the formatted text begins or ends with the " · " separator, every
                    // occurrence is removed and the result trimmed, e.g. " · News" becomes "News".
                    if(formatSrc.startsWith(" \u00b7 ") || formatSrc.endsWith(" \u00b7 ")){
                        formatSrc = formatSrc.replace(" \u00b7 ","").trim();
                        src.setText(formatSrc);
                    }else{
                        src.setText(formatSrc);
                    }
                }

                // The third entry, when present, is the date; with fewer than three entries the
                // date is hidden.
                if(infos.size() > 2){
                    date.setVisibility(View.VISIBLE);
                    date.setText(infos.get(2).getContent());
                }else{
                    date.setVisibility(View.GONE);
                }
            }

            // The classification name and its separator dot are shown or hidden together.
            if (TextUtils.isEmpty(mTitleBean.getClassifyName())) {
                mClassifyNamePoint.setVisibility(View.GONE);
                mClassifyName.setVisibility(View.GONE);
            } else {
                mClassifyNamePoint.setVisibility(View.VISIBLE);
                mClassifyName.setVisibility(View.VISIBLE);
                mClassifyName.setText(mTitleBean.getClassifyName());
            }

            // The bean's forumId is the default; a forumId parsed from the infos JSON as
            // ContentDetailInfoBean replaces it only when non-empty. With no forum id the tag row
            // is hidden, otherwise the row stays as it is until the fetched feed supplies a title.
            String infos1 = mTitleBean.getInfos();
            String forumId = mTitleBean.getForumId();
            if (!TextUtils.isEmpty(infos1)) {
                ContentDetailInfoBean contentDetailInfoBean = JsonConversionUtil.fromJson(infos1, ContentDetailInfoBean.class);
                if (contentDetailInfoBean != null && !TextUtils.isEmpty(contentDetailInfoBean.getForumId())) {
                    forumId = contentDetailInfoBean.getForumId();
                }
            }
            if (TextUtils.isEmpty(forumId)) {
                mForumNameLlt.setVisibility(View.GONE);
                mForumNameView.setVisibility(View.GONE);
            } else {
                obtainFeedInfo(forumId);
            }

            // A flag counts only when it is exactly 1; null or any other value is false.
            boolean isHot = mTitleBean.getIsHot() != null && mTitleBean.getIsHot() == 1 ? true : false;
            boolean isEssential = mTitleBean.getIsEssential() != null && mTitleBean.getIsEssential() == 1 ? true : false ;

            // The title text is set again here: with an icon prefix when either flag is set, or as
            // plain text otherwise.
            if(isEssential || isHot){
                setHotAndEliteIcon(title,isHot,isEssential);
            }else {
                title.setText(mTitleBean.getText());
            }
        }
    }

    /**
     * The current pixel text size is converted by FontConvertUtil with the "DX4" key, turned into
     * dp and applied in dip units.
     */
    private void setFontSize(TextView mTitle) {
        if(mTitle != null){
            float value = FontConvertUtil.getRealFloatValue("DX4", mTitle.getTextSize());
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(value));
        }
    }

    /**
     * Later checks override earlier ones: hot alone gives the hot icon, essential alone the
     * essential icon, both the combined icon. Nothing changes when the app context or its
     * resources are missing, and with no flag the plain title is set.
     */
    private void setHotAndEliteIcon(TextView titleView, boolean isHot, boolean isEssential) {
        if (null == titleView || mTitleBean == null
                || AppContextUtils.getAppContext() == null
                || AppContextUtils.getAppContext().getResources() == null) {
            return;
        }
        int resId = 0;

        if (isHot) {
            resId = R.drawable.icon_content_hot;
        }
        if (isEssential) {
            resId = R.drawable.icon_content_essential;
        }
        if (isHot && isEssential) {
            resId = R.drawable.icon_content_essential_and_hot;
        }
        if (0 == resId) {
            titleView.setText(mTitleBean.getText());
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //空格作为图标的占位，不能省略
        ssb.append(" ");
        CenterImageSpan imageSpan = getImageSpan(resId);
        // The span covers only index 0 to 1, the placeholder space; exclusive-exclusive bounds
        // keep the title appended after it from taking on the span.
        ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String title = mTitleBean.getText();
        // A null title leaves only the icon.
        ssb.append(title == null ? "" : title);
        titleView.setText(ssb);
    }

    private CenterImageSpan getImageSpan(int resId) {
            return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != compositeSubscription) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if (null != feedModuleRouter) {
            feedModuleRouter = null;
        }
    }


    /**
     * Returns early when there is no id or when bindTitle has not yet stored the forum view.
     */
    private void obtainFeedInfo(String forumId) {
        if (TextUtils.isEmpty(forumId)) {
            return;
        }
        if (null == mForumNameView) {
            return;
        }
        //缓存的论坛名称不为空且与当前显示的一致时，不再请求
        if (TextUtils.isEmpty(mCacheForumName) || !TextUtils.equals(mCacheForumName, mForumNameView.getText())) {
            // The router is created on first use and reused for later fetches until onDestroy
            // clears it.
            if (null == feedModuleRouter) {
                feedModuleRouter = new FeedModuleRouter();
            }
            // Example: on the first bind the cache is null, so a request is made; once
            // setForumName has shown the title, a rebind of the same view finds cache and text
            // equal and skips it. Errors are only printed and leave the forum views unchanged.
            Subscription subscription = feedModuleRouter.obtainFeed(forumId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(final TNPFeed tnpFeed) {
                            // A null feed is ignored; otherwise the same feed fills the forum tag
                            // and gives the classification tag its click, so that tag gets no
                            // click handler when no forum id exists.
                            if (null != tnpFeed) {
                                setForumName(tnpFeed);
                                setClassifyNameOnClickListener(tnpFeed);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Acts only when the feed has a non-empty title; it caches that title, shows the row and view,
     * styles the view through CustomizationUtils and makes a click open the forum frame for the
     * feed's id together with myFeedId.
     */
    private void setForumName(final TNPFeed tnpFeed) {
        if (null != mForumNameView && null != tnpFeed && !TextUtils.isEmpty(tnpFeed.getTitle())) {
            mCacheForumName = tnpFeed.getTitle();
            mForumNameLlt.setVisibility(View.VISIBLE);
            mForumNameView.setVisibility(View.VISIBLE);
            mForumNameView.setText(mCacheForumName);
            CustomizationUtils.customizationFontSizeAndColor(mForumNameView, "", 0, "95_0_button_unchecked_text_color", R.color.c1);
            CustomizationUtils.customizationViewStyle(mForumNameView,
                    "95_0_button_checked_text_style_radius",2,
                    "95_0_button_checked_text_style_solid",R.color.c20,
                    "95_0_button_checked_text_style_strokewidth",0.5f,
                    "95_0_button_unchecked_border_color",R.color.c3);

            mForumNameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    new FrameModuleRouter().openForumFrame(AppContextUtils.getCurrentActivity(), myFeedId, tnpFeed.getFeedId(), null);
                }
            });
        }
    }

    /**
     * Styles the classification tag with the same calls as the forum tag. A click opens the topic
     * type screen for the fetched feed and the bean's classification, with the classify id passed
     * as a string, and then records a GroupClassify event with feed, title, content and
     * classification data.
     */
    private void setClassifyNameOnClickListener(final TNPFeed tnpFeed) {
        if (null != mClassifyName && null != tnpFeed && null != mTitleBean) {
            CustomizationUtils.customizationFontSizeAndColor(mClassifyName, "", 0, "95_0_button_unchecked_text_color", R.color.c1);
            CustomizationUtils.customizationViewStyle(mClassifyName,
                    "95_0_button_checked_text_style_radius",2,
                    "95_0_button_checked_text_style_solid",R.color.c20,
                    "95_0_button_checked_text_style_strokewidth",0.5f,
                    "95_0_button_unchecked_border_color",R.color.c3);
            mClassifyName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    new ForumContentModuleRouter().openGroupTopicTypeActivity(AppContextUtils.getCurrentActivity(),
                            3, myFeedId,
                            tnpFeed.getFeedId(), null, mTitleBean.getClassifyName(), mTitleBean.getClassifyId() + "");
                    BuriedPointUtil.GroupClassify(tnpFeed.getFeedId(), tnpFeed.getTitle(), mTitleBean.getText(), mTitleBean.getContentId(),mTitleBean.getClassifyName(),AppContextUtils.getCurrentActivity().getString(R.string.content_rich_detail_activity));

                }
            });
        }
    }
}
