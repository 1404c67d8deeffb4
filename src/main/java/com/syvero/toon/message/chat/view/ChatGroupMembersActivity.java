/*
 * Shows every member of one group chat in a five-column grid with a search box, and sends member
 * taps and the add and remove items to a presenter. initDataFromFront reads the group and own feed
 * ids from the intent, initView builds the grid and creates the presenter, and each onStart asks
 * it for the group. The presenter answers through setMemberSize, setMemberFeed, showSearchResult
 * and changeMyFeedId. A search swaps the grid for the inherited result list until resetAdapter
 * brings the grid back. Sync notices for this group trigger a reload, and onDestroy releases the
 * presenter and the notice registration.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatGroupMemberContract;
import com.syvero.toon.message.chat.presenter.ChatGroupMemberPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;

import java.util.List;

public class ChatGroupMembersActivity extends ChooseWithSearchActivity implements ChatGroupMemberContract.View, OnNoticeEventListener {

    private GridView mGridView;
    private ChatGroupMemberContract.Presenter mPresenter;
    private String mGroupId;
    private String mMyFeedId;

    private ChatGroupMemberAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle("全部成员");
        builder.setRightButton("", null);
        // The header back button and onBackPressed both go to setBack, so leaving the screen is up
        // to the presenter.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setBack();
            }
        });
        return builder.build();
    }

    @Override
    void initView(View view) {
        // The inherited letter index is hidden here; only the grid and the search list are used.
        mLetterListView.setVisibility(View.GONE);
        mGridView = new GridView(this);
        mGridView.setNumColumns(5);
        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGridView.setVerticalScrollBarEnabled(false);
        // The padding is 12dp on the left, right and bottom, with none on top.
        mGridView.setPadding(ScreenUtil.dp2px(12.0F), 0, ScreenUtil.dp2px(12.0F), ScreenUtil.dp2px(12.0F));
        mGridView.setBackgroundResource(R.color.c20);
        mViewGroup.addView(mGridView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The search list gets the inherited search adapter but stays hidden until
        // showSearchResult has matching results.
        mRecyclerView.setAdapter(mSearchAdapter);
        mRecyclerView.setVisibility(View.GONE);

        // onStart, refreshAdapter, onBackPressed and onActivityResult use mPresenter without a
        // null check, so they rely on initView having run first.
        mPresenter = new ChatGroupMemberPresenter(this, this);

        // This registration is paired with the unregister call in onDestroy.
        MessageDocker.getInstance().registerSessionListener(this);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Only onChatSendMessage acts: tapping a search hit opens that member through the
        // presenter with the current feed id, and the other two callbacks do nothing.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<ContactFeed> result) {
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> result) {
            }

            @Override
            public void onChatSendMessage(ContactFeed searchGroupInfoBean, TNPFeedGroupChat chatGroup) {
                if (mPresenter != null) {
                    mPresenter.onGoToFrame(mMyFeedId, searchGroupInfoBean);
                }
            }
        });
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // A missing extra leaves the id null, and it is passed on as is to every presenter call.
        mGroupId = getIntent().getStringExtra("group_id");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The group is fetched again on every start, so returning from a child screen reloads the
        // members.
        mPresenter.getChatGroup(mGroupId, mMyFeedId);
    }

    @Override
    protected void obtainSearchResult(String search) {
        // mAdapter stays null until the first non-empty member list arrives, so a search typed
        // before then does nothing.
        if (mPresenter != null && mAdapter != null) {
            // The search runs over the list the grid last received, not over a fresh fetch.
            mPresenter.obtainSearchResult(mAdapter.getData(), search);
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
    public void showToast(String tips) {
        ToastUtil.showTextViewPrompt(tips);
    }

    @Override
    public void setMemberSize(int count) {
        // This replaces the header title with the count, so 12 members give "群成员(12)".
        mHeader.setTitle("群成员(" + count + ")");
    }

    @Override
    public void setMemberFeed(List<ContactFeed> tnpFeedList) {
        // On a null or empty list the grid is hidden and the adapter keeps its old data; the grid
        // is shown again by resetAdapter or by a later non-empty list while no search list shows.
        if (tnpFeedList == null || tnpFeedList.size() == 0) {
            mGridView.setVisibility(View.GONE);
            showEmptyView(false, R.string.chat_empty_contact);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        // While search results are showing, a refreshed list still updates the adapter but keeps
        // the grid hidden.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mGridView.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and reused; setData swaps its list and notifies the grid.
        if (mAdapter == null) {
            mAdapter = new ChatGroupMemberAdapter(this, tnpFeedList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(tnpFeedList);
        }
    }

    @Override
    public void showSearchResult(String search, List<ContactFeed> searchFeeds) {
        if (searchFeeds == null || searchFeeds.size() == 0) {
            mGridView.setVisibility(View.GONE);
            showEmptyView(true, R.string.chat_empty_contact);
            return;
        }

        // Results are applied only if the query still matches the search box, so if the user types
        // "ab" then "abc", a late reply for "ab" is dropped.
        if (TextUtils.equals(search, mEtSearch.getText().toString())) {
            mSearchAdapter.setSearchContent(search);
            mSearchAdapter.setSearchResult(1, searchFeeds);
            mEmptyView.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLetterListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetAdapter() {
        // This returns from search mode to the grid, with the letter index kept hidden.
        super.resetAdapter();
        mLetterListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAdapter() {
        // This asks for getGroupMembers, whereas onStart and the sync notices call getChatGroup.
        mPresenter.getGroupMembers(mGroupId, mMyFeedId);
    }

    @Override
    public void changeMyFeedId(String myFeedId) {
        // Later fetches, clicks and activity results use the new feed id.
        mMyFeedId = myFeedId;
    }

    /**
     * Left empty because initView builds the presenter directly.
     */
    @Override
    public void setPresenter(ChatGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * super is not called, so the system back key finishes nothing by itself.
     */
    @Override
    public void onBackPressed() {
        mPresenter.setBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(mMyFeedId, mGroupId, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // mPresenter is nulled so the null-checked notice and search paths skip their work after
        // destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mMyFeedId = null;
        mGroupId = null;
        mAdapter = null;
        MessageDocker.getInstance().unRegisterSessionListener(this);
        super.onDestroy();
    }

    @Override
    public void onSessionChanged(String sessionID) {

    }

    @Override
    public void onUnreadChanged(String sessionID) {

    }

    @Override
    public void onSyncGroutNotice(String sessionId) {
        // Notices for other sessions are ignored, and group and member notices both reload through
        // getChatGroup.
        if (TextUtils.equals(sessionId, mGroupId)) {
            if (mPresenter != null) {
                mPresenter.getChatGroup(mGroupId, mMyFeedId);
            }
        }
    }

    @Override
    public void onSyncGroutMemberNotice(String sessionId) {
        if (TextUtils.equals(sessionId, mGroupId)) {
            if (mPresenter != null) {
                mPresenter.getChatGroup(mGroupId, mMyFeedId);
            }
        }
    }

    @Override
    public void onImportantMessageEvent(int LEVEL) {

    }

    /**
     * Binds member feeds to grid cells, and each cell is either a member or one of the two action
     * items. The image config builder is shared and mutated on each bind, and option holds the
     * last built config.
     */
    private class ChatGroupMemberAdapter extends BaseAdapter {

        ToonDisplayImageConfig option;
        ToonDisplayImageConfig.Builder mBuilder;

        private Context mContext;
        private List<ContactFeed> mData;

        ChatGroupMemberAdapter(Context context, List<ContactFeed> data) {
            this.mContext = context;
            this.mData = data;

            // Images are cached in memory and on disk and decoded as RGB_565.
            mBuilder = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
        }

        public void setData(List<ContactFeed> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        public List<ContactFeed> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_operate_member, null);
            }

            ShapeImageView icon = ViewHolder.get(convertView, R.id.img_icon);
            TextView tvName = ViewHolder.get(convertView, R.id.txt_name);
            ImageView createIcon = ViewHolder.get(convertView, R.id.chat_group_create_icon);
            // Member data is bound again on each call, so a recycled cell always shows the current
            // item.
            final ContactFeed tnpFeed = (ContactFeed) getItem(position);
            if (tnpFeed != null) {

                // "-3" is the add-member item, "-6" the remove-member item
                if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {
                    // INVISIBLE hides the name but keeps its space in the layout.
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(2);
                    // All three image states are set to the add drawable, so it shows whichever
                    // state the loader ends in. Setting all three also overwrites what the shared
                    // builder kept from an earlier bind.
                    option = mBuilder.showImageOnLoading(R.drawable.chat_group_operate_add)
                            .showImageForEmptyUri(R.drawable.chat_group_operate_add)
                            .showImageOnFail(R.drawable.chat_group_operate_add)
                            .build();
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else if (TextUtils.equals(tnpFeed.getFeedId(), "-6")) {
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(2);
                    option = mBuilder.showImageOnLoading(R.drawable.chat_group_operate_remove)
                            .showImageForEmptyUri(R.drawable.chat_group_operate_remove)
                            .showImageOnFail(R.drawable.chat_group_operate_remove)
                            .build();
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    // The creator icon shows only while mPresenter exists and isChatGroupCreate is
                    // true for this feed id.
                    createIcon.setVisibility(mPresenter != null && mPresenter.isChatGroupCreate(tnpFeed.getFeedId()) ?
                            View.VISIBLE : View.GONE);
                    // The name falls back from remark name to title to "", so an empty remark and
                    // title "Ann" show "Ann".
                    String title = !TextUtils.isEmpty(tnpFeed.getRemarkName()) ? tnpFeed.getRemarkName() : tnpFeed.getTitle();
                    title = TextUtils.isEmpty(title) ? "" : title;
                    tvName.setText(title);
                    // The avatar is loaded through MessageModel using a card type derived from the
                    // feed id and tag.
                    String cardType = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
                    MessageModel.getInstance().showAvatar(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), icon);
                }

                // A new listener is set on each bind, capturing this position's feed so a recycled
                // icon routes its click correctly. Only the icon is clickable, and mPresenter is
                // not null-checked here.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {
                            // The whole adapter list goes to the contact chooser.
                            mPresenter.onGoToChooseContact(mMyFeedId, mGroupId, ChatGroupMemberAdapter.this.getData());
                        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-6")) {
                            mPresenter.onGoToRemoveChatGroupMember(mMyFeedId, mGroupId);
                        } else {
                            mPresenter.onGoToFrame(mMyFeedId, tnpFeed);
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
