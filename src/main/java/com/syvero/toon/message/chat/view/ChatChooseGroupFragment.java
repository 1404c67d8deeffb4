/*
 * Lists the group chats that belong to one of the user's feeds, so the user can pick a group to
 * send, share or relay a message to, with a search box over those groups. initView reads the
 * arguments, builds the list and search adapters and the presenter, and then initGroupData sets
 * the dialog title and asks the presenter for groups, which come back through showChatGroups. The
 * header's right icon opens a feed picker through the presenter, and the chosen feed comes back
 * through showCardIcon, which updates the icon and reloads the groups for that feed. Search text
 * swaps the list to the search adapter in showSearchResult, and resetAdapter swaps it back.
 * Picking a group opens the external share dialog when share content is pending, and otherwise
 * hands the message to the presenter.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatChooseGroupContract;
import com.syvero.toon.message.chat.presenter.ChatChooseGroupPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.message.share.ExtShareHelper;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * 选择群聊功能
 */

public class ChatChooseGroupFragment extends ChooseWithSearchFragment implements ChatChooseGroupContract.View {
    /**
     * Created in initView and set to null in onDestroyView, which is why the click callbacks check
     * it for null first.
     */
    private ChatChooseGroupContract.Presenter mPresenter;
    private ChatChooseGroupAdapter mAdapter;
    /**
     * Feed whose groups are listed and searched; it comes from the arguments and is replaced in
     * showCardIcon when the user picks another feed.
     */
    private String mMyFeedId;
    private CTNMessage mBean;
    /**
     * Title passed to the presenter with each send; it stays null for send types other than SHARE,
     * SHARE_RELAY and RELAY.
     */
    private String mDialogTitle;
    private ChatRelayActivity.SendType mSendType;
    private boolean mIsOpenChat = false;

