/*
 * Binds a ForumContentDetailRecommendBean to one recommended-content row. The title, relative
 * create time, icon and divider margin are set directly, while the forum name arrives later from a
 * feed lookup. The order of binding matters: views are found and the bean is stored as the
 * forum-name tag, then the feed request is issued, then click listeners are attached. The lookup
 * result is written back into the bean so later binds can skip the request. Every subscription
 * goes into one CompositeSubscription, which onDestroy unsubscribes. A tap on the row opens the
 * recommended rich-text detail; a tap on the forum name opens that forum's frame.
 */
package com.syvero.forum.detail.binder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.forum.content.R;
import com.syvero.forum.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.router.ForumAssistRouter;
import com.syvero.forum.router.FrameModuleRouterEx;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumContentDetailRecommendBinder extends AContentDetailBinder {

    private TextView mForumName;
    private TextView mTitle;
    private TextView mCreateTime;
    private ImageView mImageView;
    private View mForumRecommendRlt;
    //公共服务
    private FeedModuleRouter feedModuleRouter;
    /**
     * Held per instance, so click handlers and tracking read the values this binder was
     * constructed with.
     */
    protected String mMyFeedId;
    private String mContentId;
    private ForumContentDetailRecommendBean mRecommendBean;
    /**
     * Collects each feed-lookup subscription so that onDestroy can cancel any still pending in one
     * call.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Only a ForumContentDetailRecommendBean sets mRecommendBean and creates the feed router. Any
     * other bean leaves both null, and onBindViewHolder then returns without binding.
     */
    public ForumContentDetailRecommendBinder(IContentDetailItemBean itemBean, String pMyFeedId, String pContentId) {
        super(itemBean);

        if (itemBean != null && itemBean instanceof ForumContentDetailRecommendBean) {
            mRecommendBean = (ForumContentDetailRecommendBean) itemBean;
            if (feedModuleRouter == null) {
                feedModuleRouter = new FeedModuleRouter();
            }
        }
        mMyFeedId = pMyFeedId;
        mContentId = pContentId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {


        if (holder == null || mRecommendBean == null) {
            return;
        }

        // Views are looked up on each bind rather than cached once, since the holder passed in can
        // differ between calls.
        mForumRecommendRlt = holder.findViewById(R.id.forum_recommend_new_rlt);
        mImageView = (ImageView) holder.findViewById(R.id.forum_recommend_new_img_icon);
        mTitle = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_title);
        mCreateTime = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_date);
        mForumName = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_tip);
        if (mForumName != null) {
            // The bean is kept as the tag so that the async lookup can later check that this
            // TextView still belongs to the same bean before it writes the title.
            mForumName.setTag(mRecommendBean);
        }

        setFontSize(mTitle);

        View bottomLine = holder.findViewById(R.id.forum_recommend_new_v_bottom_line);

        // Applies the bean's per-item left margin to the divider; the cast requires the divider's
        // parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams bottomLineLayoutParams = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomLineLayoutParams.leftMargin = mRecommendBean.getBottonLineMarginLeft();
        bottomLine.setLayoutParams(bottomLineLayoutParams);

        mTitle.setText(mRecommendBean.getTitle());
        mCreateTime.setText(DateUtil.getTime_Circle(mRecommendBean.getCreateTime()));

        //请求论坛信息
        obtainFeedInfo(mRecommendBean.getGroupFeedId());

        // option comes from AContentDetailBinder, and UrlUtils turns the icon path into an HTTP
        // URL first.
        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mRecommendBean.getIcon()), mImageView, option, null);

        // Runs last because setListener reads the view fields assigned above.
        setListener();
    }

    /**
     * 设置标题字体大小
     * @param titleText
     */
    private void setFontSize(TextView titleText) {
        // The font_size_tag marker makes the scaling run once per TextView. Without it, each
        // rebind would scale the already scaled size again. FontConvertUtil maps the current pixel
        // size under key DX2, and px2dp converts the result back because setTextSize is given dp.
        if (titleText != null && titleText.getTag(R.id.font_size_tag) == null) {
            titleText.setTag(R.id.font_size_tag, 1);
            float mContentViewFont = FontConvertUtil.getRealFloatValue("DX2", titleText.getTextSize());
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(mContentViewFont));
        }
    }
    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.forum_content_detail_recommend;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing drops pending lookups so their onNext no longer touches views. The null
        // check lets onDestroy run more than once.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        if (feedModuleRouter != null) {
            feedModuleRouter = null;
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {

        if (mRecommendBean == null) {
            return;
        }

        if (mForumRecommendRlt != null) {
            // Both listeners read mRecommendBean at click time, not when attached, so they see a
            // forum feed that a later lookup stored.
            mForumRecommendRlt.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    openRecommend(mRecommendBean);
                }
            });
        }

        if (mForumName != null) {
            mForumName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The forum name opens a frame only after the lookup has stored a feed; before
                    // that, a tap does nothing.
                    if (mRecommendBean.getForumFeed() != null) {
                        new FrameModuleRouterEx().openFrame(AppContextUtils.getCurrentActivity(),
                                mMyFeedId,
                                mRecommendBean.getForumFeed().getFeedId(),
                                null);
                    }
                }
            });
        }
    }

    /**
     * 请求论坛信息
     *
     * @param feedId
     */
    private void obtainFeedInfo(String feedId) {

        // Returns early when the bean already has a feed whose title equals the shown text.
        // Example: the first bind requests the feed, onNext stores a feed titled X and shows X; a
        // rebind then finds title X equal to the view text and skips the request.
        if (mRecommendBean != null && mRecommendBean.getForumFeed() != null
                && mForumName != null
                && TextUtils.equals(mRecommendBean.getForumFeed().getTitle(), mForumName.getText())) {
            //说明这个论坛信息有缓存
            return;
        }

        // An empty feed id sends no request, so the forum name keeps whatever the layout or an
        // earlier bind left there.
        if (!TextUtils.isEmpty(feedId)) {
            // The lookup runs on the IO scheduler and delivers on the main thread, so onNext can
            // update views directly.
            Subscription subscription = feedModuleRouter.obtainFeed(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed; the forum name keeps its previous text.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (mRecommendBean != null && tnpFeed != null) {
                                // The feed is stored on the bean even if the view has since moved
                                // on, so the next bind of this bean can pass the cache check.
                                mRecommendBean.setForumFeed(tnpFeed);
                                // An identity check against the tag set in onBindViewHolder. If
                                // the TextView was bound to another bean meanwhile, the late
                                // result is not shown there.
                                if (mForumName != null && mForumName.getTag() == mRecommendBean) {
                                    setForumName(tnpFeed.getTitle());
                                }
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }


    /**
     * 设置论坛名称
     *
     * @param text
     */
    private void setForumName(String text) {

        if (mForumName != null) {
            // An empty title hides the label entirely instead of leaving a blank tip.
            if (TextUtils.isEmpty(text)) {

                mForumName.setVisibility(View.GONE);
            } else {
                mForumName.setVisibility(View.VISIBLE);
                mForumName.setText(text);
            }
        }
    }

    /**
     * 打开推荐文件
     */
    private void openRecommend(@NonNull ForumContentDetailRecommendBean bean) {
        if (bean != null) {
            // Tracking fires only when the forum feed is known, because it needs the forum title;
            // the detail page opens either way.
            if (bean.getForumFeed() != null) {
                //埋点：论坛富文本推荐点击次数
                BuriedPointUtil.groupRContentSee(bean.getGroupFeedId(),
                        bean.getForumFeed().getTitle(),
                        mContentId,
                        bean.getContentId());
            }
            // Passes the recommended content id, its group feed id and the viewer's feed id, with
            // both trailing arguments fixed at 0.
            new ForumAssistRouter().openRichDetailActivity(
                    AppContextUtils.getCurrentActivity(),
                    bean.getContentId(),
                    bean.getGroupFeedId(),
                    mMyFeedId,
                    0,0);
        }
    }
}
