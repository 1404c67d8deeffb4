/*
 * Base panel that fills one chat message row. The holder calls obtainView to build the row and
 * uses the setters to pass in the shared sub-views: time label, avatar and name, send status and
 * check box. bindData then redraws selection, avatar and name, send status and finally the
 * subclass's own content. The list type fixed in the constructor decides which parts appear: type
 * 0 skips avatar and selection, and only type 1 shows send status. setItemViewLongClick adds the
 * press handlers, and the long-press menu builds its entries from the message state and sends the
 * chosen one to the ChatActionListener.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.interfaces.ICustomImpl;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.NoticeCatalogModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNAppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBaseItemFactory implements ICustomImpl<CTNMessage> {

    protected Context mContext;
    /**
     * List type from the constructor; it is reported as the view position and picks the branches
     * in showHead, showSendStatus, showChoose and the avatar long-press.
     */
    protected int mListType;
    protected ChatActionListener mChatActionListener;
    View mChatBaseItemView;
    TextView mTxtMessageTime;
    private ShapeImageView mIconImg;
    private ImageView mSendFailImg;
    ProgressBar mSendingImg;
    private TextView mUserNameTxt;
    private CheckBox mCbChoose;
    /**
     * Message last passed to bindData; the row, resend and long-press listeners read this field
     * when they fire, so they act on whatever message is bound at that moment.
     */
    protected CTNMessage mChatMessageBean;
    /**
     * showChoose and showHead read this flag during binding, so a change only shows after the next
     * bindData; the click listeners also check it again when they fire.
     */
    protected boolean mIsChoose;

    //长按所用属性
    private long mTouchDownTime;
    /**
     * Uptime in milliseconds of the latest touch down and up on the message view; both start at 0
     * and are not reset in this class, so each check compares the most recent pair.
     */
    private long mTouchUpTime;

    public MessageBaseItemFactory(Context context, ChatActionListener listener, int type) {
        mContext = context;
        mChatActionListener = listener;
        mListType = type;
    }

    @Override
    public int loadViewPosition() {
        return mListType;
    }


    @Override
    public View obtainView(ViewGroup parent) {
        return buildItemView(parent);
    }

    /**
     * The message is stored first because every show step reads mChatMessageBean; the order is
     * selection box, avatar and name, send status, then the subclass's content view.
     */
    @Override
    public void bindData(CTNMessage data) {
        mChatMessageBean = data;
        showChoose();
        showHead();
        showSendStatus();
        showChatMessageView(data);
    }

    /**
     * Views passed through these setters are only read by the show steps inside bindData, so they
     * must be set before binding for those steps to take effect.
     */
    @Override
    public void setBaseItemView(View view) {
        mChatBaseItemView = view;
    }

    @Override
    public void setTimeView(TextView view) {
        mTxtMessageTime = view;
    }

    @Override
    public void setUserView(ShapeImageView icon, TextView name) {
        this.mIconImg = icon;
        this.mUserNameTxt = name;
    }

    @Override
    public void setSendStatusView(ProgressBar progress, ImageView img) {
        this.mSendingImg = progress;
        this.mSendFailImg = img;
    }

    @Override
    public void setCheck(CheckBox ckbox) {
        this.mCbChoose = ckbox;
    }

    /**
     * 当item attach的时候调用
     */
    @Override
    public void onViewAttach() {

    }

    /**
     * 当item detach的时候调用
     */
    @Override
    public void onViewDetach() {

    }

    @Override
    public boolean isRecyclable() {
        return true;
    }

    protected abstract View buildItemView(ViewGroup parent);

    protected abstract void showChatMessageView(CTNMessage messageBean);

    protected abstract void setItemViewListener();

    @Override
    public void setIsShowTime(boolean isShowTime) {
    }

    @Override
    public void setIsChoose(boolean isChoose) {
        mIsChoose = isChoose;
    }


    /**
     * Type 0 or no message does nothing. For type 1, message type 51 hides both views; otherwise
     * the avatar and title come from the feed for getMyFeedId, which also becomes the talker.
     * Other list types switch on message type: 51 hides the name and shows the app's little icon
     * with no talker; 52 looks up the talker's feed for the own feed id; 53 looks up the sender's
     * feed and falls back to the group member record.
     */
    private void showHead() {
        if (mListType == 0 || mChatMessageBean == null) {
            return;
        }
        if (mListType == 1 && mChatMessageBean.getType() == 51) {
            if (mUserNameTxt != null) {
                mUserNameTxt.setVisibility(View.GONE);
            }
            if (mIconImg != null) {
                mIconImg.setVisibility(View.GONE);
            }
            return;
        }

        // name and talker stay null and headId stays empty unless a lookup fills them; on the
        // direct-load path an empty headId gets the empty-URI image of DEFAULT_OPTIONS.
        String name = null;
        String headId = "";
        String talker = null;
        if (mListType == 1) {
            if (mUserNameTxt != null) {
                mUserNameTxt.setVisibility(View.VISIBLE);
            }
            if (mIconImg != null) {
                mIconImg.setVisibility(View.VISIBLE);
            }
            TNPFeed tnpFeed = MessageModel.getInstance().getFeedByFeedId(mChatMessageBean.getMyFeedId());
            if (tnpFeed != null) {
                if (!TextUtils.isEmpty(tnpFeed.getAvatarId())) {
                    headId = tnpFeed.getAvatarId();
                }
                if (!TextUtils.isEmpty(tnpFeed.getTitle())) {
                    name = tnpFeed.getTitle();
                }
                // talker is set only when the feed was found, so a missing feed leaves the avatar
                // without click handlers.
                talker = mChatMessageBean.getMyFeedId();
            }
        } else {
            // Message types other than 51, 52 and 53 leave name, headId and talker at their
            // defaults.
            switch (mChatMessageBean.getType()) {
                case 51:
                    if (mUserNameTxt != null) {
                        mUserNameTxt.setVisibility(View.GONE);
                    }
                    CTNAppInfo app = new NoticeCatalogModel().getAppInfo(mChatMessageBean.getTalker());
                    if (app != null && !TextUtils.isEmpty(app.getAppLittleIcon())) {
                        headId = app.getAppLittleIcon();
                    }
                    break;

                case 52:
                    if (mUserNameTxt != null) {
                        mUserNameTxt.setVisibility(View.GONE);
                    }
                    talker = mChatMessageBean.getTalker();
                    TNPFeed feed = new BusinessNoticeModel().getFeedForRemark(mChatMessageBean.getMyFeedId(), talker);
                    if (feed != null) {
                        if (!TextUtils.isEmpty(feed.getAvatarId())) {
                            headId = feed.getAvatarId();
                        }
                        if (!TextUtils.isEmpty(feed.getTitle())) {
                            name = feed.getTitle();
                        }
                    }

                    break;

                case 53:
                    talker = mChatMessageBean.getFeedId();
                    TNPFeed tnpFriendFeed = new BusinessNoticeModel().getFeedForRemark(mChatMessageBean.getMyFeedId(), talker);
                    if (tnpFriendFeed != null) {
                        if (!TextUtils.isEmpty(tnpFriendFeed.getAvatarId())) {
                            headId = tnpFriendFeed.getAvatarId();
                        }
                        if (!TextUtils.isEmpty(tnpFriendFeed.getTitle())) {
                            name = tnpFriendFeed.getTitle();
                        }
                    } else {
                        // The talker is rebuilt into a chat id and turned into a Long group id,
                        // and the member is then looked up by that id and the sender's feed id.
                        Long groupFeedId = Long.valueOf(MsgUtils.rebuildChatId(mChatMessageBean.getTalker()));
                        TNPFeedGroupChatMember groupMember = new ChatGroupMemberModel().getGroupChatMemberByIdFromDB(
                                groupFeedId, mChatMessageBean.getFeedId());
                        if (groupMember != null) {
                            if (!TextUtils.isEmpty(groupMember.getHeadImage())) {
                                headId = groupMember.getHeadImage();
                            }
                            if (!TextUtils.isEmpty(groupMember.getNickname())) {
                                name = groupMember.getNickname();
                            }
                        }
                    }

                    // Only in case 53 does the name's visibility depend on whether a name was
                    // found.
                    if (mUserNameTxt != null) {
                        mUserNameTxt.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
                    }

                    break;
            }
        }

        // This runs for every list type except 0, so when no name is found the text is set to
        // empty and a reused row shows no old name.
        if (mUserNameTxt != null) {
            mUserNameTxt.setTextColor(mContext.getResources().getColor(R.color.c10));
            mUserNameTxt.setText(TextUtils.isEmpty(name) ? "" : name);
        }

        // A real talker, one that is not empty and not "-1", goes through showAvatar with its card
        // type; otherwise headId is loaded directly with DEFAULT_OPTIONS.
        if (!TextUtils.isEmpty(talker) && !TextUtils.equals(talker, "-1")) {
            String cardType = MessageModel.getInstance().getCardType(talker, null);
            MessageModel.getInstance().showAvatar("", cardType, headId, mIconImg);
        } else {
            ToonImageLoader.getInstance().displayImage(headId, mIconImg, DEFAULT_OPTIONS);
        }
        // Avatar handlers are attached only for a known talker outside selection mode; the click
        // checks mIsChoose again in case selection was turned on after binding.
        if (!TextUtils.isEmpty(talker) && !mIsChoose) {
            final String finalTalker = talker;

            mIconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIsChoose) {
                        mChatActionListener.onGoToFriendDetail(finalTalker);
                    }
                }
            });

            mIconImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The head long-press is passed on only for list type -1, but it always
                    // consumes the event by returning true.
                    if (mListType == -1 && mChatActionListener != null) {
                        mChatActionListener.onMessageHeadLongClick(finalTalker);
                    }
                    return true;
                }
            });
        }
    }




    /**
     * True while the send status is 1 and the content type is 10, 14 or 3; setHandleMsgItem uses
     * it to keep the relay entry out of the menu.
     */
    private boolean isSendingFile(CTNMessage messageBean) {
        return messageBean.getSendStatus() == 1
                && (messageBean.getContentType() == 10
                || messageBean.getContentType() == 14
                || messageBean.getContentType() == 3);
    }

    /**
     * Only list type 1 with both status views set shows a status: 1 shows the progress bar, 3 and
     * 5 show the failure icon, and 2 hides both. Any other status leaves the views as the previous
     * bind left them.
     */
    private void showSendStatus() {
        if (mListType != 1 || mSendFailImg == null || mSendingImg == null) {
            return;
        }

        if (mChatMessageBean.getSendStatus() == 1) {
            mSendFailImg.setVisibility(View.GONE);
            mSendingImg.setVisibility(View.VISIBLE);
        } else if (mChatMessageBean.getSendStatus() == 3) {
            mSendFailImg.setVisibility(View.VISIBLE);
            mSendingImg.setVisibility(View.GONE);
        } else if (mChatMessageBean.getSendStatus() == 2) {
            mSendFailImg.setVisibility(View.GONE);
            mSendingImg.setVisibility(View.GONE);
        } else if (mChatMessageBean.getSendStatus() == 5) {
            mSendFailImg.setVisibility(View.VISIBLE);
            mSendingImg.setVisibility(View.GONE);
        }

    }

    /**
     * In selection mode the box shows the message's isChoose state, and a tap anywhere on the row
     * reports the opposite of the box's current state, so an unchecked box reports true; the box
     * itself is not toggled here.
     */
    private void showChoose() {
        if (mListType == 0 || mCbChoose == null) {
            return;
        }
        if (mIsChoose) {
            mCbChoose.setVisibility(View.VISIBLE);
            mCbChoose.setChecked(mChatMessageBean.isChoose());
            mChatBaseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatActionListener.onChooseReport(mCbChoose, mChatMessageBean, !mCbChoose.isChecked());
                }
            });
        } else {
            mCbChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing in selection mode. Otherwise it adds the long-press menu, a press timer, a
     * resend tap on the failure icon and, last, the subclass's own listeners through
     * setItemViewListener.
     */
    public void setItemViewLongClick(View messageView) {
        if (mIsChoose) {
            return;
        }
        messageView.setOnLongClickListener(new ItemLongClickListener());
        messageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchDownTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchUpTime = SystemClock.uptimeMillis();
                        break;
                    default:
                        break;
                }
                // Fires once an up comes at least 30 000 ms after the last down; for example, a
                // down at 10 000 and an up at 45 000 give 35 000, so the event is consumed. A
                // shorter press returns false, so the view's normal click and long-click handling
                // go on.
                if (mTouchUpTime > 0 && mTouchDownTime > 0 && (mTouchUpTime - mTouchDownTime) >= 30 * 1000) {
                    if (mChatActionListener != null) {
                        mChatActionListener.onMessageManyClick(mChatMessageBean);
                    }
                    return true;
                }
                return false;
            }
        });
        if (mSendFailImg != null) {
            mSendFailImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatActionListener.onReSendMessageListener(mChatMessageBean);
                }
            });
        }
        setItemViewListener();
    }

    /**
     * It always consumes the long press; in selection mode it does nothing else.
     */
    private class ItemLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (!mIsChoose) {
                if (mChatActionListener != null) {
                    mChatActionListener.onMessageLongClick(mChatMessageBean);
                }
                showItemLongDialog(mChatMessageBean);
            }
            return true;
        }
    }

    /**
     * The menu starts with delete, setHandleMsgItem adds more entries, and the callback maps the
     * chosen position back to its label. It dispatches by comparing that label with the same
     * string resources, so each entry's text must match its resource exactly.
     */
    private void showItemLongDialog(final CTNMessage bean) {
        final List<String> items = new ArrayList<>();
        items.add(mContext.getResources().getString(R.string.delete));
        setHandleMsgItem(items, bean);

        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer position) {
                // A null or negative position is ignored, and nothing is dispatched or tracked.
                if (position != null && position >= 0) {
                    String btn = items.get(position);
                    if (TextUtils.isEmpty(btn) || mChatActionListener == null) {
                        return;
                    }

                    // Network state is read once per pick but only checked for the collect entry.
                    boolean isNetWork = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
                    if (TextUtils.equals(btn, mContext.getResources().getString(R.string.chat_message_copy))) {
                        // 复制
                        mChatActionListener.onChatCopy(bean);
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string.delete))) {
                        mChatActionListener.onChatDel(bean);
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string.chat_message_revoke))) {
                        //撤回
                        mChatActionListener.onChatRevoke(bean);
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string.message_file_send_cancel))) {
                        //取消文件发送
                        mChatActionListener.onCancelSendFile(bean);
                        onFileCancel();
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string
                            .message_file_download_cancel))) {
                        //取消文件下载
                        mChatActionListener.onCancelDownloadFile(bean);
                        onFileCancel();
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string.chat_message_relay))) {
                        //转发
                        mChatActionListener.onRelayMessage(bean);
                    } else if (TextUtils.equals(btn, mContext.getResources().getString(R.string.chat_media_collection))) {
                        //收藏
                        //判断是否网络可用
                        if (!isNetWork) {
                            // Without a network a toast is shown, but the collect call still goes
                            // ahead.
                            ToastUtil.showErrorToast(mContext.getResources().getString(R.string.message_no_net_hint));
                        }
                        mChatActionListener.onCollectMessage(bean);
                    }
                    // Every handled pick, whatever the entry, is reported to the tracker with its
                    // label as function_type; a JSONException only prints its stack trace.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("function_type", btn);
                        SensorsDataUtils.track("MMessageFunction", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Empty hook called right after a file send or download cancel has been passed to the
     * listener; subclasses may override it.
     */
    protected void onFileCancel() {
    }

    /**
     * Adds entries after delete, and a null message gets none. Recall is appended at the end,
     * while collect and then relay are inserted at index 0. A message that allows all three ends
     * up as relay, collect, delete, recall.
     */
    protected void setHandleMsgItem(List<String> items, CTNMessage bean) {
        if (bean != null) {
            // isMyMsg is an int, and any nonzero value counts; messages in send status 1, 3 or 5
            // or with a zero timestamp never get recall.
            boolean canRecall = (bean.getType() != 51
                    && bean.isMyMsg() != 0
                    && bean.getSendStatus() != 3
                    && bean.getSendStatus() != 5
                    && bean.getSendStatus() != 1
                    && bean.getContentType() != 16
                    && bean.getContentType() != 17
                    && bean.getTimestamp() != 0);
            if (canRecall) {
                items.add(mContext.getResources().getString(R.string.chat_message_revoke));
            }

            // Collect needs send status 2, so a message in status 3 can still get relay below but
            // never collect.
            if (bean.getContentType() != 0
                    && bean.getContentType() != 16
                    && bean.getContentType() != 17
                    && bean.getContentType() != 12
                    && bean.getSendStatus() == 2
                    && bean.getType() != 51
                    && !isGroupOrContacter(bean)) {
                items.add(0, mContext.getResources().getString(R.string.chat_media_collection));
            }

            if (bean.getContentType() != 0
                    && bean.getContentType() != 2
                    && bean.getContentType() != 16
                    && bean.getContentType() != 17
                    && bean.getContentType() != 12
                    && bean.getType() != 51
                    && !isSendingFile(bean)) {
                items.add(0, mContext.getResources().getString(R.string.chat_message_relay));
            }
        }
    }

    /**
     * Only content type 21 can return true. Its body is cast to RecommendBody; an empty body type
     * gives false, and otherwise the type is parsed with Integer.parseInt and 3 or 4 give true. A
     * type that is not a number throws NumberFormatException.
     */
    private boolean isGroupOrContacter(CTNMessage bean) {
        boolean isGroupOrContacter = false;
        if (bean.getContentType() == 21) {
            ToonBizBody.RecommendBody bg = (ToonBizBody.RecommendBody) bean.getMsgBody();
            if (TextUtils.isEmpty(bg.getType())) {
                return false;
            }
            int type = Integer.parseInt(bg.getType());
            if (type == 3 || type == 4) {
                isGroupOrContacter = true;
            }
        }
        return isGroupOrContacter;
    }


    /**
     * Built once when the class loads and shared by every instance and subclass; all six use
     * RGB_565 bitmaps with memory and disk caching.
     */
    static ToonDisplayImageConfig DEFAULT_OPTIONS = null;
    static ToonDisplayImageConfig LOCAL_OPTIONS = null;
    static ToonDisplayImageConfig SHARE_OPTIONS = null;
    static ToonDisplayImageConfig PIC_OPTIONS = null;
    static ToonDisplayImageConfig VIDEO_OPTIONS = null;
    static ToonDisplayImageConfig RICH_TEXT_OPTIONS = null;

    static {
        // Person-head placeholder for loading, empty and failed loads; showHead uses it when there
        // is no usable talker.
        DEFAULT_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        LOCAL_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.chat_default_location)
                .showImageForEmptyUri(R.drawable.chat_default_location)
                .showImageOnFail(R.drawable.chat_default_location)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        SHARE_OPTIONS = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.chat_share_url_icon)
                .showImageForEmptyUri(R.drawable.chat_share_url_icon)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.chat_share_url_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The downloader extra in PIC and VIDEO is the value getScloudToken returned when the
        // class loaded, and it is not read again later.
        PIC_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.chat_img_default)
                .showImageForEmptyUri(R.color.c4)
                .showImageOnFail(R.color.c4)
                .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();

        VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c8)
                .showImageForEmptyUri(R.color.c8)
                .showImageOnFail(R.color.c8)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();

        // No placeholder images are set here, unlike the other configs.
        RICH_TEXT_OPTIONS = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }

}
