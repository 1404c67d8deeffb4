/*
 * Shows a list of contacts or group chats passed in through the fragment arguments and sends the
 * message held in those arguments to the one the user picks. onCreateContentView reads the
 * arguments before building the list, and onStart hands the search text and a single result list
 * to the adapter. A pick in the adapter opens a confirm dialog. On confirm the message is sent,
 * the chosen chat may be opened, and setBackResult returns the chat identifiers and finishes the
 * host activity.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.bean.SearchCommonBean;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * 搜索更多页面
 */
public class ChatChooseSearchMoreFragment extends BaseFragment {

    /**
     * Argument key for the search text, which onStart passes to the adapter.
     */
    public static final String SEARCH_CONTENT = "searchContent";
    /**
     * Argument key for a SearchCommonBean whose object type selects a contact list (1) or a group
     * list (2).
     */
    public static final String CHAT_SEARCH_DATA = "chatSearchData";

    private List<ContactFeed> mContactFeeds;
    private List<SearchGroupInfoBean> mGroupChats;
    private String mSearchContent;
    private RecyclerView mRecyclerView;
    private ChatChooseSendSearchAdapter mAdapter;
    /**
     * Message to send, read from the "chatMsg" argument; while it is null, choosing a result does
     * nothing.
     */
    private CTNMessage mBean;
    /**
     * Read from "isOpenChat"; when true, the recipient's chat screen is opened after sending.
     */
    private boolean mIsOpenChat = false;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        builder.setTitle("搜索结果");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, unlike a completed send.
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        //跳转到此搜索页面时候需要的参数
        initDataFromFront();
        View view = View.inflate(getActivity(), R.layout.activity_chat_relay_search, null);
        //不显示
        view.findViewById(R.id.search_header).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_chat_relay);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before setViewListener registers on it and before onStart feeds
        // it.
        mAdapter = new ChatChooseSendSearchAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        //事件
        setViewListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置搜索内容
        mAdapter.setSearchContent(mSearchContent);
        //搜索结果：1 联系人，2 群聊
        SparseArray<List> sparseArray = new SparseArray<List>();
        // At most one list goes in, and contacts win: non-empty contacts plus three groups gives
        // key 1 only, while empty contacts plus three groups gives key 2; with neither, the
        // adapter gets an empty array.
        if (mContactFeeds != null && mContactFeeds.size() > 0) {
            sparseArray.put(1, mContactFeeds);
        } else if (mGroupChats != null && mGroupChats.size() > 0) {
            sparseArray.put(2, mGroupChats);
        }
        //设置数据源
        mAdapter.setSearchResult(sparseArray);
    }

    private void setViewListener() {
        mAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {

            @Override
            public void onGoChooseContact(List<ContactFeed> mContactFeeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> mChatGroups) {

            }

            /**
             * 当前页面只处理转发消息
             */
            @Override
            public void onChatSendMessage(ContactFeed bean, final TNPFeedGroupChat groupBean) {
                // Without a message or a recipient, no dialog is shown.
                if (mBean == null || (bean == null && groupBean == null)) return;
                final int chatType;
                String myFeedId;
                final String talker;
                // If both a contact and a group arrive, the contact is used.
                if (bean != null) {
                    // 52：单聊
                    chatType = 52;
                    myFeedId = bean.getMyFeedId();
                    talker = bean.getFeedId();
                } else {
                    // 53：群聊
                    chatType = 53;
                    myFeedId = groupBean.getMyFeedId();
                    // The group id is turned into the chat id used for sending and opening the
                    // chat.
                    talker = MsgUtils.rebuildChatId(groupBean.getGroupId());
                    // When the group bean has no own feed id, it is looked up from the group
                    // members by chat id.
                    if (TextUtils.isEmpty(myFeedId)) {
                        myFeedId = new ChatGroupMemberModel().getMyFeedIdByChatId(talker);
                    }
                }
                // Copied into a final local so that the anonymous dialog listener can capture it.
                final String finalMyFeedId = myFeedId;
                // Nothing is sent until the dialog is confirmed, and cancelling leaves the page
                // open.
                new ChatModel().showSendMessageDialog(getActivity(), "发送给:", chatType, finalMyFeedId, talker, mBean, new ChatDialogListener() {

                    @Override
                    public void onConfirmListener() {
                        new ChatModel().sendMessage(chatType, finalMyFeedId, talker, mBean);
                        ToastUtil.showOkToast("已发送");
                        //是否打开会话
                        if (mIsOpenChat) {
                            // The chat screen is started before setBackResult finishes this
                            // activity.
                            switch (chatType) {
                                case 52:
                                    new ChatModel().openChatSingleActivity(getActivity(), finalMyFeedId, talker, 0);
                                    break;
                                case 53:
                                    new ChatModel().openChatGroupActivity(getActivity(), finalMyFeedId, talker, 0);
                                    break;
                            }
                        }
                        // Runs whether or not a chat was opened, so every confirmed send ends this
                        // page with RESULT_OK.
                        setBackResult(chatType, finalMyFeedId, talker);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
            }
        });
    }

    /**
     * 回传会话数据，用来跳转到指定会话中
     *
     * @param chatType
     * @param myFeedId
     * @param talker
     */
    private void setBackResult(int chatType, String myFeedId, String talker) {
        // Extras carry chatType (52 single, 53 group), myFeedId and talker; setResult comes before
        // finish so the result is attached to the finishing activity.
        Intent intent = new Intent();
        intent.putExtra("chatType", chatType);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 接收前一页面跳转数据
     */
    private void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchContent = bundle.getString(SEARCH_CONTENT);
            // Uses a literal key, unlike the two public constants.
            mBean = (CTNMessage) bundle.getSerializable("chatMsg");

            SearchCommonBean commonBean = (SearchCommonBean) bundle.getSerializable(CHAT_SEARCH_DATA);
            if (commonBean != null) {
                // Any other object type leaves both lists null, so onStart shows an empty result.
                if (commonBean.getObjectType() == 1) {
                    mContactFeeds = (List<ContactFeed>) commonBean.getObject();
                } else if (commonBean.getObjectType() == 2) {
                    mGroupChats = (List<SearchGroupInfoBean>) commonBean.getObject();
                }
            }
            // Defaults to false when the key is absent.
            mIsOpenChat = bundle.getBoolean("isOpenChat", false);
        }
    }

}
