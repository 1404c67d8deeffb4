/*
 * Lists the members of one group so the user can pick one, and hands that pick to the presenter's
 * transfer call. The arguments give the feed id, the group id (under the key "talker") and a
 * choose type; type 1 sets the transfer title. Members come back through showMembers. Search
 * passes the loaded member list to the presenter and shows matches through showSearchResult, and
 * resetAdapter restores the full list. Touching the letter index asks the presenter for a section,
 * and the answer comes back through setListSection.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.message.chat.adapter.ChatChooseContactAdapter;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatChooseGroupMemberContract;
import com.syvero.toon.message.chat.presenter.ChatChooseGroupMemberPresenter;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Description  选择群成员进行转让
 */

public class ChatChooseGroupMemberFragment extends ChooseWithSearchFragment implements ChatChooseGroupMemberContract.View {
    /**
     * Argument key for the choose type, public so callers can fill the bundle with it.
     */
    public static String CHAT_CHOOSE_MEMBER_TYPE = "chatChooseMemberType";
    private ChatChooseGroupMemberContract.Presenter mPresenter;
    private ChatChooseContactAdapter mAdapter;
    private String mMyFeedId;
    private String mGroupId;
    /**
     * Defaults to 0 when absent; only 1 changes the header.
     */
    private int mChooseType;

    @Override
    protected Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(getActivity(), parentView);
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        return builder.build();
    }

    @Override
    void initView(View view) {
        getBundleData();
        initHeader();
        mAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ChatChooseGroupMemberPresenter(this);
        // Members of mGroupId are requested as seen from mMyFeedId; both are null if no arguments
        // were given.
        mPresenter.getGroupMembers(mMyFeedId, mGroupId);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyFeedId = bundle.getString("myFeedId");
            mGroupId = bundle.getString("talker");
            mChooseType = bundle.getInt(CHAT_CHOOSE_MEMBER_TYPE);
        }
    }

    private void initHeader() {
        if (mChooseType == 1) {
            // Any type other than 1 keeps the empty title set in onCreateHeader.
            mHeader.setTitle(getActivity().getResources().getString(R.string.chat_choose_transfer));
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    // The tapped member becomes the transfer target for this group and feed.
                    mPresenter.onTransferGroup(mMyFeedId, mGroupId, mAdapter.getItem(position));
                }
            }
        });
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
                    // From the search list the picked contact is the target, and the group chat
                    // argument is ignored.
                    mPresenter.onTransferGroup(mMyFeedId, mGroupId, mFeed);
                }
            }
        });
        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int arg2) {
                // The presenter finds the section for letter s in the current list and reports it
                // through setListSection; the presenter is not null-checked here.
                mPresenter.setListSection(mAdapter.getList(), s);
            }
        });
    }

    @Override
    public void setPresenter(ChatChooseGroupMemberContract.Presenter presenter) {

    }

    @Override
    protected void obtainSearchResult(String inputData) {
        if (mAdapter != null && mPresenter != null) {
            // The search is given the members already loaded, not fetched again; it is skipped
            // after onDestroyView has cleared both fields.
            mPresenter.obtainSearchResult(mAdapter.getList(), inputData);
        }
    }

    @Override
    public void showMembers(List<ContactFeed> feeds) {
        if (feeds == null || feeds.size() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceList(feeds);
        }
    }

    @Override
    public void showGetMemberLoadingDialog(String resId) {
        showSearchLoadingDialog(resId);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListSection(int section) {
        setSection(section);
    }

    @Override
    public void showSearchResult(String inputData, List<ContactFeed> feeds) {
        if (feeds == null || feeds.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            String search = mEtSearch.getText().toString();
            // Stale replies are dropped when the box text has moved on from inputData.
            if (TextUtils.equals(inputData, search)) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(inputData);
                if (mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter) {
                    //do nothing
                } else {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                mSearchAdapter.setSearchResult(1, feeds);
                // The letter index is hidden while search results are shown.
                mLetterListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重置
     */
    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        if (mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter) {
            //do nothing
        } else {
            // The member adapter is reattached only if the search adapter replaced it.
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter.getItemCount() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and the adapter dropped before the base view teardown runs.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        super.onDestroyView();
    }

}
