/*
 * Lets the user pick a contact as the target for relaying or sharing a chat message. getBundle
 * reads the message, send type and selected card id from the fragment arguments, then
 * initContactData sets the dialog title and asks the presenter for that card's contacts, which
 * come back through showContactFeeds. The header's right item, keyed by id 1 throughout, opens the
 * presenter's card popup, and showCardIcon reflects the chosen card and reloads contacts. Tapping
 * a contact either opens the ExtShareHelper dialog when share content is pending or hands the
 * message to the presenter. Searching swaps the list to the search adapter, and resetAdapter swaps
 * it back.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.message.chat.adapter.ChatChooseContactAdapter;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatChooseContactContract;
import com.syvero.toon.message.chat.presenter.ChatChooseContactPresenter;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.message.share.ExtShareHelper;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public class ChatChooseContactFragment extends ChooseWithSearchFragment implements ChatChooseContactContract.View {
    private CTNMessage mBean;
    private boolean mIsOpenChat = false;
    private String mMyFeedId;
    private String mDialogTitle;
    private ChatChooseContactContract.Presenter mPresenter;
    private ChatChooseContactAdapter mAdapter;
    private ChatRelayActivity.SendType mSendType;

    @Override
    protected Header onCreateHeader(RelativeLayout contentView) {
        Header.Builder builder = new Header.Builder(getActivity(), contentView);
        // Registers the card picker as right item 1; every later getRightItemHolder(1) call refers
        // to this item.
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap resets the click timer and is ignored, so a double tap opens
                // no popup.
                if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
                    NoticeFastClickUtils.clearLastClickTime();
                    return;
                }
                if (mHeader.getRightItemHolder(1) != null) {
                    // The item is marked expanded while the popup is open; showCardIcon collapses
                    // it again once a card is chosen.
                    mHeader.getRightItemHolder(1).setExpand(true);
                }

                mPresenter.initFeedPop(v, mMyFeedId);
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder itemHolder) {
                itemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
            }
        }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        builder.setTitle("");
        mHeader = builder.build();


        return mHeader;
    }

    @Override
    void initView(View view) {
        // Arguments must be read before initContactData runs, because it switches on mSendType and
        // loads by mMyFeedId.
        getBundle();
        mAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mSearchAdapter = new ChatChooseSendSearchAdapter(getActivity());
        // The presenter is built here rather than through setPresenter, so the header click and
        // list listeners depend on initView having run.
        mPresenter = new ChatChooseContactPresenter(this);
        mHeader.setTitle(getString(R.string.chat_my_friend));

        initContactData();
    }

    private void initContactData() {
        // Without a send type, no title is set, the right icon keeps its default visibility and no
        // contacts are requested.
        if (mSendType == null) {
            IMLog.log_i("ChatChooseContactFragment", "SendType is null");
            return;
        }
        // Only the two share types show the selected card's icon; RELAY keeps the default icon and
        // only sets the title.
        switch (mSendType) {
            case SHARE:
                showCardIcon(mMyFeedId);
                mDialogTitle = getString(R.string.chat_share);
                break;
            case SHARE_RELAY:
                showCardIcon(mMyFeedId);
                mDialogTitle = getString(R.string.chat_relay);
                break;
            case RELAY:
                mDialogTitle = getString(R.string.chat_relay);
                break;
        }
        controlRightIcon();
        mPresenter.getContactByMyFeedId(mMyFeedId);
    }

    /**
     * 控制右侧图标的显示
     */
    private void controlRightIcon() {
        Header.TextIconItemHolder rightItemHolder = mHeader.getRightItemHolder(1);
        if (rightItemHolder != null) {
            // The card picker is visible only for SHARE and SHARE_RELAY; RELAY and a null type
            // hide it.
            rightItemHolder.setVisibility((mSendType == ChatRelayActivity.SendType.SHARE
                    || mSendType == ChatRelayActivity.SendType.SHARE_RELAY) ? View.VISIBLE : View.GONE);
        }
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults: a null message, type and card id, and
        // isOpenChat false.
        if (bundle != null) {
            mBean = (CTNMessage) bundle.getSerializable("chatMsg");
            mIsOpenChat = bundle.getBoolean("isOpenChat", false);
            mMyFeedId = bundle.getString("myFeedId");
            mSendType = (ChatRelayActivity.SendType) bundle.getSerializable("sendType");
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    //分享部分点击事件
                    if (ExtShareHelper.getInstance().isShareContentExist()) {
                        //如果分享数据存在，则拦截分享出去。
                        ContactFeed feed = mAdapter.getItem(position);
                        String myFeedId = feed.getMyFeedId();
                        String friendFeedId = feed.getFeedId();
                        ExtShareHelper.getInstance().showExtShareDialog(getActivity(), 52, myFeedId, friendFeedId);
                    } else {
                        // Passes the message, the tapped contact, the title chosen in
                        // initContactData and the open-chat flag to the presenter, which handles
                        // the send.
                        mPresenter.onChatSendMessage(mBean, mAdapter != null ? mAdapter.getItem(position) : null, mDialogTitle, mIsOpenChat);
                    }
                }
            }
        });
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> searchFeeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> searchFeeds) {

            }

            // Search results follow the same rule as list taps: pending share content goes to the
            // share dialog, otherwise the presenter sends. The group chat argument is not used
            // here.
            @Override
            public void onChatSendMessage(ContactFeed contactFeed, TNPFeedGroupChat groupChat) {
                if (mPresenter != null) {
                    //分享部分点击事件
                    if (ExtShareHelper.getInstance().isShareContentExist()) {
                        //如果分享数据存在，则拦截分享出去。
                        String myFeedId = contactFeed.getMyFeedId();
                        String friendFeedId = contactFeed.getFeedId();
                        ExtShareHelper.getInstance().showExtShareDialog(getActivity(), 52, myFeedId, friendFeedId);
                    } else {
                        mPresenter.onChatSendMessage(mBean, contactFeed, mDialogTitle, mIsOpenChat);
                    }
                }
            }
        });
        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int index) {
                // The presenter finds the section for the touched letter in the current contact
                // list and answers through setListSection.
                mPresenter.setListSection(mAdapter.getList(), s);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String key) {
        // The card picker is hidden while a search is shown; resetAdapter restores it through
        // controlRightIcon.
        Header.TextIconItemHolder rightItemHolder = mHeader.getRightItemHolder(1);
        if (rightItemHolder != null) {
            rightItemHolder.setVisibility(View.GONE);
        }
        if (mPresenter != null) {
            // The search runs over the contacts already loaded into mAdapter, not a fresh fetch.
            mPresenter.obtainSearchResult(mAdapter.getList(), key);
        }
    }

    @Override
    public void showContactFeeds(List<ContactFeed> contactList) {
        // When a card has no contacts, the search bar is hidden as well, since there is nothing to
        // search.
        if (contactList == null || contactList.size() == 0) {
            mRlSearch.setVisibility(View.GONE);
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A non-empty result replaces the adapter's whole list, so switching cards never mixes
            // contacts from two cards.
            mAdapter.replaceList(contactList);
        }
    }

    @Override
    public void setPresenter(ChatChooseContactContract.Presenter presenter) {

    }

    @Override
    public void setListSection(int sectionPosition) {
        setSection(sectionPosition);
    }

    @Override
    public void showChooseContactLoadingDialog(String tip) {
        showSearchLoadingDialog(tip);
    }

    @Override
    public void cancelChooseContactLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showSearchResult(String key, List<ContactFeed> list) {
        // An empty result shows the empty view regardless of whether the key is still current.
        if (list == null || list.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            String content = mEtSearch.getText().toString();
            // Stale results are dropped. If the user typed "an" and then "ann", results for "an"
            // that arrive late no longer match the box text and are ignored.
            if (TextUtils.equals(key, content)) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(key);
                // The search adapter is set only once per search session, so later keystrokes just
                // refresh its data.
                if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                mSearchAdapter.setSearchResult(1, list);
                // The letter index is hidden because search results are not grouped by letter.
                mLetterListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        controlRightIcon();
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter.getItemCount() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    /**
     * 显示当前选中名片的图标，并加载其对应的联系人
     *
     * @param feedId MyFeedId
     */
    @Override
    public void showCardIcon(String feedId) {
        // Without a header or right item, icon handling is skipped but contacts are still reloaded
        // for the current mMyFeedId.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            mHeader.getRightItemHolder(1).setExpand(false);
            // An empty id or "-100" returns before mMyFeedId changes and before the reload,
            // leaving the current list as it is.
            if (TextUtils.isEmpty(feedId) || TextUtils.equals("-100", feedId)) {
                return;
            }
            // The id is stored before the feed lookup, so a failed lookup below still changes the
            // selected card, although the reload is skipped.
            mMyFeedId = feedId;
            Header.TextIconItemHolder holder = mHeader.getRightItemHolder(1);
            // 回传值为-1，默认为全部
            if (TextUtils.equals(feedId, "-1")) {
                // The "all" icon is theme-tinted, while a card's own avatar is drawn without
                // theming.
                holder.setThemeEnable(true);
                holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                holder.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                //获取对应的feed
                TNPFeed tnpFeed = mPresenter.getFeedByFeedId(feedId);

                if (tnpFeed == null) {
                    return;
                }
                holder.setThemeEnable(false);
                holder.setIcon(tnpFeed.getAvatarId());
                // The icon shape comes from the id prefix: "o_" and "s_" get a rounded rectangle
                // and "c_" a circle. Any other prefix keeps the previous shape.
                if (feedId.startsWith("o_") || feedId.startsWith("s_")) {
                    holder.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (feedId.startsWith("c_")) {
                    holder.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }


        }
        //获取列表对应名称的好友列表
        mPresenter.getContactByMyFeedId(mMyFeedId);
    }


    @Override
    public void onDestroyView() {
        // Tells the presenter to release its resources, then drops both references so that later
        // callbacks that check for null do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        super.onDestroyView();
    }
}
