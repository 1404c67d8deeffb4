/*
 * Renders one notification message (a CTNMessage whose body is a NoticeBody) as a list item: a
 * time stamp, a title, an optional header card with an optional recipient avatar, summary, text,
 * image, video and voice content, and a status area that shows either action buttons or a finished
 * or expired icon. The constructor inflates the layout, applies configurable styling and wires all
 * click and long-click listeners to this object; refreshView must then be called for each message
 * to bind the data. Clicks are debounced and routed by view id to card pages, media download and
 * playback, page jumps or the relation accept and refuse callback. Long clicks open a one-item
 * delete menu that reports to the NotifyItemMenuListener.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.view.ChatVideoPlayFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;
import com.syvero.toon.message.utils.SoundManager;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is both the click and long-click listener of its own children and the adapter's
 * long-click callback, so every interaction ends in onClick, onLongClick or onItemLongClick, which
 * all work from the message bound by the latest refreshView.
 */
public class NoticeMsgItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, CatalogShellAdapter.OnNoticeItemLongClickListener {
    private static final String TAG = NoticeMsgItemView.class.getSimpleName();
    private Context mContext;
    private String mSessionName;
    //时间的view
    private TextView mTvTime;
    //跟消息的内容
    private TextView mTvTitle;
    /**
     * Shows either the finished icon or the expired icon in place of the action button;
     * refreshView hides it whenever a button is shown.
     */
    private ImageView mIvHandleStatus;

    //消息块的容器view
    private View mMsgContainer;
    private View mHeadContainer;
    private View mVideoContainer;
    private View mHandleBtnContainer;

    //headFeed的存在状态
    private static int FEED_EXIST = 1;
    private static int FEED_NON_EXIST = 2;
    private static int NETWORK_OVERTIME = 3;

    //是否是预览
    private boolean mPreview;
    /**
     * Set by handleHeadFlag on every refreshView, so they always reflect the head flag of the
     * currently bound message.
     */
    private boolean isShowHeadFeed = false;
    private boolean isShowToFeed = false;

    //--------------headFeed
    private RelativeLayout mRlHeadFeedContainer;
    private ShapeImageView mIvHeadFeedAvatar;
    private TextView mTvHeadFeedTitle;
    private TextView mTvHeadFeedSubtitle;
    /**
     * Starts as NETWORK_OVERTIME, so accept and refuse do nothing until refreshView has bound a
     * message.
     */
    private int mHeadFeedExistStatus = NETWORK_OVERTIME;

    //----------------toFeed
    private ShapeImageView mIvToAvatar;

    //--------------------content
    private TextView mTvSummary;
    private TextView mTvContent;
    private ImageView mIvImage;
    private ImageView mIvVideoImg;
    private ImageView mIvVideoPlay;
    private ImageView mIvVoice;
    private TextView mTvAccept;
    private TextView mTvRefuse;
    private TextView mTvHandle;

    //试图的数据条目--
    private CTNMessage mViewBean;
    /**
     * Taken from the voice ImageView in onClick just before downloadVoice, so playVoice can start
     * it and the completion listener can reset it.
     */
    private AnimationDrawable mVoiceAnim;
    private ToonDisplayImageConfig mPictureOptions;
    private NotifyItemMenuListener mMenuListener;

    private static final int VOICE = 1;
    private static final int VIDEO = 2;

    private static final int FINISH = 1;
    /**
     * Time of the last accepted click on any child; onClick ignores clicks that come too soon
     * after it.
     */
    private long mAvatarClickTime = 0;

    private static final int FAST_DOUBLE_CLICK_DURATION_TIME = 500;//快速点击两次的间隔时间

    /**
     * Loaded lazily from resources on the first delete menu and then reused both as the menu text
     * and as the value the menu callback matches against.
     */
    private String mDeleteString;
    /**
     * When true, dispatchTouchEvent drops every touch, so the item can be displayed without
     * reacting to clicks or long clicks.
     */
    public void setIsPreview(boolean isPreview) {
        mPreview = isPreview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super means no child receives the event and the item
        // does not consume it, so touches fall through to whatever is behind.
        if (mPreview)
            return false;
        return super.dispatchTouchEvent(event);
    }

    public void setMenuListener(NotifyItemMenuListener listener) {
        this.mMenuListener = listener;
    }

    /**
     * mSessionName is used only as the message_type property of the tracking event sent when the
     * handle button is tapped; when empty, a string resource is sent instead.
     */
    public NoticeMsgItemView(Context context, String sessionName) {
        this(context);
        this.mSessionName = sessionName;
    }

