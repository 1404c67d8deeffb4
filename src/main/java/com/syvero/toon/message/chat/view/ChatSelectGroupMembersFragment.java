/*
 * Lets the user pick members of a group and returns their feed ids to the calling activity.
 * initView reads the arguments, inserts a hidden horizontal strip for chosen members above the
 * list, and asks the presenter for the group members, which arrive in showMembers. Tapping a row
 * in the full list, or a search hit, moves that feed into the strip, up to a limit. Tapping a chip
 * in the strip hands the member back to the presenter for rebuilding the full list. mRecyclerView
 * switches between the full-list adapter and the search adapter, so most paths first restore the
 * full-list adapter. The header's select button sends the chosen ids as "feeds" with RESULT_OK.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatChooseContactAdapter;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatRemoveGroupMemberContract;
import com.syvero.toon.message.chat.presenter.ChatRemoveGroupMemberPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

public class ChatSelectGroupMembersFragment extends ChooseWithSearchFragment implements ChatRemoveGroupMemberContract.View {
    private String mMyFeedId;
    private String mGroupId;
    private RecyclerView mRcvSelect;
    private SelectAdapter mSelectAdapter;
    private ChatChooseContactAdapter mTotalAdapter;
    private ChatRemoveGroupMemberContract.Presenter mPresenter;
    /**
     * Upper bound on selected members; it stays at 50 unless the arguments supply
     * "max_selector_count".
     */
    private int mMaxSelectorCount = MAX_COUNT;
    private String mMaxSelectorPromptMessage;
    static final private int MAX_COUNT = 50;

    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle("选择群组成员");
        builder.setRightButton(R.string.select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the strip's current contents; initRightText keeps this button disabled
                // while nothing is selected.
                onSelectMembers(mSelectAdapter.getList());
            }
        });

        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets a cancelled result before leaving, so the caller receives no ids.
                getActivity().setResult(Activity.RESULT_CANCELED);
                backFragment();
            }
        });
        return builder.build();
    }

    void initView(View view) {
        // Must run first, because the feed id and group id it reads are passed to getGroupMembers
        // at the end of this method.
        getBundleData();
        mHeader.setRightBtnEnable(false);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_chat_choose);
        mRcvSelect = new RecyclerView(getActivity());
        mRcvSelect.setBackgroundResource(R.color.c20);
        mRcvSelect.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mRcvSelect.setLayoutParams(params);
        // Index 0 places the strip above the layout's existing children.
        ll.addView(mRcvSelect, 0);
        LinearLayoutManager horizontalManger = new LinearLayoutManager(getActivity());
        horizontalManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvSelect.setLayoutManager(horizontalManger);
        mSelectAdapter = new SelectAdapter(getActivity(), null);
        mRcvSelect.setAdapter(mSelectAdapter);
        // Kept hidden until initRightText sees at least one selection.
        mRcvSelect.setVisibility(View.GONE);
        mTotalAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mTotalAdapter);
        mPresenter = new ChatRemoveGroupMemberPresenter(this);
        mPresenter.getGroupMembers(mMyFeedId, mGroupId);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyFeedId = bundle.getString("myFeedId");
            mGroupId = bundle.getString("talker");
            // Without arguments the ids stay null and the limit stays at MAX_COUNT.
            mMaxSelectorCount = bundle.getInt("max_selector_count", MAX_COUNT);
            mMaxSelectorPromptMessage = bundle.getString("max_selector_prompt_message");
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mTotalAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactFeed feed = mTotalAdapter.getItem(position);
                onSelectMember(feed);

            }
        });

        mSelectAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed tnpFeed = mSelectAdapter.getItem(position);
                onResetMember(tnpFeed);

            }
        });
        // Only onChatSendMessage leads to a selection; its group argument is ignored, and the
        // other two callbacks do nothing here.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> contactFeeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupChats) {

            }

            @Override
            public void onChatSendMessage(ContactFeed contactFeed, TNPFeedGroupChat groupChat) {
                onSelectMember(contactFeed);
            }
        });

        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                // The presenter resolves the touched letter against the current full list and
                // answers through setListSection, which scrolls to that row.
                mPresenter.setListSection(mTotalAdapter.getList(), s);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String search) {
        // Guards against calls that arrive before initView has created the presenter and the
        // adapter.
        if (mPresenter != null && mTotalAdapter != null) {
            mPresenter.obtainSearchResult(mTotalAdapter.getList(), search);
        }
    }

    @Override
    public void showMembers(List<ContactFeed> feedList) {
        if (feedList == null || feedList.size() == 0) {
            // A missing or empty member list shows the empty view, passing false where the search
            // path passes true.
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The list may still be showing the search adapter, so the full-list adapter is
            // restored before its data is replaced.
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter))
                mRecyclerView.setAdapter(mTotalAdapter);
            mTotalAdapter.replaceList(feedList);
        }
    }

    @Override
    public void showGetMemberLoadingDialog(String content) {
        showSearchLoadingDialog(content);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showSearchResult(String search, List<ContactFeed> searchFeeds) {
        if (searchFeeds == null || searchFeeds.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            // A reply for text the user has since changed is dropped. For example, results for
            // "ab" that arrive after the box already reads "abc" are not shown.
            if (TextUtils.equals(search, mEtSearch.getText().toString())) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(search);
                if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter))
                    mRecyclerView.setAdapter(mSearchAdapter);
                mSearchAdapter.setSearchResult(1, searchFeeds);
                // The letter index is hidden while search results are on screen.
                mLetterListView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void setListSection(int section) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(section, 0);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter))
            mRecyclerView.setAdapter(mTotalAdapter);
        // The empty view appears only when both lists are empty. If every member has been picked,
        // the full list is empty but the strip is not, so no empty view is shown.
        if(mTotalAdapter.getItemCount()==0&&mSelectAdapter.getItemCount()==0){
            mEmptyView.setVisibility(View.VISIBLE);
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    private void onSelectMember(ContactFeed tnpFeed) {
        if (tnpFeed != null) {
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter))
                mRecyclerView.setAdapter(mTotalAdapter);
            // The check is for equality. With the default limit of 50 and 50 already chosen, the
            // next tap shows the prompt and moves nothing. The prompt from the arguments is used
            // when it is non-empty, otherwise the default string.
            if (mSelectAdapter.getItemCount() == mMaxSelectorCount) {
                ToastUtil.showTextViewPrompt(!TextUtils.isEmpty(mMaxSelectorPromptMessage) ? mMaxSelectorPromptMessage : getContext().getString(R.string.over_group_member_notice));
            } else {
                // Removing the member from the full list keeps it from showing in both lists, and
                // the contains check keeps the strip free of duplicates.
                mTotalAdapter.remove(tnpFeed);
                if (!mSelectAdapter.getList().contains(tnpFeed))
                    mSelectAdapter.addListBeanAtEnd(tnpFeed);
                clearOnFocus();
                // Refreshes the strip's visibility, the button state and the count in the label
                // after each change.
                initRightText();
            }
        }
    }

    private void onResetMember(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            mSelectAdapter.remove(tnpFeed);
            // The member is not re-added to the adapter directly. It is appended to a copy of the
            // full list, and the whole list goes to the presenter's onRefresh together with the
            // user's feed id.
            List<TNPFeed> currentFeeds = new ArrayList<>();
            currentFeeds.addAll(mTotalAdapter.getList());
            currentFeeds.add(tnpFeed);
            mPresenter.onRefresh(currentFeeds, mMyFeedId);
            initRightText();
        }
    }

    private void initRightText() {
        int selectCount = mSelectAdapter.getList().size();
        // When the count is above zero and the strip is already visible, both the visibility and
        // the button are left as they are.
        if (selectCount > 0 && !mRcvSelect.isShown()) {
            mRcvSelect.setVisibility(View.VISIBLE);
            mHeader.setRightBtnEnable(true);
        } else if (selectCount <= 0) {
            mRcvSelect.setVisibility(View.GONE);
            mHeader.setRightBtnEnable(false);
        }
        // With three members selected, the label becomes the select text followed by "(3)".
        StringBuilder text = new StringBuilder(getResources().getText(R.string.select));
        if (selectCount > 0) { // 去掉默认显示数字
            text.append("(").append(selectCount).append(")");
        }
        if (mHeader.getRightButton() != null) {
            mHeader.getRightButton().setText(text.toString());
        }
    }

    @Override
    public void setPresenter(ChatRemoveGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Adapter for the strip of chosen members, showing one avatar chip per feed.
     */
    private class SelectAdapter extends BaseRecyclerAdapter<TNPFeed> {
        SelectAdapter(Context context, List<TNPFeed> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView icon = holder.get(R.id.img_icon);
            TextView tvName = holder.get(R.id.txt_name);
            // The name view stays hidden for every chip, although its text is still set.
            tvName.setVisibility(View.GONE);
            TNPFeed feed = getItem(position);
            if (feed != null) {
                tvName.setText(feed.getTitle());
                // The card type is resolved from the feed id and tag before the avatar loads.
                String cardType = MessageModel.getInstance().getCardType(feed.getFeedId(), feed.getTag());
                MessageModel.getInstance().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), icon);
            }

        }
    }

    private void onSelectMembers(List<TNPFeed> members) {
        Intent intent = new Intent();
        ArrayList<String> feeds = new ArrayList<>();
        // Collects only the feed ids, in the order they were added to the strip.
        for (TNPFeed tnFeed : members) {
            feeds.add(tnFeed.getFeedId());
        }
        intent.putStringArrayListExtra("feeds", feeds);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the right button's current enabled state through the header on each resume.
        if (mHeader.getRightButton().isEnabled()) {
            mHeader.setRightBtnEnable(true);
        } else {
            mHeader.setRightBtnEnable(false);
        }
    }
}
