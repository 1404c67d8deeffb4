/*
 * Screen for choosing group chats to attach to a forum group, acting as the view of a
 * ForumAddGroupChatContract presenter. initDataFromFront reads the card, group id and group name
 * from the intent and obtains the presenter. initDataForActivity asks the presenter to load chats,
 * which come back through showData. Tapping a row toggles its checked state in a local list and
 * enables the commit button only while at least one chat is checked. Commit hands off to the
 * presenter, and a separate row starts creating a new group chat.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAddGroupChatAdapter;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.presenter.ForumAddGroupChatPresenter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛群群聊功能添加群聊
 */
public class ForumAddGroupChatActivity extends BaseTitleActivity implements ForumAddGroupChatContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private ForumAddGroupChatContract.Presenter mPresenter;
    private LinearLayout createGroupChat;
    private RecyclerView groupChatListView;
    private ForumAddGroupChatAdapter chatAdapter;
    private String cardId;
    private String groupId;
    private String groupName;
    private TextView tv_my_group;
    /**
     * Local copy of the shown chats; its order matches the list given to the adapter, so click
     * positions index into it.
     */
    private List<TNPFeedGroupChat> mListForGroupChat = new ArrayList<>();
    private Map<Integer, Boolean> map = new HashMap<>();
    private int cnt = 0;
    /**
     * Guards the commit button: cleared after one commit and set again only through
     * setButtonEnable.
     */
    private boolean isEnable = true;
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder build = new Header.Builder(this, container);
        build.setTitle(R.string.choice_group_list).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        build.setRightButton(R.string.choice_group_list_commit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a GroupGroupChatAdd tracking event with the group id and name,
                // even when isEnable blocks the commit itself.
                try {
                    JSONObject json = new JSONObject();
                    json.put("group_id", groupId);
                    json.put("group_name",groupName);
                    ForumBuriedPointUtil.track("GroupGroupChatAdd",json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Further taps are ignored until the presenter calls setButtonEnable, so repeated
                // taps don't repeat the commit.
                if(isEnable) {
                    mPresenter.onRightButtonPressed();
                    isEnable = false;
                }
            }
        });
        return build.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardId = getIntent().getStringExtra("visitFeedId");
            groupId = getIntent().getStringExtra("beVisitFeedId");
            groupName = getIntent().getStringExtra("title");
            // The presenter comes from SpecialStartActivitiesUtil for ForumAddGroupChatPresenter;
            // without intent extras it stays null.
            mPresenter = (ForumAddGroupChatContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ForumAddGroupChatPresenter.class, this);
            mPresenter.initData(cardId, groupId, groupName);
        }
    }

    @Override
    public View onCreateContentView() {
        // Commit starts disabled until a chat is checked.
        setRightBtnEnable(false);//导航栏右侧按钮是否可用
        return initView();
    }

    private View initView() {
        View contentView = View.inflate(this, R.layout.forum_add_groupchat_view, null);
        tv_my_group = (TextView) contentView.findViewById(R.id.tv_my_group);
        groupChatListView = (RecyclerView) contentView.findViewById(R.id.lv_group_chat_forum_list);
        createGroupChat = (LinearLayout) contentView.findViewById(R.id.ll_create_new_group_chat);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Only the create-new row is wired here; onClick checks for its id.
        createGroupChat.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(ForumAddGroupChatContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_create_new_group_chat) {
            mPresenter.openCreateGroupChat();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showData(List<TNPFeedGroupChat> groupChatList) {
        // Null or empty results leave the current list and adapter untouched.
        if (groupChatList != null) {
            if (groupChatList.size() > 0) {
                if (mListForGroupChat.size() > 0) {
                    mListForGroupChat.clear();
                }
                mListForGroupChat.addAll(groupChatList);
                // The adapter is created once and refilled on later calls; the layout manager,
                // adapter and item listener are reset on every call.
                if (chatAdapter == null) {
                    chatAdapter = new ForumAddGroupChatAdapter(this, groupChatList);
                } else {
                    chatAdapter.replaceList(groupChatList);
                }
                groupChatListView.setLayoutManager(new LinearLayoutManager(this));
                groupChatListView.setAdapter(chatAdapter);
                chatAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void hideMyGroupText() {
        tv_my_group.setVisibility(View.GONE);
    }

    @Override
    public void showMyGroupText() {
        tv_my_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void setButtonEnable() {
        isEnable = true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TNPFeedGroupChat bean = mListForGroupChat.get(position);
        if (bean != null) {
            // "2" marks a checked chat and "1" an unchecked one. Checking is refused with a toast
            // when the presenter reports the maximum reached, while unchecking is always allowed.
            if (TextUtils.equals(bean.getChecked(),"2")) {
                bean.setChecked("1");
            } else {
                if (mPresenter.isGroupChatMax()) {
                    ToastUtil.showTextViewPrompt(R.string.forum_add_group_chat_max);
                    return;
                }
                bean.setChecked("2");
            }
            // The count is rebuilt from the whole list on each click, e.g. two checked chats give
            // cnt 2 and enable commit, and unchecking both brings it to 0 and disables it.
            cnt = 0;
            for (TNPFeedGroupChat mapBean : mListForGroupChat) {
                if("2".equals(mapBean.getChecked())){
                    cnt++;
                }
            }
            if(cnt <= 0){
                setRightBtnEnable(false);
            } else {
                setRightBtnEnable(true);
            }
            // The changed bean is written back into the adapter and only that row is redrawn.
            chatAdapter.replaceItem(bean, position);
            chatAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list and map are emptied and dropped before the presenter's own cleanup.
        cnt = 0;
        mListForGroupChat.clear();
        mListForGroupChat = null;
        map.clear();
        map = null;
        mPresenter.onDestroyPresenter();
    }
}
