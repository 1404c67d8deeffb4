/*
 * Lets the user join a group chat by choosing one of their own feeds to join as. The arguments
 * supply the group id, an optional invite source feed and a join type. The presenter uses these to
 * load the group details and the user's feeds, which come back through showChatGroupInfo and
 * showMyFeedList. Tapping a grid item makes it the choice, except the item with feed id -3, which
 * opens feed creation. The header's join button looks up the invite source feed and passes its
 * title with the choice to the presenter.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatJoinGroupFromQrCodeAdapter;
import com.syvero.toon.message.chat.contract.ChatGroupJoinByQrCodeContract;
import com.syvero.toon.message.chat.presenter.ChatGroupJoinByQrCodePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Description :二维码扫描加入群聊
 */
public class ChatGroupJoinByQrCodeFragment extends BaseFragment implements ChatGroupJoinByQrCodeContract.View {

    /**
     * Argument keys for the invite source feed id and the join type. The group id is read under
     * the literal key group_id.
     */
    public static String INVITE_SOURCE_FEED_ID = "inviteSourceFeed";
    public static String JOIN_CHAT_GROUP_TYPE = "joinChatGroupType";

    private GridView mGridView;
    private ChatJoinGroupFromQrCodeAdapter mAdapter;
    private ShapeImageView mGroupHeadIv;
    private TextView mGroupNameTv;
    private TextView mMembersTv;

    private ChatGroupJoinByQrCodeContract.Presenter mPresenter;

    private String mInviteSourceFeedId;
    private String mGroupId;

    /**
     * Join type from the arguments, 0 when absent. Type 1 lets the joining feed act as its own
     * invite source.
     */
    private int mJoinType = 0;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder headerBuilder = new Header.Builder(getActivity(), headerLayout);
        headerBuilder.setTitle(R.string.toobar_chat_group);
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        headerBuilder.setRightButton(R.string.join_chat_group,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Join does nothing until showMyFeedList has built the adapter, or while
                        // no feed is chosen. A chosen feed with an empty id shows a failure toast
                        // instead.
                        if (mAdapter == null) {
                            return;
                        }
                        TNPFeed tnpFeed = mAdapter.getCurrentIndex();
                        if (tnpFeed != null) {
                            if (!TextUtils.isEmpty(tnpFeed.getFeedId())) {
                                joinToGroupChat(tnpFeed.getFeedId());
                            } else {
                                ToastUtil.showTextViewPrompt("操作失败");
                            }
                        }
                    }
                });
        return headerBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The arguments must be read before initView, because initView passes the group id, join
        // type and invite source straight to the presenter.
        getBundleData();
        View view = View.inflate(
                getActivity(), R.layout.activity_join_chat_group_from_qrcode, null);
        initView(view);//初始化视图
        return view;
    }

    private void initView(View view) {
        mGroupHeadIv = (ShapeImageView) view.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) view.findViewById(R.id.txt_name);
        mMembersTv = (TextView) view.findViewById(R.id.txt_personnum);
        mGridView = (GridView) view.findViewById(R.id.gridview_mycards);

        mPresenter = new ChatGroupJoinByQrCodePresenter(getActivity(), this);

        // Both loads start as soon as the views are found.
        mPresenter.getChatGroup(mGroupId);
        mPresenter.getAllMyFeed(mJoinType,mInviteSourceFeedId);

        setViewListener();
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("group_id");
            mInviteSourceFeedId = bundle.getString(INVITE_SOURCE_FEED_ID);
            mJoinType = bundle.getInt(JOIN_CHAT_GROUP_TYPE, 0);
        }
    }

    private void setViewListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter == null) {
                    return;
                }
                TNPFeed tnpFeed = (TNPFeed) mAdapter.getItem(position);
                // The -3 item opens feed creation instead of becoming the choice. Any other item
                // becomes the current index that the join button reads.
                if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {//添加个人feed
                    mPresenter.onGoToCreateFeed(getActivity());
                } else {
                    mAdapter.setCurrentIndex(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showJoinChatGroupDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void cancelJoinChatGroupDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showJoinChatGroupToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void showChatGroupInfo(TNPFeedGroupChat groupChat) {
        // A null group or blank name shows the default name, and a blank image passes an empty id.
        // The member count is written only when it is above 0.
        mGroupNameTv.setText(groupChat == null || TextUtils.isEmpty(groupChat.getGroupName()) ? "群聊" : groupChat.getGroupName());
        MessageModel.getInstance().showAvatar(null, "15", groupChat == null || TextUtils.isEmpty(groupChat.getGroupHeadImage()) ? "" : groupChat.getGroupHeadImage(), true, mGroupHeadIv);
        if (groupChat != null && groupChat.getCurrNum() > 0)
            mMembersTv.setText("(" + groupChat.getCurrNum() + "人)");
    }

    @Override
    public void showMyFeedList(List<TNPFeed> tnpFeedList) {
        // Only the first list builds the adapter. Later calls keep the existing adapter and ignore
        // the new list.
        if(mAdapter == null){
            mAdapter = new ChatJoinGroupFromQrCodeAdapter(getActivity(), tnpFeedList,0);
            mGridView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setPresenter(ChatGroupJoinByQrCodeContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // The presenter is shut down and set to null first, so lookup callbacks arriving after
        // destruction find null and return.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mGroupHeadIv = null;
        mGroupNameTv = null;
        mMembersTv = null;
        mGridView = null;
        mAdapter = null;
        mInviteSourceFeedId = null;
        mGroupId = null;
        super.onDestroy();
    }

    private void joinToGroupChat(final String myFeedId) {
        if (TextUtils.isEmpty(myFeedId)) return;
        // Example: with mJoinType 1, no invite source argument and chosen feed f1, f1 is looked up
        // and passed as both the joining feed and the invite source.
        if (mJoinType == 1) {
            if(TextUtils.isEmpty(mInviteSourceFeedId)) {
                mInviteSourceFeedId = myFeedId;
            }
        }
        MessageModel.getInstance().obtainFeed(mInviteSourceFeedId, new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed result) {
                if (mPresenter == null) {
                    return;
                }
                // The joining feed, group id, invite source, that feed's title and the join type
                // all go to the presenter.
                mPresenter.addMembersToChatGroup(myFeedId, mGroupId, mInviteSourceFeedId,result.getTitle(),mJoinType);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mPresenter == null) {
                    return;
                }
                // A failed lookup shows the failure toast, and the join is not attempted.
                showJoinChatGroupToast(getActivity().getResources().getString(R.string.option_fail));
            }
        });
    }
}