    public NoticeMsgItemView(Context context) {
        super(context);
        mContext = context;
        // Shared options for the content image: a fixed color drawable on failure, RGB_565
        // bitmaps, memory and disk caching, and EXIF orientation respected. The video thumbnail is
        // loaded without these options.
        mPictureOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnFail(new ColorDrawable(-855308))
                .imageScaleType(ToonImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this LinearLayout, which is why
        // initContentView can call findViewById directly on the view itself.
        View mCacheView = View.inflate(mContext, R.layout.item_notice_parent, this);

        //时间和标题相关的view
        mMsgContainer = mCacheView.findViewById(R.id.item_notice_msg_container);
        mTvTime = (TextView) mCacheView.findViewById(R.id.tv_item_notice_msg_time);
        mTvTitle = (TextView) mCacheView.findViewById(R.id.tv_item_notice_title);

        //headFeed和toFeed相关的view
        mHeadContainer = mCacheView.findViewById(R.id.item_notice_msg_head_container);
        mRlHeadFeedContainer = (RelativeLayout) mCacheView.findViewById(R.id.rl_item_notice_head_feed);
        mIvHeadFeedAvatar = (ShapeImageView) mCacheView.findViewById(R.id.iv_item_notice_headfeed_avatar);
        mTvHeadFeedTitle = (TextView) mCacheView.findViewById(R.id.tv_item_notice_headfeed_title);
        mTvHeadFeedSubtitle = (TextView) mCacheView.findViewById(R.id.tv_item_notice_headfeed_subtitle);
        mIvToAvatar = (ShapeImageView) mCacheView.findViewById(R.id.iv_item_notice_to_avatar);

        //消息内容
        initContentView();
        mIvHandleStatus = (ImageView) mCacheView.findViewById(R.id.iv_item_notice_handle_status);

        // Styling is applied only after initContentView, since it also touches the summary and
        // button views found there.
        initCustomization();
    }

    private void initContentView() {
        mTvSummary = (TextView) findViewById(R.id.tv_item_notice_content_summary);
        mTvContent = (TextView) findViewById(R.id.tv_item_notice_content_info);
        mIvImage = (ImageView) findViewById(R.id.iv_item_notice_content_img);
        mVideoContainer = findViewById(R.id.fl_item_notice_content_video_container);
        mIvVideoImg = (ImageView) findViewById(R.id.iv_item_notice_content_video_icon);
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_item_notice_content_video_play);
        mIvVoice = (ImageView) findViewById(R.id.iv_item_notice_content_voice);
        mHandleBtnContainer = findViewById(R.id.ll_item_notice_content_handle_btn_container);
        mTvAccept = (TextView) findViewById(R.id.tv_item_notice_content_accept);
        mTvRefuse = (TextView) findViewById(R.id.tv_item_notice_content_refuse);
        mTvHandle = (TextView) findViewById(R.id.tv_item_notice_content_handle);
    }

    /*
    * im定制化
    * */

    private void initCustomization() {
        // Any exception during styling is only logged, so a bad configuration value leaves the
        // default layout styling instead of breaking construction of the item.
        try {
            //时间
            IMCustomizationUtils.customizationTextConfig(mTvTime, "58_0_text_color",
                    R.color.c20, "58_0_text_color", 12);
            // The configured background color is applied only when the time view's background is a
            // GradientDrawable, keeping its shape and corners and changing just the fill.
            if (mTvTime.getBackground() instanceof GradientDrawable) {
                GradientDrawable mLeftPopGD = (GradientDrawable) mTvTime.getBackground();
                int bgColor = ToonConfigs.getInstance().getColor("58_0_background_color", R.color.notice_msg_item_text_background_color);
                // The config lookup yields a color resource id, which is resolved through
                // getResources; a value that is not positive leaves the drawable's existing color.
                if(bgColor > 0)
                    mLeftPopGD.setColor(mContext.getResources().getColor(bgColor));
            }
            //标题颜色
            IMCustomizationUtils.customizationTextConfig(mTvTitle, "38_0_text_title_color",
                    R.color.c12, "38_0_text_title_font", 16);
            //自定制副标题
            IMCustomizationUtils.customizationTextConfig(mTvSummary, "38_0_text_subtitle_color",
                    R.color.c12, "38_0_text_subtitle_font", 15);
            //25_2气泡按钮
            imCustomFor25_2(mTvHandle);
            imCustomFor25_2(mTvRefuse);
            //25_0气泡按钮
            imCustomFor25_0(mTvAccept);
        } catch (Exception e) {
            IMLog.log_w(TAG, "initCustomization is failed");
        }
    }
    //25_0气泡按钮
    private void imCustomFor25_0(TextView textView){
        // Styles the accept button: text color and size from the configuration, then corner radius
        // and normal fill color, with R.color fallbacks when a key is absent.
        IMCustomizationUtils.customizationTextConfig(textView, "25_0_text_color",
                R.color.c20, "25_0_text_font", 14);
        IMCustomizationUtils.customizationViewStyle(textView, "25_0_corner", 18,
                "25_0_button_color_normal", R.color.c3, "", 0,
                "", 0);
    }
    //25_2气泡按钮
    private void imCustomFor25_2(TextView textView){
        // Styles the refuse and handle buttons: a filled background with a one-unit border whose
        // color comes from the configuration.
        IMCustomizationUtils.customizationTextConfig(textView, "25_2_text_color",
                R.color.c1, "", 0);
        IMCustomizationUtils.customizationViewStyle(textView, "", 16,
                "25_2_button_color_normal", R.color.c20, "", 1,
                "25_2_button_border_color", R.color.c3);
    }