    @Override
    protected Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(getActivity(), parentView);
        // Right item id 1 is looked up by that same id everywhere else. A fast double click only
        // resets the click timer; a normal click marks the icon expanded and lets the presenter
        // open the feed popup anchored on it.
        builder.addRightItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void decorate(Header.TextIconItemHolder holder) {
                holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all",
                        "title_bar_right_icon_color"));
            }
        }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        builder.setTitle("");
        // Kept in mHeader because controlRightIcon, showCardIcon and obtainSearchResult all reach
        // the right item through it.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    void initView(View view) {
        // Must run first: initGroupData reads mSendType and mMyFeedId, which are only set here.
        getBundle();
        // The letter index is hidden because this screen wires no letter listener for groups.
        mLetterListView.setVisibility(View.GONE);
        mAdapter = new ChatChooseGroupAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mSearchAdapter = new ChatChooseSendSearchAdapter(getActivity());
        mPresenter = new ChatChooseGroupPresenter(this);
        mHeader.setTitle(getString(R.string.chat_my_group));
        initGroupData();
    }

    private void initGroupData() {
        // Without a send type no title is set and no groups are requested, so the list stays
        // empty.
        if (mSendType == null) {
            IMLog.log_i("ChatChooseGroupFragment", "SendType is null");
            return;
        }
        switch (mSendType) {
            case SHARE:
                // For the two share types the current feed's avatar is shown; showCardIcon itself
                // also calls getGroupChatsByMyFeedId for the feed.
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
            default:
                break;
        }
        controlRightIcon();
        mPresenter.getGroupChatsByMyFeedId(mMyFeedId);
    }

    /**
     * 控件右边图标是否显示
     */
    private void controlRightIcon() {
        // The feed switch icon is shown only for SHARE and SHARE_RELAY; for RELAY and other types
        // it is hidden.
        Header.TextIconItemHolder holder = mHeader.getRightItemHolder(1);
        if (holder != null) {
            holder.setVisibility((mSendType == ChatRelayActivity.SendType.SHARE ||
                    mSendType == ChatRelayActivity.SendType.SHARE_RELAY) ?
                    View.VISIBLE : View.GONE);
        }
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys read are chatMsg, isOpenChat, myFeedId and sendType. Without arguments the
            // fields keep null and false.
            mBean = (CTNMessage) bundle.getSerializable("chatMsg");
            mIsOpenChat = bundle.getBoolean("isOpenChat", false);
            mMyFeedId = bundle.getString("myFeedId");
            mSendType = (ChatRelayActivity.SendType) bundle.getSerializable("sendType");
        }
    }

    @Override
    public void setPresenter(ChatChooseGroupContract.Presenter presenter) {

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    if (ExtShareHelper.getInstance().isShareContentExist()) {
                        TNPFeedGroupChat bean = mAdapter.getItem(position);
                        // The group id is turned into the talker id by rebuildChatId before it is
                        // passed to the share dialog along with the current feed.
                        String talker = MsgUtils.rebuildChatId(bean.getGroupId());
                        ExtShareHelper.getInstance().showExtShareDialog(getActivity(), 53, mMyFeedId,
                                talker);
                    } else {
                        // mBean is null when no chatMsg argument was given, and is passed on as it
                        // is.
                        mPresenter.onChatSendMessage(mBean, mAdapter != null ? mAdapter.getItem(position) : null,
                                mDialogTitle, mIsOpenChat);
                    }
                }
            }
        });
        // Search results here are groups, so only onChatSendMessage acts and its contact argument
        // is not read; the other two callbacks do nothing.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> feeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupChats) {

            }

            @Override
            public void onChatSendMessage(ContactFeed mFeed, TNPFeedGroupChat mGroupChat) {
                if (mPresenter != null) {
                    if (ExtShareHelper.getInstance().isShareContentExist()) {
                        String talker = MsgUtils.rebuildChatId(mGroupChat.getGroupId());
                        ExtShareHelper.getInstance().showExtShareDialog(getActivity(), 53, mMyFeedId,
                                talker);
                    } else {
                        mPresenter.onChatSendMessage(mBean, mGroupChat, mDialogTitle, mIsOpenChat);
                    }
                }
            }
        });
    }

    @Override
    protected void obtainSearchResult(String str) {
        // The feed switch icon is hidden while searching; resetAdapter brings it back through
        // controlRightIcon.
        Header.TextIconItemHolder holder = mHeader.getRightItemHolder(1);
        if (holder != null) {
            holder.setVisibility(View.GONE);
        }
        if (mPresenter != null) {
            // The search is scoped to the current feed's groups.
            mPresenter.obtainSearchResult(str, mMyFeedId);
        }
    }

    /**
     * 重置
     */
    @Override
    protected void resetAdapter() {
        // Called when leaving search mode. The icon and letter index are restored first, then the
        // full group adapter is put back.
        super.resetAdapter();
        controlRightIcon();
        mLetterListView.setVisibility(View.GONE);
        // The adapter is set only when another adapter, such as the search one, is attached, so
        // the group list is not rebound needlessly.
        if (mRecyclerView.getAdapter() instanceof ChatChooseGroupAdapter) {
            //do nothing
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
        // The empty view comes back when the full list has no groups, because search may have
        // hidden it.
        if (mAdapter.getItemCount() == 0) {
            showEmptyView(false, R.string.chat_list_empty, R.drawable.icon_empty_group);
        }
    }

    @Override
    public void showChatGroups(List<TNPFeedGroupChat> groupChats) {
        // With no groups the search bar is hidden as well, since there is nothing to search.
        if (groupChats == null || groupChats.size() == 0) {
            mRlSearch.setVisibility(View.GONE);
            showEmptyView(false, R.string.chat_list_empty, R.drawable.icon_empty_group);
        } else {
            mRlSearch.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceList(groupChats);
        }
    }

    @Override
    public void showChooseGroupLoadingDialog(String resId) {
        showSearchLoadingDialog(resId);
    }

    @Override
    public void cancelChooseGroupLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showSearchResult(String inputData, List<SearchGroupInfoBean> groupInfoBeans) {
        if (groupInfoBeans == null || groupInfoBeans.size() == 0) {
            showEmptyView(true, R.string.chat_list_empty, R.drawable.icon_empty_group);
        } else {
            // Results are shown only if the box still holds the query they answer, so a late reply
            // for "ab" is dropped once the text is "abc".
            String search = mEtSearch.getText().toString();
            if (TextUtils.equals(inputData, search)) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(inputData);
                if (mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter) {
                    //do nothing
                } else {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                mSearchAdapter.setSearchResult(2, groupInfoBeans);
            }
        }
    }

    @Override
    public void showCardIcon(String cardId) {
        // The expanded state set by the icon click is cleared. An empty id or "-100" returns
        // before anything changes and before any reload.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            mHeader.getRightItemHolder(1).setExpand(false);
            if (TextUtils.isEmpty(cardId) || TextUtils.equals("-100", cardId))
                return;
            mMyFeedId = cardId;
            Header.TextIconItemHolder tn = mHeader.getRightItemHolder(1);
            if (TextUtils.equals(cardId, "-1")) {
                //"-1" 显示通用图标
                tn.setThemeEnable(true);
                tn.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all",
                        "title_bar_right_icon_color"));
                tn.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                // Any other id shows that feed's avatar; an id the presenter cannot resolve
                // returns without reloading, although mMyFeedId has already changed.
                TNPFeed tnpFeed = mPresenter.getFeedByFeedId(cardId);
                if (tnpFeed == null) return;
                tn.setThemeEnable(false);
                tn.setIcon(tnpFeed.getAvatarId());

                // Ids starting with o_ or s_ get a rounded rectangle and c_ a circle; other
                // prefixes keep the previous shape.
                if (cardId.startsWith("o_")
                        || cardId.startsWith("s_"))
                    tn.setIconShape(TitleBarIconView.Shape.RoundRect);
                else if (cardId.startsWith("c_"))
                    tn.setIconShape(TitleBarIconView.Shape.Circle);
            }
        }
        // Also reached when the header or its right item is missing, and then it reloads with the
        // unchanged feed id.
        mPresenter.getGroupChatsByMyFeedId(mMyFeedId);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and the adapter dropped, so later callbacks find a null
        // presenter and skip their work.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
    }

    /**
     * Binds each group chat to the shared feed row layout, with title and avatar only.
     */
    private class ChatChooseGroupAdapter extends BaseRecyclerAdapter<TNPFeedGroupChat> {

        private ToonDisplayImageConfig mChatGroupOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_chatgroup)
                .showImageForEmptyUri(R.drawable.default_head_chatgroup)
                .showImageOnFail(R.drawable.default_head_chatgroup)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        /**
         * Group logo placeholder for loading, empty and failed loads. It decodes as RGB_565 and
         * caches in memory and on disk.
         */
        private ToonDisplayImageConfig mGroupOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_logo_group)
                .showImageForEmptyUri(R.drawable.default_logo_group)
                .showImageOnFail(R.drawable.default_logo_group)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        public ChatChooseGroupAdapter(Context context) {
            super(context);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_im_common_feed;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView avatar = (ShapeImageView) holder.get(R.id.im_feed_avatar);
            TextView title = (TextView) holder.get(R.id.im_feed_title);
            TextView subTitle = (TextView) holder.get(R.id.im_feed_subtitle);
            // The subtitle is always hidden in this list.
            subTitle.setVisibility(View.GONE);
            View line = holder.get(R.id.line_short);
            // The divider is hidden above the first row only.
            line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            TNPFeedGroupChat bean = getItem(position);
            if (bean != null) {
                title.setText(TextUtils.isEmpty(bean.getGroupName()) ? "" : bean.getGroupName());
                // Type 1 groups get the chat group placeholder and MessageModel's avatar loader;
                // the others get shape type 5 and the logo config. The placeholder is set first so
                // a recycled row does not show the previous image while loading.
                if (bean.getGroupType() == 1) {
                    avatar.setImageResource(R.drawable.default_head_chatgroup);
                    MessageModel.getInstance().showAvatar(null, "15",
                            bean.getGroupHeadImage(), true, avatar);
                } else {
                    avatar.changeShapeType(5);
                    avatar.setImageResource(R.drawable.default_logo_group);
                    ToonImageLoader.getInstance().displayImage(bean.getGroupHeadImage(),
                            avatar, mGroupOption);
                }
            }
        }
    }
}
