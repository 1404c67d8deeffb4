/*
 * Runs a chat screen. It reads the peer and chat type from the launching Intent, builds a header
 * and a layout with a bottom input control bar, and passes nearly every user action to a
 * ChatPresenter created in onCreateContentView. The activity is both the presenter's view and the
 * control bar's listener, so events go from the bar into this class, on to the presenter, and back
 * through view methods such as dialogs, emoji refreshes and text edits. requestType holds the last
 * media request kind (voice 1, video 2, photo 3, -1 at start) so permission results reach the
 * presenter with that context. Emoji pack downloads report progress through messages to the inner
 * handler.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatEmojiGridViewAdapter;
import com.syvero.toon.message.chat.contract.ChatContract;
import com.syvero.toon.message.chat.customviews.ChatQuickSendPicPopView;
import com.syvero.toon.message.chat.customviews.MessageInputPanelControlBar;
import com.syvero.toon.message.chat.interfaces.InnerChatPresenter;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.presenter.ChatPresenter;
import com.syvero.toon.message.chat.utils.ChatDialogViewsTypeAsk;
import com.syvero.toon.message.chat.utils.DownloadRecommendEmojiUtils;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;
import com.syvero.toon.message.chat.utils.video.PhotoRecorderActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.moudle.bean.EmojiPack;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.util.ChatUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Most callbacks forward to mChatPresenter, which exists only from onCreateContentView until
 * onDestroy. Methods that null-check it, such as onChatAtMember and the permission callbacks, do
 * nothing outside that window.
 */