    private void initListener() {
        // The message container and title get only long-click handlers; all other children receive
        // both, so a long press anywhere on the item opens the delete menu.
        mMsgContainer.setOnLongClickListener(this);
        mTvTitle.setOnLongClickListener(this);
        mRlHeadFeedContainer.setOnClickListener(this);
        mRlHeadFeedContainer.setOnLongClickListener(this);
        mIvHeadFeedAvatar.setOnClickListener(this);
        mIvHeadFeedAvatar.setOnLongClickListener(this);
        mIvToAvatar.setOnClickListener(this);
        mIvToAvatar.setOnLongClickListener(this);
        mTvAccept.setOnClickListener(this);
        mTvAccept.setOnLongClickListener(this);
        mTvRefuse.setOnClickListener(this);
        mTvRefuse.setOnLongClickListener(this);
        mIvVideoPlay.setOnClickListener(this);
        mIvVideoPlay.setOnLongClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvVoice.setOnLongClickListener(this);
        mTvHandle.setOnClickListener(this);
        mTvHandle.setOnLongClickListener(this);
    }

    /**
     * Messages that are null or whose body is not a NoticeBody are ignored, so the item keeps
     * showing whatever it showed before.
     */
    public void refreshView(CTNMessage ctnMessage, boolean isShowDate) {
        if (ctnMessage == null || !(ctnMessage.getMsgBody() instanceof NoticeBody)) {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
            return;
        }
        mViewBean = ctnMessage;
        // Reset before any header-card loading; if no header card is shown the status stays
        // FEED_EXIST, so relation buttons respond immediately.
        mHeadFeedExistStatus = FEED_EXIST;
        mMsgContainer.setTag(ctnMessage);
        //首先对时间和标题的view赋值
        showTime(ctnMessage.getTimestamp(), isShowDate);
        NoticeBody noticeBody=(NoticeBody) ctnMessage.getMsgBody();
        if (noticeBody.getSubCatalog() != null) {
            // A null sub-catalog leaves the title from the previous binding unchanged.
            mTvTitle.setText(noticeBody.getSubCatalog());
        }
        handleHeadFlag(noticeBody.getHeadFlag());
        // The header block is hidden entirely only when neither the header card nor the recipient
        // avatar is wanted; otherwise each part is shown or hidden on its own.
        if (!isShowHeadFeed && !isShowToFeed) {
            mHeadContainer.setVisibility(GONE);
        } else {
            mHeadContainer.setVisibility(VISIBLE);
            if (isShowHeadFeed) {
                //显示headFeed相关view
                showHeadFeed(noticeBody);
            } else {
                mIvHeadFeedAvatar.setVisibility(GONE);
                mTvHeadFeedTitle.setVisibility(GONE);
                mTvHeadFeedSubtitle.setVisibility(GONE);
            }
            if (isShowToFeed) {
                //显示toFeed相关的头像
                showToFeed(ctnMessage);
            } else {
                mIvToAvatar.setVisibility(GONE);
            }

        }
        //内容摘要，可清空
        if (TextUtils.isEmpty(noticeBody.getSummary())) {
            mTvSummary.setVisibility(GONE);
        } else {
            mTvSummary.setText(noticeBody.getSummary());
            mTvSummary.setVisibility(VISIBLE);
        }
        //主体内容，可清空
        setTempContentView(noticeBody);
        // Decides whether an action is still possible: the message must not be finished, must
        // carry an action type, and must not have expired.
        boolean isContactRelation = false;
        boolean isLegal = true;
        //是否为关系消息，以及是否已过期
        isContactRelation = MsgUtils.isRelationSubCatalog(noticeBody.getSubCatalogId());
        // The unit of "now" follows the digit count of the expire time: fewer than 11 digits means
        // seconds. For example, an expire time of 0 has one digit, so it is compared with
        // currentTimeMillis/1000, gives a negative difference and counts as expired.
        long nowTime = String.valueOf(noticeBody.getExpireTime()).length() < 11
                ? System.currentTimeMillis() / 1000 : System.currentTimeMillis();
        // An expire time of -1 or less never expires, because the comparison is skipped entirely.
        if (noticeBody.getExpireTime() > -1 &&
                noticeBody.getExpireTime() - nowTime < 0) {
            isLegal = false;
        }
        boolean isShowBtn = false;
        if(noticeBody.getFinishFlag()!= FINISH && noticeBody.getActionType() != 0 && isLegal)
        {
            isShowBtn = true;
        } else {
            isShowBtn = false;
        }
        //关系消息
        if (isContactRelation && isShowBtn) {
            mIvHandleStatus.setVisibility(GONE);
            mTvHandle.setVisibility(GONE);
            mHandleBtnContainer.setVisibility(VISIBLE);
            refreshRelationButton(noticeBody.getSubCatalogId() == 4);
        } else {
            // Ordinary messages, and relation messages with no possible action, fall through these
            // checks in order: finished, no action type, expired, and otherwise an active handle
            // button. Each early return leaves the remaining views as already set.
            mHandleBtnContainer.setVisibility(GONE);
            //普通消息，自行处理
            if (noticeBody.getFinishFlag() == FINISH) {
                //处理完毕，按钮区域显示完成的图片
                mIvHandleStatus.setVisibility(VISIBLE);
                mIvHandleStatus.setImageResource(R.drawable.notice_finish_icon);
                //显示操作自己的文字按钮---是否显示此按钮
                refreshFinishStatus(noticeBody,ctnMessage);
                return;
            }
            // 0 表示没有 actionType
            if (noticeBody.getActionType() == 0) {
                mTvHandle.setVisibility(GONE);
                mIvHandleStatus.setVisibility(GONE);
                return;
            }
            if (!isLegal) {
                mTvHandle.setVisibility(GONE);
                mIvHandleStatus.setVisibility(VISIBLE);
                mIvHandleStatus.setImageResource(R.drawable.notice_expire_icon);
                return;
            }
            mIvHandleStatus.setVisibility(GONE);
            mTvHandle.setVisibility(VISIBLE);
            // The message is stored as the button's tag, because onClick reads the message from
            // the tag rather than from mViewBean for this button.
            mTvHandle.setTag(ctnMessage);
            String buttonTitle = noticeBody.getButtonTitle();
            if (!TextUtils.isEmpty(buttonTitle)) {
                mTvHandle.setText(buttonTitle);
            } else {
                mTvHandle.setText("去看看");
            }

        }

    }

