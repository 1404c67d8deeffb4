/*
 * Lets the user pick members of a group and delete them after a confirmation prompt. The feed and
 * group ids come from the fragment arguments, and the presenter loads the members into the full
 * list adapter. Tapping a member moves it from that list into a horizontal selection strip.
 * Tapping it in the strip hands it back to the presenter along with the remaining members. The
 * header's right button shows the selection count and is enabled only while something is selected.
 * It opens the prompt, and confirming asks the presenter to delete every selected member. Searches
 * go to the presenter with the full member list, and the results come back through
 * showSearchResult.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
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
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除群成员
 */
public class ChatRemoveGroupMemberFragment extends ChooseWithSearchFragment implements ChatRemoveGroupMemberContract.View {
    /**
     * Upper bound on the selection: once the strip holds exactly this many, onSelectMember refuses
     * further picks.
     */
    private static final int MAX_COUNT = 50;
    private String mMyFeedId;
    private String mGroupId;
    /**
     * Horizontal strip for the selection, built in code rather than inflated, and hidden while
     * nothing is selected.
     */
    private RecyclerView mRcvSelect;
    private SelectAdapter mSelectAdapter;// 选中的
    private ChatChooseContactAdapter mTotalAdapter;// 群成员列表适配器

    private ChatRemoveGroupMemberContract.Presenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        builder.setTitle("删除成员");
        // Deletes whatever the selection strip holds at click time; removeMemberDialog returns
        // without a prompt when it is empty.
        builder.setRightButton(R.string.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMemberDialog(mSelectAdapter.getList());
            }
        });
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment();
            }
        });
        return builder.build();
    }

    @Override
    void initView(View view) {
        // Must run first, because the member request at the end of this method uses the ids read
        // here.
        getBundleData();
        // Deletion stays disabled until initRightText sees at least one selected member.
        mHeader.setRightBtnEnable(false);

        LinearLayout llChoose = (LinearLayout) view.findViewById(R.id.ll_chat_choose);
        mRcvSelect = new RecyclerView(getActivity());
        mRcvSelect.setBackgroundResource(R.color.c20);
        mRcvSelect.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams recyclerViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRcvSelect.setLayoutParams(recyclerViewLayoutParams);
        // Index 0 places the selection strip above the other children of ll_chat_choose.
        llChoose.addView(mRcvSelect, 0);

        LinearLayoutManager horizontalManger = new LinearLayoutManager(getActivity());
        horizontalManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvSelect.setLayoutManager(horizontalManger);

        // Starts with no data; members are appended one by one by onSelectMember.
        mSelectAdapter = new SelectAdapter(getActivity(), null);
        mRcvSelect.setAdapter(mSelectAdapter);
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
            // The group id arrives under the "talker" key.
            mGroupId = bundle.getString("talker");
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        mTotalAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactFeed tnpFeed = mTotalAdapter.getItem(position);
                onSelectMember(tnpFeed);
            }
        });

        mSelectAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed tnpFeed = mSelectAdapter.getItem(position);
                onResetMember(tnpFeed);
            }
        });

        // Only onChatSendMessage is acted on. Picking a search hit selects that member just as a
        // tap in the full list does, and onSelectMember switches the list back from search
        // results.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> contactFeeds) {
                // ignore
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> searchGroupInfoBeanList) {
                // ignore
            }

            @Override
            public void onChatSendMessage(ContactFeed contactFeed, TNPFeedGroupChat tnpFeedGroupChat) {
                onSelectMember(contactFeed);
            }
        });

        // The touched letter goes to the presenter together with the full member list, and finding
        // the matching section is left to it.
        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int cho) {
                mPresenter.setListSection(mTotalAdapter.getList(), s);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String searchText) {
        //搜索群成员
        if (mPresenter != null && mTotalAdapter != null) {
            // Searches only among the loaded members. This is skipped before initView has created
            // the presenter and adapter.
            mPresenter.obtainSearchResult(mTotalAdapter.getList(), searchText);
        }
    }

    @Override
    public void showMembers(List<ContactFeed> memberFeeds) {
        // A null or empty member list shows the empty view instead of the list.
        if (memberFeeds == null || memberFeeds.size() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A search may have swapped in the search adapter, so the full list adapter is
            // restored before its data is replaced.
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
                mRecyclerView.setAdapter(mTotalAdapter);
            }
            mTotalAdapter.replaceList(memberFeeds);
        }
    }

    @Override
    public void showGetMemberLoadingDialog(String msg) {
        showSearchLoadingDialog(msg);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showSearchResult(String content, List<ContactFeed> searchBeans) {
        // An empty hit list shows the empty view even if the search text has changed since the
        // request.
        if (searchBeans == null || searchBeans.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        } else {
            // Results for text the user has already edited away are dropped, so a late answer
            // cannot overwrite the display for newer input.
            if (TextUtils.equals(content, mEtSearch.getText().toString())) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(content);
                if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                mSearchAdapter.setSearchResult(1, searchBeans);
                // The letter index is hidden while search results are shown.
                mLetterListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter is created directly in initView, so the instance passed here is not kept.
     */
    @Override
    public void setPresenter(ChatRemoveGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 滚动到指定的位置
     *
     * @param itemPosition
     */
    @Override
    public void setListSection(int itemPosition) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(itemPosition, 0);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // Switches back from search results to the full member list.
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mTotalAdapter);
        }
        // The empty view appears only when neither the remaining members nor the selection hold
        // anything.
        if (mTotalAdapter.getItemCount() == 0 && mSelectAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the right button's current enabled state after the fragment resumes.
        if (mHeader.getRightButton().isEnabled()) {
            mHeader.setRightBtnEnable(true);
        } else {
            mHeader.setRightBtnEnable(false);
        }
    }

    private void onSelectMember(ContactFeed tnpFeed) {
        if (tnpFeed != null) {
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
                mRecyclerView.setAdapter(mTotalAdapter);
            }
            // With 50 already selected, the pick is refused with a notice and nothing moves
            // between the lists.
            if (mSelectAdapter.getItemCount() == MAX_COUNT) {
                ToastUtil.showTextViewPrompt(R.string.over_group_member_notice);
            } else {
                // The member leaves the full list in every case, and the contains check keeps the
                // strip free of duplicates.
                mTotalAdapter.remove(tnpFeed);
                if (!mSelectAdapter.getList().contains(tnpFeed)) {
                    mSelectAdapter.addListBeanAtEnd(tnpFeed);
                }
                // The count label and button state then follow the new selection.
                clearOnFocus();
                initRightText();
            }
        }
    }

    private void onResetMember(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            mSelectAdapter.remove(tnpFeed);
            // The deselected member is appended to a copy of the remaining members, and the whole
            // list goes to the presenter's onRefresh with mMyFeedId instead of straight back into
            // mTotalAdapter.
            List<TNPFeed> tnpFeeds = new ArrayList<>();
            tnpFeeds.addAll(mTotalAdapter.getList());
            tnpFeeds.add(tnpFeed);
            mPresenter.onRefresh(tnpFeeds, mMyFeedId);
            initRightText();
        }
    }

    private void initRightText() {
        int selectCount = mSelectAdapter.getList().size();
        // The strip is revealed and the button enabled on the first pick, and at zero both are
        // hidden and disabled. Counts in between leave them as they are.
        if (selectCount > 0 && !mRcvSelect.isShown()) {
            mRcvSelect.setVisibility(View.VISIBLE);
            mHeader.setRightBtnEnable(true);
        } else if (selectCount <= 0) {
            mRcvSelect.setVisibility(View.GONE);
            mHeader.setRightBtnEnable(false);
        }
        StringBuilder sb = new StringBuilder(getResources().getText(R.string.delete));

        // With 2 selected, the label becomes the delete text followed by "(2)"; with none, it is
        // the plain delete text.
        if (selectCount > 0) {
            sb.append("(").append(selectCount).append(")");
        }
        if (mHeader.getRightButton() != null) {
            mHeader.getRightButton().setText(sb.toString());
        }
    }

    /**
     * Renders each selected member as an avatar only: the name view is hidden even though its text
     * is still set.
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
            ShapeImageView imgIcon = (ShapeImageView) holder.get(R.id.img_icon);
            TextView txtName = (TextView) holder.get(R.id.txt_name);
            txtName.setVisibility(View.GONE);
            TNPFeed tnpFeed = getItem(position);
            if (tnpFeed != null) {
                txtName.setText(tnpFeed.getTitle());
                // The card type is looked up from the feed id and tag, then passed to showAvatar
                // along with the avatar id.
                String cardType = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
                MessageModel.getInstance().showAvatar(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), imgIcon);
            }
        }
    }

    private void removeMemberDialog(List<TNPFeed> tnpFeedList) {
        if (tnpFeedList == null || tnpFeedList.size() == 0) {
            return;
        }
        // The prompt names at most three members, preferring a contact's remark name, then the
        // title, and otherwise nothing. With five selected, it lists the first three joined by
        // "、", then appends "等5位群成员" and the closing mark.
        int length = tnpFeedList.size() > 3 ? 3 : tnpFeedList.size();
        StringBuilder stringBuilder = new StringBuilder("确定要删除群成员");
        for (int i = 0; i < length; i++) {
            TNPFeed tnpFeed = tnpFeedList.get(i);
            String remarkName = "";
            if (tnpFeed instanceof ContactFeed) {
                remarkName = ((ContactFeed) tnpFeed).getRemarkName();
            }
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = tnpFeed.getTitle();
            }
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = "";
            }
            stringBuilder.append(remarkName);
            if (i != length - 1) {
                stringBuilder.append("、");
            }
        }
        if (tnpFeedList.size() > 3) {
            stringBuilder.append("等").append(tnpFeedList.size()).append("位群成员");
        }
        stringBuilder.append("?");
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), stringBuilder.toString(), getString(R.string.cancel), getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only result 1, the confirm button, triggers deletion, and it covers the
                        // whole selection, including members not named in the prompt.
                        if (result == 1) {//确定
                            mPresenter.deleteMembers(mMyFeedId, mGroupId, tnpFeedList);
                        }
                    }
                });
    }
}