public class ChatActivity extends BaseTitleActivity implements ChatContract.View, MessageInputPanelControlBar.OnInputPanelListener {
    /**
     * Created in onCreateContentView. It tracks which packs are downloading, so a second tap on a
     * pack cancels the download instead of starting it again. It is cleared and nulled in
     * onDestroy.
     */
    private DownloadRecommendEmojiUtils mEmojiUtils;
    public RelativeLayout mHeadView;
    private MessageInputPanelControlBar mControlBar;
    private RelativeLayout mPanelLayout;
    /**
     * Built lazily on the first function-icon request and reused after that.
     */
    private ChatQuickSendPicPopView mQuickSendPicPopView;
    private ChatContract.Presenter mChatPresenter;
    private String mMyFeedId;
    private String mTalker;
    /**
     * Defaults to 52 when the Intent lacks "chatType". The value 51 enables the hidden title-click
     * screen in onCreateHeader.
     */
    private int mChatType;
    /**
     * Filled eagerly by initIds or lazily by getSessionId.
     */
    private String mSessionId;
    /**
     * Defaults to 0. It is only passed on to the presenter's onBackPress.
     */
    private int mChatBackType;
    /**
     * Read from the "chatSeqId" extra, or 0 when absent. It is exposed only through
     * getLocationSeqId.
     */
    private long mLocationSeqId;
    /**
     * Created at field initialization, so it exists before any download starts. onDestroy nulls
     * it, so getHandler returns null after destruction.
     */
    private MyHanlder mHandler = new MyHanlder(this);
    /**
     * Captured from the first onDownloadEmoji call only. Adapters passed in later calls are
     * ignored, and refreshEmojiAdapter always notifies this first one.
     */
    private ChatEmojiGridViewAdapter mRecommendEmojiAdapter;
    /**
     * When false, header back and more-icon clicks are ignored. setSwitchAllow updates it together
     * with the control bar.
     */
    private boolean isClickAllow = true;
    /**
     * Set before leaving for the emoji detail or emoji shop screen, so the next onResume reloads
     * the user's emoji groups once.
     */
    private boolean mIsCanRefreshEmoji;
    //记录请求类型
    private int requestType;

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
    }

    @Override
    protected void onDestroy() {
        if (mChatPresenter != null) {
            // State is written into the bundle from getSavedInstanceState before the presenter is
            // destroyed and released. Reversing these steps would save nothing.
            mChatPresenter.saveInstanceState(getSavedInstanceState());
            mChatPresenter.onDestroyPresenter();
            mChatPresenter = null;
        }
        mHeadView = null;
        mControlBar = null;
        mPanelLayout = null;
        if (mHandler != null) {
            // A null token removes every pending callback and message, so queued download progress
            // messages never reach views released just above.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Posts a bubble-refresh Intent on the RxBus with a null "catalogIds" list when the chat
        // closes.
        RxBus.getInstance().send(new Intent().setAction("broadcast_bubble_refresh").putIntegerArrayListExtra("catalogIds", null));
        if (mEmojiUtils != null) {
            mEmojiUtils.clearDownloadingPackIdList();
            mEmojiUtils = null;
        }
        // Resets the single ID stored in shared preferences to null as the chat closes.
        SharedPreferencesUtils.getInstance().putSingleID(null);
        super.onDestroy();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Missing "myFeedId" or "talker" extras leave these fields null. The defaults below apply
        // only to the numeric extras.
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mTalker = getIntent().getStringExtra("talker");
        mChatType = getIntent().getIntExtra("chatType", 52);
        mChatBackType = getIntent().getIntExtra("chatBackType", 0);
        mLocationSeqId = getIntent().getLongExtra("chatSeqId", 0);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        mHeadView = container;
        builder.setTitle("");
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more icon is ignored while clicks are disallowed, for example after
                // setSwitchAllow(false).
                if (isClickAllow) {
                    mChatPresenter.onNormalIconClick();
                }
            }
        })
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isClickAllow) {
                            handleBackPressed();
                        }
                    }
                })
                .setTitle("", new View.OnClickListener() {
                    // The counter lives in this listener object, so it persists across clicks on
                    // this header.
                    private int mClickCount = 0;

                    @Override
                    public void onClick(View v) {
                        if (mChatType == 51) {
                            mClickCount++;
                            // Only for chatType 51. Clicks 1 to 20 only count, the 21st gives 21 >
                            // 20, opens ChatDBDataActivity with the talker as sessionId, and
                            // resets the count to 0.
                            if (mClickCount > 20) {
                                Intent intent = new Intent(ChatActivity.this, ChatDBDataActivity.class);
                                intent.putExtra("sessionId", mTalker);
                                intent.putExtra("chatType", 51);
                                startActivity(intent);
                                mClickCount = 0;
                            }
                        }
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Order matters: the control bar gets the chat type, and mEmojiUtils exists before the
        // presenter starts loading emoji. Saved presenter state is restored before the fragment is
        // added and emoji loading begins.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.c5));
        RelativeLayout content = (RelativeLayout) View.inflate(this, R.layout.activity_chat, null);
        mPanelLayout = content.findViewById(R.id.chat_rl_bottom);
        mControlBar = content.findViewById(R.id.chat_control_bar_view);
        mControlBar.setIsGroup(mChatType);
        mEmojiUtils = new DownloadRecommendEmojiUtils();
        mChatPresenter = new ChatPresenter(this, mChatType);
        mChatPresenter.onRestoreInstanceState(getSavedInstanceState());
        mChatPresenter.addChatFragment();
        mChatPresenter.addCommonDefaultEmoji();
        mChatPresenter.downLoadEmoji();
        // -1 means no media request has been made yet.
        requestType = -1;
        return content;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes into the bundle before the framework saves view state.
        mChatPresenter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mChatPresenter.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mControlBar.setOnInputPanelListener(this);
    }

    @Override
    public void addChatFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever fragment already sits in fragment_content. commit() schedules the
        // change and does not run it at once.
        transaction.replace(R.id.fragment_content, fragment);
        transaction.commit();
    }

    @Override
    public void showTipImgDialog(final int requestCode, final CommonBody.ImageBody imgInfo) {
        // Shows the image's big and small paths and its size. Only OK sends it, through
        // sendChatMsg with the same requestCode. Cancel does nothing.
        ChatDialogViewsTypeAsk dialog = new ChatDialogViewsTypeAsk(this,
                imgInfo.getBigImagePath(), imgInfo.getImagePath(),
                imgInfo.getW(), imgInfo.getH(),
                new ChatDialogViewsTypeAsk.DialogViews_ask() {
                    @Override
                    public void doOk() {
                        mChatPresenter.sendChatMsg(requestCode, imgInfo);
                    }

                    @Override
                    public void doCancel() {
                        // Intentionally not implemented
                    }
                });
        dialog.show();
    }

    @Override
    public void showNoTitleDialog(String content, final int requestCode, final Object object) {
        MessageModel.getInstance().showDialogWithNoTitle(this, content, getString(R.string.cancel),
                getString(R.string.ok), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Sends only when the dialog resolves with 1 and the presenter has not
                        // been released.
                        if (result == 1 && mChatPresenter != null) {
                            mChatPresenter.sendChatMsg(requestCode, object);
                        }
                    }
                });
    }

    @Override
    public void showTitleDialog(String title, String content, String leftText, String rightText, final int requestCode, final Object object) {
        MessageModel.getInstance().showDialogWithTitle(this, title, content, leftText, rightText,
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Sends only when the dialog resolves with 1. Unlike showNoTitleDialog,
                        // there is no presenter null check here.
                        if (result == 1) {
                            mChatPresenter.sendChatMsg(requestCode, object);
                        }
                    }
                });
    }

    @Override
    public void showTextViewPrompt(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void refreshEmoji(String packId, String tag) {
        // Becomes a no-op once onDestroy has nulled the control bar. Both onResume and handler
        // message 4 rely on this method.
        if (mControlBar != null) {
            mControlBar.refreshEmojiTags(packId, tag);
        }
    }

    @Override
    public void showVideoView() {
        hidePanel();
        // The panel is closed first. Request code 2 comes back through onActivityResult, which
        // forwards it to the presenter.
        Intent it = new Intent(getContext(), PhotoRecorderActivity.class);
        startActivityForResult(it, 2);
    }

    @Override
    public void setControlBarText(String content) {
        // Null or empty text is ignored, so the edit box is never changed for it.
        if (!TextUtils.isEmpty(content)) {
            mControlBar.appendString(content);
        }
    }

    @Override
    public void insertAtFeed(String content) {
        // Null or empty content is ignored. Otherwise the text goes to the control bar's
        // insertInAtFeed.
        if (!TextUtils.isEmpty(content)) {
            mControlBar.insertInAtFeed(content);
        }
    }

    @Override
    public String getControlBarText() {
        return mControlBar.getChatEditText();
    }

    @Override
    public void clearControlBarText() {
        mControlBar.clearString();
    }

    public ShapeImageView getPanelAvatar() {
        return mControlBar.getAvatar();
    }

    public LinearLayout getActionContainer() {
        // Returns null after onDestroy, unlike the other control bar accessors, which would throw.
        return mControlBar == null ? null : mControlBar.getActionContainer();
    }

    public void hidePanel() {
        mControlBar.hidePanel();
    }

    public boolean isPanelShow() {
        return mControlBar.isShowPanel();
    }

    public boolean isKeyBoardShow() {
        return mControlBar.isKeyBoardShow();
    }

    public void hideKeyBoard() {
        mControlBar.hideKeyBoard();
    }

    public boolean isShowQuickSendPicPop() {
        return mQuickSendPicPopView != null && mQuickSendPicPopView.isShowing();
    }

    public void hideQuickSendPicPop() {
        if (mQuickSendPicPopView != null) {
            mQuickSendPicPopView.dismiss();
        }
    }

    public void dismissKeyBoard() {
        mControlBar.dismissKeyBoard();
    }

    @Override
    public void setSwitchAllow(boolean switchAllow) {
        this.isClickAllow = switchAllow;
        mControlBar.setSwitchAllow(switchAllow);
    }

    public void disableControlBar() {
        // Hides the whole bottom panel, control bar included.
        mPanelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAvatarClick() {
        mChatPresenter.onAvatarClick();
    }

    @Override
    public void onVideoRequest() {
        // requestType is set before the presenter call, so any permission result that call
        // triggers is routed as a video request.
        requestType = 2;
        mChatPresenter.onVideoRequest();
    }

    @Override
    public void onSendVoiceRequest(int action, long time) {
        // Marks voice (1) before forwarding. action and time pass through unchanged.
        requestType = 1;
        mChatPresenter.onSendVoiceRequest(action, time);
    }

    @Override
    public void onPhotoRequest(boolean photo) {
        // Marks photo (3). The panel closes only when photo is true.
        requestType = 3;
        mChatPresenter.OnChoosePic(photo);
        if (photo) {
            hidePanel();
        }
    }

    @Override
    public void onFunctionIconRequest() {
        if (mQuickSendPicPopView == null) {
            mQuickSendPicPopView = new ChatQuickSendPicPopView(this);
            // Picking a thumbnail forwards its path to the presenter and records the
            // "MMessageThumbnail" tracking event.
            mQuickSendPicPopView.setListener(new ChatQuickSendPicPopView.OnQuickSendPopListener() {
                @Override
                public void onQuickSendPic(String imgPath) {
                    mChatPresenter.onQuickSendPic(imgPath);
                    SensorsDataUtils.track("MMessageThumbnail");
                }
            });
        }
        mQuickSendPicPopView.showPop(mControlBar);
    }

    @Override
    public void onFunctionRequest(ExtensibleMessageInputBean item) {
        mChatPresenter.onFunctionRequest(mTalker, mMyFeedId, item);
    }

    @Override
    public void onSendGifFaceRequest(EmojiItem item) {
        mChatPresenter.onSendGifFaceRequest(item);
    }

    @Override
    public void onSendAppRequest(ItemApp app) {
        mChatPresenter.onSendAppRequest(app);
    }

    @Override
    public boolean onSendTextRequest(String content) {
        return mChatPresenter.onSendTextRequest(content);
    }

    @Override
    public void onTagChanged(int tagMark) {
        mChatPresenter.onTagChanged(tagMark);
    }

    @Override
    public boolean onInterceptTouchPanelView(MotionEvent ev) {
        // While the quick-send popup is showing, a touch on the panel only dismisses it and
        // returns true to consume the touch.
        if (isShowQuickSendPicPop()) {
            hideQuickSendPicPop();
            return true;
        }
        return false;
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        mChatPresenter.onAfterTextChanged(s);
    }

    @Override
    public void onChatEditCopy(String localImgUrl, String bigImgUrl) {
        mChatPresenter.onChatEditCopy(localImgUrl, bigImgUrl);
    }

    @Override
    public void onChatAtMember() {
        if (mChatPresenter != null) {
            mChatPresenter.onChatAtMember();
        }
    }

    @Override
    public void openFaceDetail(String packId, String tag) {
        // An empty packId is ignored. Otherwise the refresh flag is set so returning from the
        // detail screen reloads emoji groups.
        if (!TextUtils.isEmpty(packId)) {
            mIsCanRefreshEmoji = true;
            MessageModel.getInstance().openEmojiDetailActivity(this, packId, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including video request code 2, goes to the presenter after the framework
        // handles it.
        mChatPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public String getMyFeedId() {
        return mMyFeedId;
    }

    public String getTalker() {
        return mTalker;
    }

    public void initIds(String mMyFeedId, String mTalker, int mChatType) {
        this.mMyFeedId = mMyFeedId;
        this.mTalker = mTalker;
        this.mChatType = mChatType;
        // Overwrites all three ids and recomputes the session from the rebuilt talker id right
        // away.
        this.mSessionId = ChatUtil.getSession(mChatType, this.mMyFeedId, MsgUtils.rebuildId(mChatType, mTalker));
    }

    public String getSessionId() {
        // Computed only when empty, so the value from initIds or an earlier call is reused.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = ChatUtil.getSession(mChatType, mMyFeedId, MsgUtils.rebuildId(mChatType, mTalker));
        }
        return mSessionId;
    }

    public int getChatType() {
        return mChatType;
    }

    public long getLocationSeqId() {
        return mLocationSeqId;
    }

    public boolean isClickAllow() {
        return isClickAllow;
    }

    public void setInnerPresenter(InnerChatPresenter innerPresenter) {
        mChatPresenter.setInnerPresenter(innerPresenter);
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        // The result is tagged with the last requestType, for example 2 after onVideoRequest, or
        // -1 if no media request came first.
        if (mChatPresenter != null)
            mChatPresenter.onPermissionDenied(requestType, permission);
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        if (mChatPresenter != null)
            mChatPresenter.onPermissionGranted(requestType, permission);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void clearPicturOrCameraSelectStatus() {
        if (mControlBar != null)
            mControlBar.clearCurSelectStatus();
    }

    @Override
    public void refreshEmojiAdapter() {
        if (mRecommendEmojiAdapter != null) {
            mRecommendEmojiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel() {
        return mControlBar != null ? mControlBar.getCallBackSoundDecibel() : null;
    }

    @Override
    public void setRequestType(int type) {
        this.requestType = type;
    }

    private void handleBackPressed() {
        // The keyboard is dismissed regardless, then at most one more step runs. With both the
        // popup and the panel showing, the first back closes the popup, the second closes the
        // panel, and the third calls the presenter's onBackPress.
        if (isKeyBoardShow()) {
            dismissKeyBoard();
        }

        if (isShowQuickSendPicPop()) {
            hideQuickSendPicPop();
        } else if (isPanelShow()) {
            hidePanel();
        } else {
            mChatPresenter.onBackPress(mChatBackType);
        }
    }

    public void chatActivityBack() {
        // Skips the keyboard, popup and panel checks and goes straight to the presenter, guarded
        // against null.
        if (mChatPresenter != null) {
            mChatPresenter.onBackPress(mChatBackType);
        }
    }

    @Override
    public void onDownloadEmoji(TextProgressBar progressBar, ChatEmojiGridViewAdapter adapter) {
        // Only a progress bar whose tag is an EmojiItem is handled. Without a network, only a
        // prompt is shown.
        if (mRecommendEmojiAdapter == null) {
            this.mRecommendEmojiAdapter = adapter;
        }
        if (progressBar != null && progressBar.getTag() != null && progressBar.getTag() instanceof EmojiItem) {
            if (NetWorkUtils.isNetworkAvailable(this)) {
                EmojiItem itemEmoji = (EmojiItem) progressBar.getTag();
                if (itemEmoji != null) {
                    // Tapping a downloading pack cancels it. Otherwise Wi-Fi downloads at once,
                    // and other networks ask first.
                    if (mEmojiUtils.isEmojiDownloading(itemEmoji.getEmojiPackId())) {
                        mEmojiUtils.cancelDownloadEmoji(progressBar, itemEmoji.getEmojiPackId(), itemEmoji.getZipUrl(), mHandler);
                    } else {
                        if (NetWorkUtils.isWifi(this)) {
                            mEmojiUtils.downloadEmojiDetail(progressBar, itemEmoji.getEmojiPackId(), itemEmoji.getZipUrl(), mHandler);
                        } else {
                            showEmojiDownloadDialog(progressBar, itemEmoji.getEmojiPackId(), itemEmoji.getZipUrl());
                        }
                    }
                }
            } else {
                showTextViewPrompt(getResources().getString(R.string.message_no_net_hint));
            }
        }
    }

    @Override
    public void onGotoFaceShop() {
        // Marks that emoji groups must be reloaded when this screen resumes from the shop.
        mIsCanRefreshEmoji = true;
        MessageModel.getInstance().openEmojiShopActivity(getContext(), getString(R.string.message_go_to_face_shop_text), R.anim.push_left_in, R.anim.out_left_out);
    }

    private void showEmojiDownloadDialog(final TextProgressBar progressBar, final String packId, final String zipUrl) {
        MessageModel.getInstance().showDialogWithTitle(this,
                getString(R.string.chat_flow_tips), getString(R.string.chat_no_wifi_tips),
                getString(R.string.cancel), getString(R.string.emoji_download_continue),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Downloads only when the dialog resolves with 1. Progress is then
                        // reported through mHandler.
                        if (result == 1) {
                            mEmojiUtils.downloadEmojiDetail(progressBar, packId, zipUrl, mHandler);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the flag is set or a tag is selected. The flag is cleared before the async
        // call, so one resume triggers one reload.
        if (mIsCanRefreshEmoji || !TextUtils.isEmpty(mControlBar.getCurTag())) {
            mIsCanRefreshEmoji = false;
            MessageModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
                @Override
                public void call(List<EmojiPack> result) {
                    // The current pack counts as removed until found. With packs A and B and a
                    // current tag C, C is missing, so the bar falls back to tag "0".
                    boolean isCurrentEmojiRemoved = true;
                    for (int i = 0; i < result.size(); i++) {
                        if (TextUtils.equals(result.get(i).getPackId(), mControlBar.getCurTag())) {
                            isCurrentEmojiRemoved = false;
                        }
                    }
                    if (TextUtils.isEmpty(mControlBar.getCurTag()) || isCurrentEmojiRemoved) {
                        refreshEmoji(null, "0");
                    } else {
                        refreshEmoji(null, mControlBar.getCurTag());
                    }
                }
            });
        }
    }

    /**
     * Receives download reports. For what 1 and 2 or 3, obj is the progress bar. For what 4, obj
     * is a packId string.
     */
    private class MyHanlder extends Handler {
        private WeakReference<ChatActivity> mActivity;

        MyHanlder(ChatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null message is dropped.
            if (mActivity == null || msg == null) {
                return;
            }
            TextProgressBar progressBar = null;
            String packId = null;
            // An obj of any other type leaves both the bar and packId null, so cases 1 to 3 do
            // nothing and case 4 refreshes with nulls.
            if (msg.obj != null) {//而且当obj是String类型的时候表示为packId
                if (msg.obj instanceof TextProgressBar) {
                    progressBar = (TextProgressBar) msg.obj;
                }
                if (msg.obj instanceof String) {
                    packId = (String) msg.obj;
                }
            }
            switch (msg.what) {
                case 1:
                    if (progressBar != null) {
                        // arg1 is the maximum and arg2 the progress: arg1 200 and arg2 50 fill a
                        // quarter. The label shows the cancel text because a tap now cancels the
                        // download.
                        progressBar.setMax(msg.arg1);
                        progressBar.setProgress(msg.arg2);
                        progressBar.setText("取消");
                        if (mActivity != null) {
                            refreshEmojiAdapter();
                        }
                    }
                    break;
                case 2:
                // Both codes reset the bar to 0 with the download label, so a tap starts the
                // download again.
                case 3:
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                        progressBar.setText("下载");
                        if (mActivity != null) {
                            refreshEmojiAdapter();
                        }
                    }
                    break;
                case 4:
                    // The finished pack's id is used as both pack and tag, so the bar shows that
                    // pack.
                    refreshEmoji(packId, packId);
                    break;
                default:
                    break;
            }
        }
    }
}
