/*
 * An activity screen for choosing where a chat message is forwarded or shared: a recent
 * conversation, a contact, a chat group, a newly created chat or a search hit. The values read
 * from the Intent set the message, the sender identity, the send type and the open-chat flag, and
 * initView builds a list whose header row sits above the recent sessions that ChatRelayPresenter
 * supplies. On each pick the code first asks ExtShareHelper whether external share content exists.
 * If it does, the helper shows its own dialog; otherwise the presenter relays the message using
 * the title chosen in intiTitle. Searching swaps the RecyclerView to the search adapter,
 * resetAdapter swaps it back, and an RxBus subscription closes the screen once a share completes.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.adapter.ChatRelayAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatRelayContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.presenter.ChatRelayPresenter;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.message.share.ExtShareHelper;
import com.syvero.toon.message.share.event.OnExtShareCompletedEvent;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRelayActivity extends ChooseWithSearchActivity implements ChatRelayContract.View, View.OnClickListener {

    /**
     * 传递给转发页面的参数
     */
    public static final String SEND_TYPE = "sendType";
    /**
     * 是否打开聊天
     */
    public static final String IS_OPEN_CHAT = "isOpenChat";

    private TextView mTvChooseContact;//选择联系人
    private TextView mTvChooseGroup;//选择群组
    private TextView mTvCreateChat;//创建群聊
    private TextView mTvChatRecent;//最近聊天

    /**
     * Wraps mAdapter and adds the header row of choose-contact, choose-group, create-chat and
     * recent entries. resetAdapter puts it back after a search has replaced it.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;

    private ChatRelayContract.Presenter mPresenter;
    private ChatRelayAdapter mAdapter;
    /**
     * Taken from the "chatMsg" extra and passed unchanged to every presenter relay or choose call.
     * It is null when that extra is absent.
     */
    private CTNMessage mRelayChatBean;
    /**
     * Holds the identity the message is sent as. It becomes "-1" when the extra is missing or
     * empty, and showCardIcon overwrites it when the user picks another identity.
     */
    private String mMyFeedId;

    private boolean mIsOpenChat = false;//是否打开聊天
    private SendType mSendType = SendType.SHARE;//默认是分享
    private String mDialogTitle;//转发或者分享对话框的标题

    /**
     * Holds the RxBus subscription so that onDestroy can clear it. Once it is cleared, later
     * share-completed events no longer call finish.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerExtShareEvent();
    }

    /**
     * 监听是否转发或分享结束
     */
    private void registerExtShareEvent() {
        // Every OnExtShareCompletedEvent posted on the bus finishes this screen, whichever screen
        // started the share.
        Subscription subscription = RxBus.getInstance().toObservable(OnExtShareCompletedEvent.class)
                .subscribe(new Action1<OnExtShareCompletedEvent>() {
                    @Override
                    public void call(OnExtShareCompletedEvent event) {
                        finish();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(this, contentLayout);
        // The right item uses id 1. The same id is looked up in obtainSearchResult, showCardIcon
        // and controlRightIcon to reach this identity icon.
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap only clears the stored click time. Otherwise the icon is
                // marked expanded and the presenter opens the identity popup for the current
                // mMyFeedId, and showCardIcon collapses the icon again.
                if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
                    NoticeFastClickUtils.clearLastClickTime();
                } else {
                    if (mHeader.getRightItemHolder(1) != null) {
                        mHeader.getRightItemHolder(1).setExpand(true);
                    }
                    mPresenter.initFeedPop(v, mMyFeedId);
                }
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder itemHolder) {
                        itemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all",
                                "title_bar_right_icon_color"));
                    }
                }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect,
                true, false, true, false);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        // The title starts empty; intiTitle fills it in from the send type once the views exist.
        builder.setTitle("");
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            mRelayChatBean = (CTNMessage) getIntent().getSerializableExtra("chatMsg");
            mMyFeedId = getIntent().getStringExtra("myFeedId");
            // The SHARE default is replaced only when the extra is present.
            if ((getIntent().getSerializableExtra(SEND_TYPE)) != null) {
                mSendType = (SendType) getIntent().getSerializableExtra(SEND_TYPE);
            }
            // Both a missing and an empty feed id become "-1", which showCardIcon treats as the
            // default identity with the generic themed icon.
            if (TextUtils.isEmpty(mMyFeedId)) {
                mMyFeedId = "-1";
            }
            mIsOpenChat = getIntent().getBooleanExtra(IS_OPEN_CHAT, false);
        }
    }

    @Override
    void initView(View rootView) {
        // The letter index stays hidden because this list holds sessions, not an alphabetical
        // roster.
        mLetterListView.setVisibility(View.GONE);
        mAdapter = new ChatRelayAdapter(this);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        View headerView;
        headerView = View.inflate(this, R.layout.item_chat_relay_header, null);
        mTvChooseContact = (TextView) headerView.findViewById(R.id.tv_chat_relay_choose_contact);
        mTvChooseGroup = (TextView) headerView.findViewById(R.id.tv_chat_relay_choose_chat_group);
        mTvCreateChat = (TextView) headerView.findViewById(R.id.tv_chat_relay_create_group);
        mTvChatRecent = (TextView) headerView.findViewById(R.id.tv_chat_relay_recent);
        // The header becomes the first row of the wrapped list, so the recent sessions start below
        // it.
        headerAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(headerAdapter);
        // mPresenter is null before this line and after onDestroy, and the null checks in the
        // listeners and click handlers cover those times.
        mPresenter = new ChatRelayPresenter(this);
        intiTitle();
    }

    /**
     * 初始化标题
     **/
    private void intiTitle() {
        // Existing external share content overrides mSendType: it always gives the relay dialog
        // title and the "send to" header title.
        if (ExtShareHelper.getInstance().isShareContentExist()) {
            mDialogTitle = getString(R.string.chat_relay);
            mHeader.setTitle(getString(R.string.chat_send_to));
        } else {
            // With a null send type the method returns early, so both mDialogTitle and the header
            // title stay unset.
            if (mSendType == null) {
                IMLog.log_i("ChatRelayActivity", "SendType is null");
                return;
            }
            // SHARE gives the share dialog title and the "share to" header. SHARE_RELAY gives the
            // relay title and "send to". RELAY gives the relay title and "resend to".
            switch (mSendType) {
                case SHARE:
                    mDialogTitle = getString(R.string.chat_share);
                    mHeader.setTitle(getString(R.string.chat_share_to));
                    break;
                case SHARE_RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    mHeader.setTitle(getString(R.string.chat_send_to));
                    break;
                case RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    mHeader.setTitle(getString(R.string.chat_resend_to));
                    break;
            }
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mTvChooseContact.setOnClickListener(this);
        mTvChooseGroup.setOnClickListener(this);
        mTvCreateChat.setOnClickListener(this);
        mAdapter.setChatRelayListener(new ChatRelayAdapter.OnChatRelayListener() {
            @Override
            public void onChatRelayListener(int chatType, String myFeedId, String talker) {
                // Type 53 is the group talker type, matching the search listener below, where
                // groups get 53 and contacts 52. A group session with no sender feed id gets it
                // from the group record stored in the database. If no record is found, the id
                // stays empty.
                if (chatType == 53) {
                    //获取群信息,需要发送方的myfeedid
                    if (TextUtils.isEmpty(myFeedId)) {
                        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                        TNPFeedGroupChat groupChatInfo = chatGroupMemberModel.getGroupChatInfoFromDB(talker);
                        if (groupChatInfo != null) {
                            myFeedId = groupChatInfo.getMyFeedId();
                        }
                    }
                }
                // This is the same branch as in the search listener: the external share dialog
                // takes priority over the presenter relay.
                if (ExtShareHelper.getInstance().isShareContentExist()) {
                    ExtShareHelper.getInstance().showExtShareDialog(ChatRelayActivity.this, chatType, myFeedId, talker);
                } else {
                    mPresenter.onChatRelayMessage(chatType, myFeedId, talker, mRelayChatBean, mDialogTitle, mIsOpenChat);
                }
            }
        });
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onChatSendMessage(ContactFeed contactFeed, TNPFeedGroupChat groupChat) {
                if (mPresenter != null) {
                    // If both arguments are null, type 0 is passed on with a null talker and a
                    // null myFeedId.
                    int talkerType = 0;//消息类型
                    String talker = null;//groupid 或者 friendFeedId
                    String myFeedId = null;//我的myfeedid
                    if (contactFeed != null) {
                        talkerType = 52;
                        talker = contactFeed.getFeedId();
                        myFeedId = contactFeed.getMyFeedId();
                    } else if (groupChat != null) {
                        talkerType = 53;
                        talker = groupChat.getGroupId();
                        myFeedId = groupChat.getMyFeedId();
                    }
                    if (ExtShareHelper.getInstance().isShareContentExist()) {
                        ExtShareHelper.getInstance().showExtShareDialog(ChatRelayActivity.this, talkerType, myFeedId, talker);
                    } else {
                        mPresenter.onChatRelayMessage(talkerType, myFeedId, talker, mRelayChatBean, mDialogTitle, mIsOpenChat);
                    }
                }
            }

            @Override
            public void onGoChooseContact(List<ContactFeed> searchContactFeeds) {
                if (mPresenter != null) {
                    // The current search text is handed over so the next screen can continue the
                    // same query.
                    mPresenter.onGoMoreContactSearch(mEtSearch.getText().toString(), mRelayChatBean, searchContactFeeds,mIsOpenChat);
                }
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> searchChatGroupFeeds) {
                if (mPresenter != null) {
                    mPresenter.onGoMoreGroupSearch(mEtSearch.getText().toString(), mRelayChatBean, searchChatGroupFeeds,mIsOpenChat);
                }
            }
        });
    }

    @Override
    protected void obtainSearchResult(final String search) {
        // The identity icon is hidden while searching; resetAdapter calls controlRightIcon to show
        // it again.
        Header.TextIconItemHolder icon = mHeader.getRightItemHolder(1);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        if (mPresenter != null) {
            mPresenter.obtainSearchResult(search, mMyFeedId);
        }
    }

    @Override
    public void showCardIcon(String myFeedId) {
        // Without a header or icon the whole block is skipped, but recent conversations are still
        // loaded at the end.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            mHeader.getRightItemHolder(1).setExpand(false);
            // An empty id or "-100" returns before the reload at the end, leaving mMyFeedId and
            // the icon unchanged.
            if (TextUtils.isEmpty(myFeedId) || TextUtils.equals("-100", myFeedId)) {
                return;
            }
            mMyFeedId = myFeedId;
            Header.TextIconItemHolder rightIcon = mHeader.getRightItemHolder(1);
            if (TextUtils.equals(myFeedId, "-1")) {//默认身份
                rightIcon.setThemeEnable(true);
                rightIcon.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                rightIcon.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                // For any id other than "-1", the feed's avatar becomes the icon. If the presenter
                // knows no such feed, the method returns without reloading recent conversations,
                // although mMyFeedId has already been changed.
                TNPFeed tnpFeed = mPresenter.getFeedByFeedId(myFeedId);
                if (tnpFeed == null) {
                    return;
                }
                rightIcon.setThemeEnable(false);
                rightIcon.setIcon(tnpFeed.getAvatarId());
                // The prefix picks the shape: "o_" and "s_" give a rounded rectangle and "c_"
                // gives a circle. Any other prefix keeps the shape the icon already had.
                if (myFeedId.startsWith("o_") ||
                        myFeedId.startsWith("s_")) {
                    rightIcon.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (myFeedId.startsWith("c_")) {
                    rightIcon.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }
            // Cached search contacts are dropped because they belong to the identity that was in
            // use before.
            mPresenter.clearSearchContactFeeds();
        }
        mPresenter.getRecentConversation(mMyFeedId);
    }

    /**
     * Counts the delayed reloads made when the recent list comes back empty. Nothing resets it, so
     * each activity instance retries at most three times.
     */
    int retryTimes = 0;

    @Override
    protected void onStart() {
        super.onStart();
        if (mSendType == null) {
            IMLog.log_i("ChatRelayActivity", "SendType is null");
            return;
        }
        // The share types show the identity icon and hide the create-chat entry. With them,
        // showCardIcon may already request recent conversations, so the request can be made twice.
        boolean isVisible = mSendType == SendType.SHARE || mSendType == SendType.SHARE_RELAY;
        controlRightIcon();
        if (isVisible) {
            showCardIcon(mMyFeedId);
            if (mTvCreateChat != null) {
                mTvCreateChat.setVisibility(View.GONE);
            }
        }
        mPresenter.getRecentConversation(mMyFeedId);
    }

    /**
     * 控制圈子icon是否显示
     */
    private void controlRightIcon() {
        boolean isVisible = mSendType == SendType.SHARE || mSendType == SendType.SHARE_RELAY;
        Header.TextIconItemHolder icon = mHeader.getRightItemHolder(1);
        if (icon != null) {
            icon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showChatRelayList(List<CTNSession> relayBeanList) {
        //有最近聊天时候显示TA, 没有的时候不显示TA
        if (relayBeanList != null && !relayBeanList.isEmpty()) {
            mTvChatRecent.setVisibility(View.VISIBLE);
        } else {
            mTvChatRecent.setVisibility(View.GONE);
            // Example: the first empty result waits 2 seconds, sees retryTimes 0, increments it to
            // 1 and reloads. The fourth empty result sees 3 and is filtered out. Each reload is
            // requested from an io scheduler thread.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            return retryTimes++ < 3;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (mPresenter != null)
                                mPresenter.getRecentConversation(mMyFeedId);
                        }
                    });
        }
        // The adapter gets the list even when it is null or empty, after any retry has been
        // scheduled.
        mAdapter.replaceList(relayBeanList);
    }

    @Override
    public void showCreateDialog(String dialogTitle) {
        Map<String, Object> otherConfig = new HashMap<String, Object>();
        otherConfig.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        showLoadingDialog(true, dialogTitle, otherConfig);
    }

    @Override
    public void cancelCreateDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showSendMsgDialog(int talkerType, String myFeedId, String talker, String... others) {
        // This calls the same presenter relay as a normal pick, adding the extra values in others.
        mPresenter.onChatRelayMessage(talkerType, myFeedId, talker, mRelayChatBean, mDialogTitle, mIsOpenChat, others);
    }

    @Override
    public void showSearchResult(String search, List<ContactFeed> searchContactFeeds, List<SearchGroupInfoBean> searchChatGroupFeeds) {
        // Empty results show the empty view before the stale-query check below, so they do so even
        // if the search text has changed since.
        if ((searchContactFeeds == null || searchContactFeeds.isEmpty())
                &&
                (searchChatGroupFeeds == null || searchChatGroupFeeds.isEmpty())) {
            showSearchEmptyView(true);
            return;
        }
        // Results for a query that no longer matches the search box are ignored, so a slow reply
        // cannot overwrite newer results.
        if (!TextUtils.equals(search, mEtSearch.getText().toString())) {
            return;
        }
        showSearchEmptyView(false);
        mSearchAdapter.setSearchContent(search);
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
            mRecyclerView.setAdapter(mSearchAdapter);
        }
        // Key 1 holds contacts and key 2 holds groups. A key is absent when its list is null or
        // empty.
        SparseArray<List> searchResult = new SparseArray<>();
        if (searchContactFeeds != null && searchContactFeeds.size() > 0) {
            searchResult.put(1, searchContactFeeds);
        }
        if (searchChatGroupFeeds != null && searchChatGroupFeeds.size() > 0) {
            searchResult.put(2, searchChatGroupFeeds);
        }
        mSearchAdapter.setSearchResult(searchResult);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        controlRightIcon();
        showSearchEmptyView(false);
        mLetterListView.setVisibility(View.GONE);
        // The header adapter is set again only when another adapter, such as the search adapter,
        // is active.
        if (!(mRecyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            mRecyclerView.setAdapter(headerAdapter);
        }
    }

    /**
     * Left empty: the presenter is created in initView instead of being injected here.
     */
    @Override
    public void setPresenter(ChatRelayContract.Presenter presenter) {

    }

    private void showSearchEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and set to null first, so callbacks that check for null do
        // nothing after this point.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
        // Releases the ExtShareHelper singleton's state when the screen goes away.
        ExtShareHelper.getInstance().release();
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_chat_relay_choose_contact) {
            if (mPresenter != null) {
                mPresenter.chooseContact(mMyFeedId, mRelayChatBean,mIsOpenChat,mSendType);
            }
        } else if (id == R.id.tv_chat_relay_choose_chat_group) {
            if (mPresenter != null) {
                mPresenter.chooseChatGroup(mMyFeedId, mRelayChatBean,mIsOpenChat,mSendType);
            }
        } else if (id == R.id.tv_chat_relay_create_group) {
            if (mPresenter != null) {
                mPresenter.createChatGroup(mMyFeedId);
                SensorsDataUtils.track("MMessageAddChat");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on to the presenter while it still exists.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * 消息发送方式
     */
    public enum SendType {
        /**
         * SHARE is the default. The value controls the titles set in intiTitle and whether the
         * identity icon and create-chat entry are shown.
         */
        SHARE, SHARE_RELAY, RELAY
    }
}
