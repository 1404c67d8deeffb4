/*
 * Binds one trend item's footer of time, share, comment and like controls onto a base footer view,
 * and turns taps there into navigation, like, share and comment calls on an item-click listener.
 * The base class asks the overridden getters for counts, like state and time, and calls the
 * overridden click and font-size hooks. Every getter and handler reads from the same held item
 * bean and tolerates a null bean or null trends. Each outgoing call carries a feed id from
 * getCurrentFeedId, which depends on the source channel. An optional stop-audio listener is
 * notified before rich, link or comment navigation.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.view.BaseFooterView;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.bean.FrumListInfos;
import com.syvero.forum.bean.GroupForumInfo;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.model.GroupForumModel;
import com.syvero.forum.content.router.ForumModuleRouter;
import com.syvero.forum.detail.ContentDetailAssist;
import com.syvero.forum.listener.OnStopAudioListener;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.utils.TrendsDelToast;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsLikeCommentManager extends BaseFooterView {
    private Context mContext;
    private TrendsHomePageListItem mBean;
    private String mVisitFeedId;
    private int mPosition;
    private OnTrendsItemClickListener mListener;
    // 该条目是否展示点赞和评论
    private boolean mIsShowLikeComment;

    /**
     * Value of a group's isDel field that marks it as dismissed; matched with TextUtils.equals, so
     * a null isDel never matches.
     */
    private static final String GROUP_HAS_DISMISS = "1";
    /**
     * 事件来源，决定使用的feedId（0 时优先使用条目自身的feedId）
     */
    private int mSourceChannel = 1;

    /**
     * Collects the forum-info request started in getForumInfoById so it can be tracked with this
     * footer.
     */
    private CompositeSubscription mCompositeSubscription;
    private OnStopAudioListener mOnStopAudioListener;//用于停止播放音频

    /**
     * Reference to the row view also handed to the base constructor.
     */
    private View mItemView;
    //字体大小只设置一次，减少判断次数
    private boolean isSetFontSizeTime = false;
    private boolean isSetFontSizeShare = false;
    private boolean isSetFontSizeComment = false;
    private boolean isSetFontSizeLike = false;

    /**
     * @param showType  true 显示赞和评论，false 不显示
     * @param sourceChannel 事件来源，判断展示的feedId
     */
    public TrendsLikeCommentManager(@NonNull View itemView,@NonNull Context context,@NonNull TrendsHomePageListItem bean, int position,boolean showType,@NonNull String visitFeedId,@NonNull OnTrendsItemClickListener listener,@NonNull OnStopAudioListener onStopAudioListener,int sourceChannel) {
    	// The delegated constructor, including its bindViews call, runs before the audio listener
    	// and source channel are assigned here, so during that call the channel still holds its
    	// default of 1 and the audio listener is null.
    	this(itemView,context,bean,position,showType,visitFeedId,listener);

        //用于停止播放音频
        mOnStopAudioListener = onStopAudioListener;
        mSourceChannel = sourceChannel;
    }

    public TrendsLikeCommentManager(@NonNull View itemView,@NonNull Context context,@NonNull TrendsHomePageListItem bean, int position,boolean showType,@NonNull String visitFeedId,@NonNull OnTrendsItemClickListener listener) {
        // The third argument is -1 when likes and comments are shown and 0 when they are not; the
        // flag is also kept in mIsShowLikeComment.
        super(itemView, true, showType?-1:0);
        mItemView = itemView;
        mIsShowLikeComment = showType;
        mContext = context;
        mBean = bean;
        mVisitFeedId = visitFeedId;
        mListener = listener;
        mPosition = position;
        // Created before bindViews so the subscription container exists for anything started
        // afterwards.
        mCompositeSubscription = new CompositeSubscription();
        bindViews();
    }

    /**
     * Routes a tap on the item body by the trends showType: 17 opens the rich detail with the
     * forum id from the infos object, while 19 and 21 both open the link body with the feed and
     * app id. Any other value, or a null showType, bean or trends, does nothing.
     */
    @Override
    protected void clickInfoBackground() {
        ToonTrends toonTrends = null;
        TNPFeed tnpFeed = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
            tnpFeed = mBean.getFeed();
        }
        Integer showType = (toonTrends != null)?toonTrends.getShowType():null;
        if (showType != null) {
            String contentId = toonTrends.getContentId();
            String fromFeedId = toonTrends.getFrom();
            String appId = toonTrends.getAppId();
            String forumId = null;
            FrumListInfos infosObject = null;
            switch (showType) {
                case 17:
                    infosObject = toonTrends.getInfosObject();
                    if(null != infosObject){
                        forumId = infosObject.getForumId();
                    }
                    toRichDetail(contentId, fromFeedId, forumId);
                    break;
                case 19:
                    toLinkDetail(tnpFeed, contentId, appId);
                    break;
                case 21:
                    toLinkDetail(tnpFeed, contentId, appId);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Does nothing, not even stopping audio, when no listener is set; otherwise audio is stopped
     * before the listener is asked to navigate.
     */
    private void toRichDetail(String contentId, String fromFeedId, String forumId) {
        if(mListener != null) {
            stopAudio();
            mListener.toRichDetail(forumId, getCurrentFeedId(), fromFeedId, contentId);
        }
    }

    private void toLinkDetail(TNPFeed tnpFeed, String contentId, String appId) {
        if(mListener != null) {
            stopAudio();
            mListener.openLinkBody(contentId, getCurrentFeedId(), tnpFeed, appId);
        }
    }

    /**
     * Opens comments only when a forum id is present and the tapped view gives a context; a
     * missing infos object leaves forumId null and stops here, and contentId stays "" when trends
     * are null.
     */
    @Override
    protected void clickComment(View v) {
        String forumId = null;
        String contentId = "";
        String forumName = "";
        if(mBean != null) {
            ToonTrends toonTrends = mBean.getTrends();
            if(toonTrends != null) {
                FrumListInfos infosObject = toonTrends.getInfosObject();
                if(infosObject != null) {
                    forumId = infosObject.getForumId();
                    forumName = infosObject.getForumName();
                }
                contentId = toonTrends.getContentId();
            }
        }
        Context context = (null != v)?v.getContext():null;
        if (!TextUtils.isEmpty(forumId) && context != null) {
            // Audio stops here even if toDetailComment then declines to open, for example when no
            // activity is found or the content id is empty.
            stopAudio();
            toDetailComment(getCurrentFeedId(), forumId,forumName, contentId);
        }
    }

    /**
     * Passes the base footer's current showState and showCount straight to the listener with the
     * bean, so the listener decides the new state; no audio is stopped for likes.
     */
    @Override
    protected void clickLike(View v,int showState,int showCount) {
        if(mBean != null) {
            ToonTrends toonTrends = mBean.getTrends();

            String forumId = null;
            String forumName = null;
            if(toonTrends != null) {
                FrumListInfos infosObject = toonTrends.getInfosObject();
                if(infosObject != null) {
                    forumId = infosObject.getForumId();
                    forumName = infosObject.getForumName();
                }
            }
            if(mListener != null) {
                mListener.doLikeAndCancel(getCurrentFeedId(),mBean,forumId,forumName,showState,showCount);
            }
        }
    }

    /**
     * Shares only when the bean has trends; forum id and name stay null when there is no infos
     * object.
     */
    @Override
    protected void clickShare(View v) {
        ToonTrends toonTrends = (mBean != null)?mBean.getTrends():null;
        if(toonTrends != null) {
            String feedId = getCurrentFeedId();
            String rssId = toonTrends.getRssId();
            String contentId = toonTrends.getContentId();
            FrumListInfos infosObject = toonTrends.getInfosObject();
            String forumId = null;
            String forumName = null;
            if(infosObject != null) {
                forumId = infosObject.getForumId();
                forumName = infosObject.getForumName();
            }
            if(mListener != null) {
                mListener.share(mBean,feedId, rssId,contentId, forumId,forumName);
            }
        }
    }

    /**
     * Each getter below returns null when the bean or its trends are missing, leaving the base
     * footer to handle the absent value.
     */
    @Override
    protected Integer getLikeState() {
        ToonTrends trends = (mBean != null)?mBean.getTrends():null;
        return (trends != null)?trends.getLikeStatus():null;
    }

    @Override
    protected Integer getLikeCount() {
        ToonTrends trends = (mBean != null)?mBean.getTrends():null;
        return (trends != null)?trends.getLikeCount():null;
    }

    /**
     * A missing bean or trends reads as no like request in progress.
     */
    @Override
    protected boolean onLikeRequesting() {
        ToonTrends toonTrends = (mBean != null)?mBean.getTrends():null;
        return (toonTrends != null && toonTrends.onLikeRequesting());
    }

    @Override
    protected Integer getShareCount() {
        ToonTrends trends = (mBean != null)?mBean.getTrends():null;
        return (trends != null)?trends.getShareCount():null;
    }

    /**
     * Unconditionally returns true to the base footer.
     */
    @Override
    protected boolean refreshLikeUiByExternal() {
        return true;
    }

    @Override
    protected boolean onShareRequesting() {
        ToonTrends toonTrends = (mBean != null)?mBean.getTrends():null;
        return (toonTrends != null && toonTrends.onShareRequesting());
    }

    @Override
    protected Integer getCommentCount() {
        ToonTrends trends = (mBean != null)?mBean.getTrends():null;
        return (trends != null)?trends.getCommentCount():null;
    }

    @Override
    protected Long getTime() {
        ToonTrends trends = (mBean != null)?mBean.getTrends():null;
        return (trends != null)?trends.getCreateTime():null;
    }


    /**
     * Called before navigation so playing audio does not keep going once the user leaves the item.
     */
    private void stopAudio() {
        if (mOnStopAudioListener != null) {
            mOnStopAudioListener.stopAudio();
        }
    }

    /**
     * Fetches the group forum's main info for a single feed id on the IO scheduler and handles the
     * result on the Android main thread; an empty id returns at once with no request.
     */
    private void getForumInfoById(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId)) {
            return;
        }
        List<String> groupFeedIds = Collections.singletonList(groupFeedId);
        Subscription subForumMain = new GroupForumModel().getForumMainInfo(groupFeedIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are passed to TrendsDelToast rather than handled here.
                        TrendsDelToast.trendsDelToast(e);
                    }

                    @Override
                    public void onNext(GroupForumInfo forumMainInfo) {
                        // A null response or null list becomes an empty list, so the size check
                        // below is enough to skip the work.
                        List<GroupForumInfo.GroupOutput> forumMainInfoList = CommonUtils.nonNullList((null != forumMainInfo)?forumMainInfo.getList():null);
                        if (forumMainInfoList.size() > 0 && mBean != null) {
                            String feedId = getCurrentFeedId();
                            String forumId = null;
                            ToonTrends toonTrends = mBean.getTrends();
                            if(toonTrends != null) {
                                FrumListInfos frumListInfos = toonTrends.getInfosObject();
                                if(frumListInfos != null) {
                                    forumId = frumListInfos.getForumId();
                                }
                            }
                            if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(forumId)) {
                                // Permission lookup runs only when both the current feed id and
                                // the item's forum id are non-empty.
                                String permissionType = ForumModuleRouter.getPermissionType(feedId, forumId) + "";
                            }
                            // Only the first group in the response is checked; if its isDel equals
                            // GROUP_HAS_DISMISS a dissolution toast is shown from the app
                            // context's string resources.
                            GroupForumInfo.GroupOutput groupOutput = forumMainInfoList.get(0);
                            if(groupOutput != null) {
                                boolean hasDismiss = TextUtils.equals(GROUP_HAS_DISMISS, groupOutput.getIsDel());
                                if (hasDismiss) {
                                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
                                }
                            }
                        }
                    }
                });
        // Guarded by a null check even though the constructor always creates the container.
        if(mCompositeSubscription != null) {
            mCompositeSubscription.add(subForumMain);
        }
    }

    /**
     * Opens the forum detail screen only when the context resolves to an activity and the forum,
     * feed and content ids are all non-empty; the buried-point event is recorded only in that
     * case, just before launch.
     */
    private void toDetailComment(String feedId, String forumId, String forumName, String contentId) {
        Activity tempAct = CommonUtils.getActivity(mContext);
        if (tempAct != null && !TextUtils.isEmpty(forumId) && !TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(contentId)) {
            BuriedPointUtil.groupComment(forumId, forumName, contentId);
            ContentDetailAssistBean info = new ContentDetailAssistBean();
            info.setFeedId(feedId);
            info.setTrendsId(contentId);
            // Media index -1, tab 1 and the launch argument 2 are fixed for every comment tap from
            // this footer.
            info.setMediaIndex(-1);
            info.setScrollToTab(1);
            ContentDetailAssist.openForumDetailActivity(tempAct, info, 2);
        }
    }

    /**
     * With source channel 0 the item's own feed id is used when the bean has a feed, even if that
     * id is null; with any other channel, or no feed, the visiting feed id is returned. For
     * example, channel 0 with a feed gives the feed's id, and channel 1 always gives mVisitFeedId.
     */
    private String getCurrentFeedId() {
        return (mSourceChannel == 0)?(  (mBean != null)?mBean.getFeed():null  )!= null?mBean.getFeed().getFeedId():mVisitFeedId:mVisitFeedId;
    }

    /**
     * Only defers to the base class; it runs from the shorter constructor once every field that
     * constructor sets has been assigned.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
    }

    /**
     * Resizes only a view that has a left compound drawable: the view's layout height and the
     * drawable's square bounds both take the scaled icon size, and the icon-to-text padding is
     * scaled the same way. The text size is then applied whether or not the icon exists.
     */
    private void changeSize(TextView textView, float defaultValue, int iconDefaultValue, int drawablePaddingDefaultValue) {
        if (null != textView) {
            Drawable[] drawables = textView.getCompoundDrawables();
            if (null != drawables && null != drawables[0]) {
                //1 设置图片大小
                int iconSize = FontConvertUtil.getRealIntValue("DX2", iconDefaultValue);
                ViewGroup.LayoutParams iconParam = textView.getLayoutParams();
                // Only the height is changed, so the row height follows the icon size while the
                // width keeps its layout value.
                iconParam.height = iconSize;
                textView.setLayoutParams(iconParam);
                //2 设置图标文字间距
                int drawablePadding = FontConvertUtil.getRealIntValue("DX2", drawablePaddingDefaultValue);
                drawables[0].setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawablePadding(drawablePadding);
                textView.setCompoundDrawables(drawables[0], null, null, null);
            }
            //文字字号调整
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(FontConvertUtil.getRealFloatValue("DX2", defaultValue)));

        }
    }

    /**
     * Applies once per instance; a null view returns before the flag is set, so a later call with
     * a real view still sizes it.
     */
    @Override
    protected void setFontSizeTime(TextView timeView) {
        if (isSetFontSizeTime || null == timeView) return;
        isSetFontSizeTime = true;
        float defaultSize = 12;
        // The 12 dp default becomes pixels so it matches the pixel value read from config under
        // the time-font key, which is then scaled through FontConvertUtil before going back to dp.
        defaultSize = ScreenUtil.dp2px(defaultSize);
        float textViewSize = ToonConfigs.getInstance().getFloat("15_0_text_time_font", defaultSize);
        textViewSize = FontConvertUtil.getRealFloatValue("DX2", textViewSize);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textViewSize));
    }
    /**
     * Share, comment and like use the same 13 dp text, 20 dp icon and 5 dp padding defaults and
     * the same config key. Their flag is set before any null check, and changeSize skips a null
     * view.
     */
    @Override
    protected void setFontSizeShare(TextView timeView) {
        if (isSetFontSizeShare) return;
        isSetFontSizeShare = true;
        float defaultSize = 13;
        int iconDefaultValue = 20;
        int drawablePaddingDefaultValue = 5;
        defaultSize = ScreenUtil.dp2px(defaultSize);
        // On a screen where dp2px doubles values, these defaults become 26 px text, a 40 px icon
        // and 10 px padding before changeSize scales them.
        iconDefaultValue = ScreenUtil.dp2px(iconDefaultValue);
        drawablePaddingDefaultValue = ScreenUtil.dp2px(drawablePaddingDefaultValue);
        float textViewSize = ToonConfigs.getInstance().getFloat("15_2_text_number_font", defaultSize);
        changeSize(timeView, textViewSize, iconDefaultValue, drawablePaddingDefaultValue);
    }
    /**
     * Follows the same steps as the share variant, with its own once-only flag.
     */
    @Override
    protected void setFontSizeComment(TextView timeView) {
        if (isSetFontSizeComment) return;
        isSetFontSizeComment = true;
        float defaultSize = 13;
        int iconDefaultValue = 20;
        int drawablePaddingDefaultValue = 5;
        defaultSize = ScreenUtil.dp2px(defaultSize);
        iconDefaultValue = ScreenUtil.dp2px(iconDefaultValue);
        drawablePaddingDefaultValue = ScreenUtil.dp2px(drawablePaddingDefaultValue);
        float textViewSize = ToonConfigs.getInstance().getFloat("15_2_text_number_font", defaultSize);
        changeSize(timeView, textViewSize, iconDefaultValue, drawablePaddingDefaultValue);
    }
    /**
     * Follows the same steps as the share variant, with its own once-only flag.
     */
    @Override
    protected void setFontSizeLike(TextView timeView) {
        if (isSetFontSizeLike) return;
        isSetFontSizeLike = true;
        float defaultSize = 13;
        int iconDefaultValue = 20;
        int drawablePaddingDefaultValue = 5;
        defaultSize = ScreenUtil.dp2px(defaultSize);
        iconDefaultValue = ScreenUtil.dp2px(iconDefaultValue);
        drawablePaddingDefaultValue = ScreenUtil.dp2px(drawablePaddingDefaultValue);
        float textViewSize = ToonConfigs.getInstance().getFloat("15_2_text_number_font", defaultSize);
        changeSize(timeView, textViewSize, iconDefaultValue, drawablePaddingDefaultValue);
    }
}