    /**
     * For finished messages the handle button reappears only when a finish URL exists, with the
     * same title fallback as the active button.
     */
    private void refreshFinishStatus(NoticeBody noticeBody, CTNMessage ctnMessage) {
        //有finishUrl时显示操作自己的文字按钮
        if (noticeBody == null) {
            mTvHandle.setVisibility(GONE);
            IMLog.log_i(TAG, "refreshFinishStatus.error--- bean is null");
            return;
        }
        String finishUrl = noticeBody.getFinishUrl();
        if (TextUtils.isEmpty(finishUrl)) {
            mTvHandle.setVisibility(GONE);
        } else {
            mTvHandle.setVisibility(VISIBLE);
            mTvHandle.setTag(ctnMessage);
            String buttonTitle = noticeBody.getButtonTitle();
            if (!TextUtils.isEmpty(buttonTitle))
                mTvHandle.setText(buttonTitle);
            else
                mTvHandle.setText("去看看");
        }
    }


    //刷新name卡按钮的ui
    private void refreshRelationButton(boolean isContactSwapCard) {
        //交换名片时只显示一个按钮
        if (isContactSwapCard) {
            // Only the accept text is changed; its visibility comes from the surrounding button
            // container, which refreshView made visible.
            mTvAccept.setText("去处理");
            mTvRefuse.setVisibility(GONE);
        } else {
            mTvAccept.setText("接受");
            mTvRefuse.setVisibility(VISIBLE);
        }
    }

