/*
 * Lets the user pick a member of a group chat from an indexed contact list with a search box. The
 * intent extras name the own feed, the group chat and a create flag, and the presenter loads the
 * members and returns them through showMembers. Taps in the full list and in search results go the
 * same way, to the presenter's onChooseMember. Searching filters the adapter's current list
 * through the presenter and swaps the recycler view to the search adapter, and resetAdapter swaps
 * the contact adapter back.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.message.chat.adapter.ChatChooseContactAdapter;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatAtMemberContract;
import com.syvero.toon.message.chat.presenter.ChatAtMemberPresenter;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public class ChatAtMemberActivity extends ChooseWithSearchActivity implements ChatAtMemberContract.View {
    public static final String IS_CREATE = "is_create";
    private ChatAtMemberContract.Presenter mPresenter;
    private String mMyFeedId;
    private String mGroupChatId;
    private ChatChooseContactAdapter mAdapter;
    /**
     * Passed to the presenter when loading members, and tells obtainSearchResult to skip a leading
     * placeholder entry.
     */
    private boolean mIsCreate;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("选择群聊成员");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        return builder.build();
    }

    @Override
    void initView(View contentView) {
        // This contact adapter is the one that resetAdapter restores and that search and the
        // letter index read from.
        mAdapter = new ChatChooseContactAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ChatAtMemberPresenter(this);
    }

    @Override
    public void initDataFromFront() {
        // The chat id comes from the "talker" extra; if the intent lacks an extra, the id stays
        // null and the flag is false.
        if (getIntent() != null) {
            mMyFeedId = getIntent().getStringExtra("myFeedId");
            mGroupChatId = getIntent().getStringExtra("talker");
            mIsCreate = getIntent().getBooleanExtra(IS_CREATE, false);
        }
    }

    @Override
    public void initDataForActivity() {
        // Members arrive later through showMembers, between the presenter's loading dialog calls.
        mPresenter.getChatGroupMembers(mMyFeedId, mGroupChatId, mIsCreate);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    // Position indexes the contact adapter's own list, and the presenter receives
                    // null if the adapter is missing.
                    ContactFeed mItem = mAdapter != null ? mAdapter.getItem(position) : null;
                    mPresenter.onChooseMember(mItem);
                }
            }
        });

        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> mList) {

            }

            @Override
            public void onChatSendMessage(ContactFeed mItem, TNPFeedGroupChat mGroupChatId) {
                if (mPresenter != null) {
                    mPresenter.onChooseMember(mItem);
                }
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> moreList) {

            }
        });

        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String key, int cho) {
                // Always passes the contact adapter's full list, even while search results are
                // shown, together with the touched letter.
                mPresenter.setListSection(mAdapter.getList(), key);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String searchContent) {
        // Does nothing if either object is missing, which leaves the earlier result on screen.
        if (mAdapter == null || mPresenter == null) {
            return;
        }
        List<ContactFeed> mList = mAdapter.getList();
        if (mList != null && mList.size() > 0) {
            // In create mode an entry with feed id "-1" at the head is left out of the search: for
            // [-1, A, B] the presenter searches only subList(1, 3) = [A, B].
            if (mIsCreate && mList.get(0) != null && TextUtils.equals(mList.get(0).getFeedId(), "-1")) {
                mPresenter.obtainSearchResult(mList.subList(1, mList.size()), searchContent);
            } else {
                mPresenter.obtainSearchResult(mList, searchContent);
            }
        } else {
            // With nothing to search in, this shows the empty search view straight away without
            // calling the presenter.
            showSearchResult(searchContent, null);
        }
    }

    @Override
    public void showMembers(List<ContactFeed> itemArr) {
        // A null or empty member list shows the empty view for contacts instead of the list.
        if (itemArr == null || itemArr.size() == 0) {
            showEmptyView(false, R.string.chat_empty_contact);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceList(itemArr);
        }
    }

    @Override
    public void showSearchResult(String searchContent, List<ContactFeed> contactList) {
        // An empty result shows the empty view whatever text it was searched for.
        if (contactList == null || contactList.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact);
        } else if (TextUtils.equals(searchContent, mEtSearch.getText().toString())) {//说明搜索到了结果
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchAdapter.setSearchContent(searchContent);
            // The adapter is swapped only once, so repeated searches update the search adapter in
            // place.
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                mRecyclerView.setAdapter(mSearchAdapter);
            }
            mSearchAdapter.setSearchResult(1, contactList);
            // The letter index is hidden during search and shown again by resetAdapter.
            mLetterListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // Restores the contact list after a search and keeps the loaded members, since the contact
        // adapter is not cleared.
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // An empty contact adapter brings back the empty view instead of the letter index.
        if (mAdapter.getItemCount() == 0) {
            showEmptyView(false, R.string.chat_empty_contact);
        } else {
            mLetterListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGetMembersLoadingDialog() {
        showSearchLoadingDialog("");
    }

    @Override
    public void cancelGetMembersLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListSection(int section) {
        // Forwards the section chosen by the presenter to setSection in the parent class.
        setSection(section);
    }

    @Override
    public void setPresenter(ChatAtMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