    /**
     * Each content part is shown only when its field is non-empty, so one notice can combine text,
     * image, video and voice. The literal text "null" is treated like an empty message.
     */
    private void setTempContentView(NoticeBody contentBean) {
        if (contentBean != null) {
            if (TextUtils.isEmpty(contentBean.getMsg()) || TextUtils.equals("null", contentBean.getMsg())) {
                mTvContent.setVisibility(GONE);
            } else {
                mTvContent.setVisibility(VISIBLE);
                mTvContent.setText(contentBean.getMsg());
            }
            if (TextUtils.isEmpty(contentBean.getImg())) {
                mIvImage.setVisibility(GONE);
            } else {
                mIvImage.setVisibility(VISIBLE);
                ToonImageLoader.getInstance().displayImage(contentBean.getImg(), mIvImage,
                        mPictureOptions);
            }
            if (TextUtils.isEmpty(contentBean.getVideo())) {
                mVideoContainer.setVisibility(GONE);
            } else {
                mVideoContainer.setVisibility(VISIBLE);
                ToonImageLoader.getInstance().displayImage(contentBean.getLoadingImage(), mIvVideoImg);
                // The video and voice URLs are kept as view tags so onClick can fetch them without
                // reading the message again.
                mIvVideoPlay.setTag(contentBean.getVideo());
            }
            if (TextUtils.isEmpty(contentBean.getVoice())) {
                mIvVoice.setVisibility(GONE);
            } else {
                // Stopping the animation matters when a recycled item previously played voice, so
                // a new message never starts in the playing state.
                mIvVoice.setVisibility(VISIBLE);
                ((AnimationDrawable) mIvVoice.getDrawable()).stop();
                mIvVoice.setTag(contentBean.getVoice());
            }
        } else {
            mTvContent.setVisibility(GONE);
            mIvVideoImg.setVisibility(GONE);
            mVideoContainer.setVisibility(GONE);
            mIvVoice.setVisibility(GONE);
        }

    }

    /**
     * Maps the head flag to the two display flags: 0 shows neither part, 1 shows only the header
     * card, 2 shows the header card and the recipient avatar, and any other value is treated like
     * 0.
     */
    private void handleHeadFlag(int headFlag) {
        switch (headFlag) {
            case 0:
                isShowHeadFeed = false;
                isShowToFeed = false;
                break;
            case 1:
                isShowHeadFeed = true;
                isShowToFeed = false;
                break;
            case 2:
                isShowHeadFeed = true;
                isShowToFeed = true;
                break;
            default:
                isShowHeadFeed = false;
                isShowToFeed = false;
                break;
        }
    }


    /**
     * 显示时间，主要用于独立时间view静态赋值
     *
     * @param bean
     * @param isShow
     */
    public void showTimeView(CTNMessage bean, boolean isShow) {
        // When hidden, this returns before checking the message, so a null message with isShow
        // false still hides the time view.
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
            return;
        }
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (bean == null) {
            IMLog.log_i(TAG, "showTimeView.error-- bean is null");
            return;
        }
        showTime(bean.getTimestamp(), true);
    }

    /**
     * A negative time is only logged and leaves the time view as it was, so an earlier binding's
     * text may remain.
     */
    private void showTime(long time, boolean isShow) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
            return;
        }
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (time < 0) {
            IMLog.log_i(TAG, "showTime.error--- time<0");
            return;
        }
        mTvTime.setText(buildDataString(time));
        mTvTime.setVisibility(VISIBLE);
    }

    /**
     * Timestamps with fewer than 11 digits are taken as seconds and scaled to milliseconds. For
     * example, 1700000000 has 10 digits and becomes 1700000000000 before being formatted by
     * DateUtils.getChatTime.
     */
    private String buildDataString(long time) {
        String tempStr = String.valueOf(time);
        if (TextUtils.isEmpty(tempStr)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return "";
        }

        if (tempStr.length() < 11) {
            tempStr = String.valueOf(time * 1000);
        }
        return DateUtils.getChatTime(tempStr);
    }

    private void showHeadFeed(final NoticeBody bean) {
        if (mIvHeadFeedAvatar == null || mTvHeadFeedTitle == null || mTvHeadFeedSubtitle == null) {
            IMLog.log_i(TAG, "showHeadFeed.error---- headFeed相关view is null");
            return;
        }
        if (bean == null) {
            IMLog.log_i(TAG, "showHeadFeed.error---- bean is null");
            return;
        }
        // Without a header feed id the method returns before changing visibility or tags, so a
        // click on the header falls back to whatever tag is already set.
        if (TextUtils.isEmpty(bean.getHeadFeed())) {
            IMLog.log_i(TAG, "showHeadFeed.error---- headFeed is null");
            return;
        }
        final String tempFeedId = bean.getHeadFeed();
        // The feed id is stored on both the header row and the avatar, so a click on either opens
        // the same card through openFrame.
        mRlHeadFeedContainer.setTag(tempFeedId);
        mIvHeadFeedAvatar.setTag(tempFeedId);
        TNPFeed fromFeed = MessageModel.getInstance().getFeedByFeedId(tempFeedId);

        mIvHeadFeedAvatar.setVisibility(VISIBLE);
        mTvHeadFeedTitle.setVisibility(VISIBLE);
        mTvHeadFeedSubtitle.setVisibility(VISIBLE);

        // A locally cached card is shown right away; otherwise placeholders appear and the card is
        // fetched asynchronously, with the status held at NETWORK_OVERTIME until the reply
        // arrives.
        if (fromFeed != null) {
            mHeadFeedExistStatus = FEED_EXIST;
            MessageModel.getInstance().showAvatar(fromFeed.getFeedId(), MessageModel.getInstance().getCardType(
                    fromFeed.getFeedId(), fromFeed.getTag()),
                    fromFeed.getAvatarId(), mIvHeadFeedAvatar);
            mTvHeadFeedTitle.setText(fromFeed.getTitle());
            mTvHeadFeedSubtitle.setText(fromFeed.getSubtitle());
        } else {
            mTvHeadFeedTitle.setText("");
            mTvHeadFeedSubtitle.setText("");
            mIvHeadFeedAvatar.setImageResource(R.drawable.default_head_person132);
            // The shape type is changed together with the placeholder image.
            mIvHeadFeedAvatar.changeShapeType(1);
            mHeadFeedExistStatus = NETWORK_OVERTIME;
            // Captured so the callbacks can detect that the item was rebound to another message
            // while the request was pending and drop stale results instead of drawing them into
            // the new row.
            final CTNMessage requestMessage = mViewBean;

            MessageModel.getInstance().obtainFeed(tempFeedId, new ModelListener<TNPFeed>() {
                @Override
                public void onSuccess(TNPFeed result) {
                    if (requestMessage != mViewBean) {
                        return;
                    }
                    // Success marks the card as existing even when the result is null, which
                    // unblocks the accept and refuse buttons.
                    mHeadFeedExistStatus = FEED_EXIST;
                    if (result != null) {
                        MessageModel.getInstance().showAvatar(result.getFeedId(), MessageModel.getInstance().getCardType(
                                result.getFeedId(), result.getTag()),
                                result.getAvatarId(), mIvHeadFeedAvatar);
                        mTvHeadFeedTitle.setText(result.getTitle());
                        mTvHeadFeedSubtitle.setText(result.getSubtitle());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (requestMessage != mViewBean) {
                        return;
                    }
                    // Only the listed code marks the card as missing; every other error keeps
                    // NETWORK_OVERTIME, so the relation buttons stay blocked.
                    switch (errorCode) {
                        case 106019://FeedId 的卡不存在
                            mHeadFeedExistStatus = FEED_NON_EXIST;
                            break;
                        default:
                            mHeadFeedExistStatus = NETWORK_OVERTIME;
                            break;
                    }
                    IMLog.log_i(TAG,"showHeadFeed.obtainFeed.errorCode="+errorCode);
                }
            });
        }
    }

    private void showToFeed(CTNMessage bean) {
        if (mIvToAvatar == null) {
            IMLog.log_i(TAG, "showToFeed.error--- mIvToAvatar is null");
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getTo())) {
            IMLog.log_i(TAG, "showToFeed.error--- bean is null or toFeed is null");
            return;
        }
        String toFeedId = bean.getTo();
        mIvToAvatar.setTag(toFeedId);
        TNPFeed toFeed = MessageModel.getInstance().getFeedByFeedId(toFeedId);
        // The recipient avatar appears only when the recipient card is cached locally; no remote
        // fetch is made for it.
        if (toFeed != null) {
            mIvToAvatar.setVisibility(VISIBLE);
            MessageModel.getInstance().showAvatar(toFeedId, MessageModel.getInstance().getCardType(
                    toFeedId, ""), toFeed.getAvatarId(), mIvToAvatar);
        } else {
            boolean isContactRelation = MsgUtils.isRelationSubCatalog(bean.getSubCatalogId());
            //本地没有接收方的卡时，关系消息按已过期处理
            if (isContactRelation) {
                // This sets the expire time on the message object to 0, which the expiry check
                // treats as already passed.
                bean.setExpireTime(0);
            }
            // INVISIBLE rather than GONE keeps the avatar's space, so the header layout does not
            // shift when the card is missing.
            mIvToAvatar.setVisibility(INVISIBLE);
        }
    }

    private void openFrame(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            IMLog.log_i(TAG, "openFrame.error--- feedId is empty");
            return;
        }

        // Ids starting with "g_" are looked up for their creator card; if that creator is one of
        // the user's own cards, the group info page opens instead of the plain card page. The
        // casts require mContext to be an Activity.
        if (feedId.startsWith("g_")) {
            String creatorFeedId = MessageModel.getInstance().getMyGroupCreaterByFeedId(feedId);
            if (!TextUtils.isEmpty(creatorFeedId) && MessageModel.getInstance().isMyCard(creatorFeedId)) {
                MessageModel.getInstance().openGroupMoreInfo((Activity) mContext, creatorFeedId,
                        feedId, String.valueOf(3));
                return;
            }
        }
        MessageModel.getInstance().openFrameActivity((Activity) mContext, "", feedId, "");
    }

    private void downloadVoice(String url) {
        // The cache file name is derived from the URL's hashCode, so the same URL maps to the same
        // cached file on later taps.
        String fileName = String.valueOf(url.hashCode()) + "amr";
        File storeFile = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fileName);
        if (storeFile.exists()) {
            playVoice(storeFile.getPath());
            return;
        }
        // On a cache miss, the VOICE type makes the download callback call playVoice once the file
        // arrives.
        download(url, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", VOICE);
    }

    private void playVoice(String path) {
        // playVoice depends on onClick having set mVoiceAnim from the tapped view; without it
        // nothing plays.
        if (mVoiceAnim == null) {
            IMLog.log_i(TAG, "playVoice.error--- mVoiceAnim is null");
            return;
        }
        mVoiceAnim.start();
        SoundManager.getInstance().playVoice(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //语音播放完成此方法回被回调
                mVoiceAnim.stop();
                // Returning to frame 0 after stopping resets the voice icon to its idle image.
                mVoiceAnim.selectDrawable(0);
            }
        });
    }

    private void downloadVideo(final String url) {
        // A null URL, which happens when no video tag was set, is reported with a toast instead of
        // being downloaded.
        if (url == null) {
            ToastUtil.showTextViewPrompt("无效视频");
            return;
        }
        String fileName = String.valueOf(url.hashCode()) + ".mp4";
        File storeFile = new File(CommonFilePathConfig.DIR_APP_CACHE_VIDEO, fileName);

        if (storeFile.exists()) {
            playVideo(storeFile);
        } else {
            download(url, CommonFilePathConfig.DIR_APP_CACHE_VIDEO, ".mp4", VIDEO);
        }
    }

    /**
     * A loading dialog is shown when the context is one of the two base activity types, and each
     * callback closes it again. The type argument selects which player runs on success.
     */
    private void download(String url, String cacheType, String sufix, final int type) {
        if (mContext instanceof BaseTitleActivity)
            ((BaseTitleActivity) mContext).showLoadingDialog(true);
        if (mContext instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) mContext).showLoadingDialog(true);
        UpDownManager.getInstance().downloadFile(url, cacheType, sufix, new DownloadCallback() {
            @Override
            public void postDownloadProgress(long totalSize, long downloaded) {

            }

            @Override
            public void postSuccess(File file) {
                if (mContext instanceof BaseTitleActivity)
                    ((BaseTitleActivity) mContext).dismissLoadingDialog();
                if (mContext instanceof BaseFragmentActivity)
                    ((BaseFragmentActivity) mContext).cancelLoadingDialog();
                //download voice file
                if (type == VOICE)
                    playVoice(file.getPath());
                //download video file
                if (type == VIDEO)
                    playVideo(file);
            }

            @Override
            public void postFail(File file, int errorCode) {
                if (mContext instanceof BaseTitleActivity)
                    ((BaseTitleActivity) mContext).dismissLoadingDialog();
                if (mContext instanceof BaseFragmentActivity)
                    ((BaseFragmentActivity) mContext).cancelLoadingDialog();
                ToastUtil.showTextViewPrompt("加载失败");
            }

            @Override
            public void postCancel(File file) {
                if (mContext instanceof BaseTitleActivity)
                    ((BaseTitleActivity) mContext).dismissLoadingDialog();
                if (mContext instanceof BaseFragmentActivity)
                    ((BaseFragmentActivity) mContext).cancelLoadingDialog();
            }
        });
    }

    private void playVideo(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", file.getPath());
        // The video player fragment receives the local file path under the "videoPath" key;
        // mContext must be an Activity.
        MessageModel.getInstance().openSingleFragment((Activity) mContext, "", bundle, ChatVideoPlayFragment.class);
    }

    /**
     * 内容页跳转
     */
    private void openNextPage(CTNMessage bean) {
        if (bean == null) {
            IMLog.log_i(TAG, "openNextPage.error--- bean is null");
            return;
        }
        // The actual destination is chosen by NoticeCommonUtil.jumpNextPage based on the message.
        NoticeCommonUtil.jumpNextPage(mContext, bean);
    }


    private void showItemDeletePop(final CTNMessage bean) {
        // The menu holds a single entry; the callback maps the returned index back to its text and
        // calls onDelete only when that text is the delete string. mMenuListener must have been
        // set before a long click.
        final List<String> items = new ArrayList<>();
        if(TextUtils.isEmpty(mDeleteString)){
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer resultCode) {
                // A null result code does nothing, so dismissing the dialog deletes nothing.
                if (resultCode != null) {
                    String tag = items.get(resultCode);
                    if(TextUtils.equals(tag, mDeleteString))//删除
                        mMenuListener.onDelete(bean);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One timestamp is shared by all children, so any two accepted clicks on this item are
        // more than 500 ms apart. For example, a click at 1000 is accepted, one at 1400 is ignored
        // (400 is within 500), and because ignored clicks do not update the time, one at 1600 is
        // accepted.
        long tempTime = System.currentTimeMillis();
        if (tempTime - mAvatarClickTime <= FAST_DOUBLE_CLICK_DURATION_TIME)
            return;

        mAvatarClickTime = tempTime;
        if (view.getId() == R.id.iv_item_notice_headfeed_avatar || view.getId() == R.id.iv_item_notice_to_avatar
                || view.getId() == R.id.rl_item_notice_head_feed) {
            //打开卡片
            if (view.getTag() != null) {
                openFrame((String) view.getTag());
            }
            return;
        }
        if (view.getId() == R.id.iv_item_notice_content_video_play) {
            //获取url的tag---then download video---then jump page
            String tag = (String) view.getTag();
            downloadVideo(tag);
            return;
        }
        if (view.getId() == R.id.iv_item_notice_content_voice) {
            //获取url---加载语音---播放语音<动画>
            String tag = (String) view.getTag();
            // The animation is taken from the tapped view at click time, so playVoice and its
            // completion listener control the icon that was actually pressed.
            mVoiceAnim = (AnimationDrawable) ((ImageView) view).getDrawable();
            downloadVoice(tag);
            return;
        }
        if (view.getId() == R.id.tv_item_notice_content_handle) {
            //打开对应的页面
            CTNMessage bean = (CTNMessage) view.getTag();
            if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)) {
                return;
            }
            //神策埋点
            NoticeBody body = (NoticeBody) bean.getMsgBody();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message_type", TextUtils.isEmpty(mSessionName)?mContext.getString(R.string.notification_connect):
                        mSessionName);
                // The tracked URL prefers the body's url and falls back to its toonUrl when the
                // url is empty.
                jsonObject.put("message_url", TextUtils.isEmpty(body.getUrl()) ? body.getToonUrl() : body.getUrl());
                SensorsDataUtils.track("MMessageTypeSeeButton", jsonObject);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "SensorsDataUtils is failed");
            }
            //内部处理跳转逻辑
            openNextPage(bean);
            return;
        }
        if (view.getId() == R.id.tv_item_notice_content_accept || view.getId() == R.id.tv_item_notice_content_refuse) {
            // While the header card is still loading or failed with a non-missing error, accept
            // and refuse are ignored, so relation actions run only once the card state is known.
            if (mHeadFeedExistStatus == NETWORK_OVERTIME) {
                return;
            }
            boolean isAccept = false;
            // Any id other than the accept button's, which here can only be the refuse button, is
            // reported as a refusal.
            if(mTvAccept != null && view.getId() == mTvAccept.getId())
                isAccept = true;
            if(mMenuListener != null)
                mMenuListener.handRelationAction(mViewBean,isAccept);
        }
    }

    @Override
    public void onItemLongClick(CTNMessage ctnMessage) {
        // Called by the adapter with the message to delete, which may differ from this item's
        // bound message.
        showItemDeletePop(ctnMessage);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click follows it; the menu always targets
        // the bound message, whichever child was pressed.
        showItemDeletePop(mViewBean);
        return true;
    }

}
