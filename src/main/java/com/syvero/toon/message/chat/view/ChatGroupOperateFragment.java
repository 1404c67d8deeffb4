/*
 * Runs the group chat settings screen and hands every user action to a ChatGroupOperatePresenter,
 * built with this fragment as its view. The presenter reports back through the contract's view
 * methods, which set the name, mute and pin boxes, member grid, transfer entry, toasts and
 * dialogs. The feed id and talker read from the arguments go into nearly every presenter call;
 * changeMyFeedId can replace the feed id later. The screen reloads its data on each onStart, after
 * a transfer returns, and when MessageDocker reports a group or member sync for this chat. Request
 * codes sent with launched screens are matched in onActivityResult to apply what those screens
 * return.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.recyclerview.FullyGridLayoutManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatGroupOperateContract;
import com.syvero.toon.message.chat.presenter.ChatGroupOperatePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊设置fragment
 */
public class ChatGroupOperateFragment extends BaseFragment implements ChatGroupOperateContract.View, View.OnClickListener, OnNoticeEventListener {
    /**
     * Extra key that onActivityResult reads the new group name from when the rename screen
     * returns.
     */
    public static final String CHAT_GROUP_NAME = "chatGroupName";
    /**
     * These request codes travel through the presenter to the screens it opens and are matched
     * again in onActivityResult.
     */
    private static final int CHAT_GROUP_CHANGE_GROUP_NAME = 10001;//修改群名称
    private static final int CHAT_GROUP_OPERATE_MEMBER = 10003;// 群成员操作
    private static final int CHAT_GROUP_ADD_MEMBER = 10004;// 添加群成员
    private static final int CHAT_GROUP_TRANSFER = 10005;// 转让群主

    private RelativeLayout mRlChatGroupQrCode;
    private RelativeLayout mTvChatGroupMember;
    private TextView mTvSetChatBackGround;
    private CheckBox mDisturbCheck;
    private CheckBox mChatTopCheck;
    private TextView mTvTransferGroup;
    private RippleView mDeleteOldMsg;
    private RippleView mQuitGroupChat;

    private RecyclerView mGvGroupMember;

    private ChatGroupOperateContract.Presenter mChatOperatePresenter;

    private TextView mTvReport;

    private LinearLayout mLlChatGroupName;
    private TextView mTvChatGroupName;
    private TextView mTvChatFiles;
    private ChatGroupMemberAdapter mAdapter;

    /**
     * Chat id of the group; it is passed to the presenter as is and only run through
     * MsgUtils.rebuildChatId when compared with sync notice ids.
     */
    private String mTalker;
    private String mFeedId;
    /**
     * Counts taps on the header title; it is reset to zero in initDataFromFront and again each
     * time the count passes 20.
     */
    private int mClickCount =0;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The header's back button and onBackPress both call setResultDataBack, so both exits
        // report the result the same way.
        Header.Builder header = new Header.Builder(getActivity(), headerLayout);
        header.setTitle(R.string.setting);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatOperatePresenter.setResultDataBack();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        // The arguments must be read before the presenter and listeners exist, because every
        // presenter call made from here on uses mFeedId and mTalker.
        initDataFromFront();
        View view = View.inflate(getActivity(), R.layout.chat_group_operate_view, null);
        mChatOperatePresenter = new ChatGroupOperatePresenter(getActivity(), this);
        initView(view);
        initListener();
        // Registered here and unregistered in destroyView, so sync notices only arrive while the
        // view exists.
        MessageDocker.getInstance().registerSessionListener(this);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the screen refreshes when the user returns
        // from any screen opened from here.
        setChatGroupOperateInfo();
    }

    private void initDataFromFront() {
        mClickCount = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both stay null when there are no arguments or the keys are missing, and null values
            // are passed on to the presenter.
            mFeedId = bundle.getString("myFeedId");
            mTalker = bundle.getString("talker");
        }
    }

    public void initView(View view) {

        mLlChatGroupName = (LinearLayout) view.findViewById(R.id.chat_operate_chat_name_ll);
        mTvChatGroupName = (TextView) view.findViewById(R.id.chat_operate_group_name);
        mRlChatGroupQrCode = (RelativeLayout) view.findViewById(R.id.rl_operate_group_qrcode);
        mTvChatGroupMember = (RelativeLayout) view.findViewById(R.id.chat_operate_more_member);
        mTvSetChatBackGround = (TextView) view.findViewById(R.id.chat_operate_set_background);
        mDisturbCheck = (CheckBox) view.findViewById(R.id.cb_chat_operate_set_disturb);
        mChatTopCheck = (CheckBox) view.findViewById(R.id.cb_chat_operate_set_top);
        mTvTransferGroup = (TextView) view.findViewById(R.id.tv_chat_transfer_group);
        mTvChatFiles = (TextView) view.findViewById(R.id.chat_operate_resources);
        mTvReport = (TextView) view.findViewById(R.id.chat_operate_report_tv);
        mDeleteOldMsg = (RippleView) view.findViewById(R.id.ripple_view_chat_operate_delete_info);
        mQuitGroupChat = (RippleView) view.findViewById(R.id.ripple_view_chat_operate_quit_group);
        // The quit row's ripple gets the same c14 colour used for the confirm button in both
        // dialogs.
        mQuitGroupChat.setRippleColor(R.color.c14);

        mGvGroupMember = (RecyclerView) view.findViewById(R.id.gv_chat_group_member);
        // Lays the member avatars out in a grid five columns wide.
        mGvGroupMember.setLayoutManager(new FullyGridLayoutManager(getActivity(), 5));

        mLlChatGroupName.setOnClickListener(this);
        mRlChatGroupQrCode.setOnClickListener(this);
        mTvChatGroupMember.setOnClickListener(this);
        mTvSetChatBackGround.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
        mTvChatFiles.setOnClickListener(this);
        mTvTransferGroup.setOnClickListener(this);

        // The title listener is only attached if the header already exists when initView runs.
        if (mHeader != null){
            mHeader.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCount++;
                    // The check is strictly greater than 20, so the 21st tap opens the chat data
                    // screen with an empty feed id, and the count then starts again from zero.
                    if (mClickCount >20) {
                        mChatOperatePresenter.openChatDBDataActivity("", mTalker);
                        mClickCount = 0;
                    }
                }
            });
        }
    }

    /**
     * 加载群聊设置信息
     */
    private void setChatGroupOperateInfo() {
        mChatOperatePresenter.getChatGroupInfo(mFeedId, mTalker);
    }

    @Override
    public void onClick(View v) {
        // Every row action here needs a live presenter that confirms the group still exists;
        // otherwise the click is silently ignored.
        if (mChatOperatePresenter == null || !mChatOperatePresenter.checkChatGroupExist(mTalker)) {
            return;
        }
        if (v.getId() == R.id.chat_operate_chat_name_ll) {
            mChatOperatePresenter.changeGroupName(mFeedId, mTalker, CHAT_GROUP_CHANGE_GROUP_NAME);

        } else if (v.getId() == R.id.rl_operate_group_qrcode) {
            mChatOperatePresenter.onGoChatGroupQrCode(mFeedId, mTalker);

        } else if (v.getId() == R.id.chat_operate_more_member) {
            // The member list screen is opened with the fixed value 53 and the member request
            // code, so its result comes back to the CHAT_GROUP_OPERATE_MEMBER branch.
            mChatOperatePresenter.onGoChatGroupMember(mFeedId, mTalker, 53, CHAT_GROUP_OPERATE_MEMBER);

        } else if (v.getId() == R.id.chat_operate_set_background) {
            mChatOperatePresenter.onSetChatBackground(mTalker);

        } else if (v.getId() == R.id.chat_operate_report_tv) {
            // Report is sent with the fixed type string "4" together with the feed and talker.
            mChatOperatePresenter.reportClickListener(mFeedId, mTalker, "4");

        } else if (v.getId() == R.id.chat_operate_resources) {
            mChatOperatePresenter.openChatFiles(mTalker, mFeedId);

        } else if (v.getId() == R.id.tv_chat_transfer_group) {
            mChatOperatePresenter.onGoToTransfer(mFeedId, mTalker, CHAT_GROUP_TRANSFER);

        }
    }

    private void initListener() {
        // A CheckBox toggles itself before its click listener runs, so isChecked here is the state
        // the user just asked for, not the old one.
        mDisturbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatOperatePresenter.setDisturbStatus(mFeedId, mTalker, mDisturbCheck.isChecked());
            }
        });
        mChatTopCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatOperatePresenter.setTopChat(mFeedId, mTalker, mChatTopCheck.isChecked());
            }
        });
        // Quit and clear history act when the ripple animation ends rather than on the raw click,
        // and repeat the group existence check because they skip onClick.
        mQuitGroupChat.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (mChatOperatePresenter == null || !mChatOperatePresenter.checkChatGroupExist(mTalker)) {
                    return;
                }
                showExitPop();
            }
        });
        mDeleteOldMsg.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (mChatOperatePresenter == null || !mChatOperatePresenter.checkChatGroupExist(mTalker)) {
                    return;
                }
                showPop();
            }
        });
    }

    /**
     * Left empty because onCreateContentView builds the presenter itself.
     */
    @Override
    public void setPresenter(ChatGroupOperateContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down and set to null first; the dialog callbacks and the adapter
        // check for null before using it.
        if (mChatOperatePresenter != null) {
            mChatOperatePresenter.onDestroyPresenter();
            mChatOperatePresenter = null;
        }
        // destroyView unregisters the session listener and drops the view references.
        destroyView();
        super.onDestroyView();
    }

    @Override
    public void setChatCheckStatus(boolean isOpen) {
        mDisturbCheck.setChecked(isOpen);
    }

    @Override
    public void setChatTopStatus(boolean isTop) {
        mChatTopCheck.setChecked(isTop);
    }

    @Override
    public void setChatGroupName(String groupName) {
        mTvChatGroupName.setText(groupName);
    }

    @Override
    public void setChatGroupMembers(List<TNPFeed> groupMembers, boolean isShowMore) {
        // The "more members" row is shown only when the presenter says more exist, and its
        // visibility is set only when it actually changes.
        int visible;
        if (isShowMore) {
            visible = View.VISIBLE;
        } else {
            visible = View.GONE;
        }
        if (mTvChatGroupMember.getVisibility() != visible) {
            mTvChatGroupMember.setVisibility(visible);
        }
        // The adapter is made on the first call and bound to the grid; later calls hand it the new
        // list through replaceList.
        if (mAdapter == null) {
            mAdapter = new ChatGroupMemberAdapter(getActivity(), groupMembers);
            mGvGroupMember.setAdapter(mAdapter);
        } else {
            mAdapter.replaceList(groupMembers);
        }
    }

    @Override
    public void showGroupTransferView(boolean isShow) {
        mTvTransferGroup.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(int status, String text) {
        // Empty or null text shows nothing. Status -1 shows an error toast, 0 a plain prompt, 1 a
        // success toast, and any other value shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        switch (status) {
            case -1:
                ToastUtil.showErrorToast(text);
                break;
            case 0:
                ToastUtil.showTextViewPrompt(text);
                break;
            case 1:
                ToastUtil.showOkToast(text);
                break;
            default:
                break;
        }
    }

    @Override
    public void showOperateLoadingDialog(String text) {
        showLoadingDialog(true, text);
    }

    @Override
    public void cancelOperateLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showQuitChatGroupFailDialog() {
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null, "群聊退出失败");
    }

    @Override
    public void showOverMembersSizeDialog() {
        showOverDialog();
    }

    @Override
    public void showLoadingDialog(String content) {
        // The flag map asks the base loading dialog for FLAG_ALT_FOCUSABLE_IM, unlike
        // showOperateLoadingDialog, which passes no flags.
        Map<String, Object> flag = new HashMap<>();
        flag.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        showLoadingDialog(true, content, flag);
    }

    @Override
    public void cancelLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void changeMyFeedId(String myFeedId) {
        // Later presenter calls and dialog actions use this feed id instead of the one from the
        // arguments.
        mFeedId = myFeedId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests from 199 back to RESULT_OK only pass on to the presenter; the branches below
        // read data from the returned Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 199) {
            mChatOperatePresenter.backFromSingleAdd();

        } else if (resultCode == Activity.RESULT_OK && requestCode == CHAT_GROUP_CHANGE_GROUP_NAME) {
            if (data != null) {
                String groupName = data.getStringExtra(CHAT_GROUP_NAME);
                mTvChatGroupName.setText(groupName);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == CHAT_GROUP_OPERATE_MEMBER) {
            // The returned list is passed to deleteMembers only when the Intent and its
            // serializable extra are both present.
            if (data != null && data.getSerializableExtra("chat_group_member_feeds") != null) {
                List<TNPFeed> feeds = (List<TNPFeed>) data.getSerializableExtra("chat_group_member_feeds");
                mChatOperatePresenter.deleteMembers(mFeedId, mTalker, feeds);
            }

        } else if(requestCode == CHAT_GROUP_ADD_MEMBER && resultCode == 13 && data != null) {
            String inputFeedIds = data.getStringExtra("chat_group_member_feedIds");
            List<String> joinFeedId = new ArrayList<>();
            // The ids come back as one comma separated string, for example "a,b" gives ["a","b"];
            // an empty or missing string sends no add request at all.
            if (!TextUtils.isEmpty(inputFeedIds)) {
                String[] feed_str = inputFeedIds.split(",");
                joinFeedId.addAll(Arrays.asList(feed_str));
                mChatOperatePresenter.addNewMemberToGroup(mFeedId, mTalker, joinFeedId);
            }

        } else if (requestCode == CHAT_GROUP_TRANSFER && resultCode == Activity.RESULT_OK) {
            // After a transfer the whole settings view is reloaded, since the owner and which
            // entries apply may have changed.
            setChatGroupOperateInfo();

        }
    }

    public void showPop() {
        // Confirms clearing the history; only a result of 1 from the dialog clears it, and the
        // clear call gets an empty feed id with the talker.
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_chat_group_record_hint), getString(R.string.cancel),
                getString(R.string.delete), 0, getActivity().getResources().getColor(R.color.c14), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (1 == result) {
                            if (mChatOperatePresenter != null) {
                                mChatOperatePresenter.onClearGroupChatMessages("", mTalker);
                            }
                        }
                    }
                });
    }

    public void showExitPop() {
        // Confirms leaving the group; even after confirmation, the quit call is made only when the
        // network is up.
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.remove_and_quit_chat_group_hint), getString(R.string.cancel),
                getString(R.string.chat_exit), 0, getActivity().getResources().getColor(R.color.c14), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (1 == result) {
                            // Without a network a toast is shown and the quit is abandoned before
                            // the presenter is reached.
                            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                                ToastUtil.showVerboseToast(getActivity().getString(R.string.message_no_net_hint));
                                return;
                            }
                            if (mChatOperatePresenter != null) {
                                mChatOperatePresenter.onQuitChatGroup(mFeedId, mTalker);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onBackPress() {
        // Reports the result just as the header back button does before the back press is passed
        // on.
        mChatOperatePresenter.setResultDataBack();
        return false;
    }

    private void destroyView() {
        // Unregistering first stops sync notices from reaching this fragment after its views are
        // released.
        MessageDocker.getInstance().unRegisterSessionListener(this);
        mLlChatGroupName = null;
        mTvChatGroupName = null;
        mRlChatGroupQrCode = null;
        mTvChatGroupMember = null;
        mTvSetChatBackGround = null;
        mDisturbCheck = null;
        mTvReport = null;
        mDeleteOldMsg = null;
        mQuitGroupChat = null;
        mDisturbCheck = null;
    }

    /*************************
     * 消息监听
     ***********************/
    @Override
    public void onSessionChanged(String sessionId) {
    }

    @Override
    public void onUnreadChanged(String sessionId) {

    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        // Group ids in notices use the rebuilt form of the chat id, so mTalker goes through
        // rebuildChatId before the compare; notices for other groups are ignored.
        if (TextUtils.equals(groupId, MsgUtils.rebuildChatId(mTalker))) {
            setChatGroupOperateInfo();
        }
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
        // A member change for this group reloads the full settings view, which sends a new member
        // list back through setChatGroupMembers.
        if (TextUtils.equals(groupId, MsgUtils.rebuildChatId(mTalker))) {
            setChatGroupOperateInfo();
        }
    }

    @Override
    public void onImportantMessageEvent(int type) {

    }

    private void showOverDialog() {
        // Shown when the presenter reports that the member count is over the limit; the dialog has
        // no buttons.
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null,
                getString(R.string.tv_groupchat_notice));
    }

    /**
     * Binds the member grid; besides real members, the list may hold marker entries with feed id
     * "-3" or "-6" that draw add and remove tiles.
     */
    private class ChatGroupMemberAdapter extends BaseRecyclerAdapter<TNPFeed>{
        private ToonDisplayImageConfig option;
        /**
         * One builder serves every bind. Each marker branch sets all three placeholder images
         * again before calling build, so a tile never keeps the other marker's drawable. Images
         * are cached in memory and on disk and decoded as RGB_565, which takes two bytes per
         * pixel.
         */
        private ToonDisplayImageConfig.Builder mBuilder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);

        ChatGroupMemberAdapter(Context context, List<TNPFeed> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            ShapeImageView icon = holder.get(R.id.img_icon);
            TextView tvName = holder.get(R.id.txt_name);
            ImageView createIcon = holder.get(R.id.chat_group_create_icon);

            final TNPFeed member = getItem(position);
            if(member != null){
                // The "-3" marker hides the name and the owner badge, sets shape type 4 and shows
                // the add drawable as its image.
                if(TextUtils.equals(member.getFeedId(), "-3")) {
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(4);
                    option = mBuilder.showImageOnLoading(R.drawable.chat_group_operate_add).showImageForEmptyUri(R.drawable.chat_group_operate_add)
                            .showImageOnFail(R.drawable.chat_group_operate_add).build();
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else if(TextUtils.equals(member.getFeedId(), "-6")) {
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(4);
                    option = mBuilder.showImageOnLoading(R.drawable.chat_group_operate_remove).showImageForEmptyUri(R.drawable.chat_group_operate_remove)
                            .showImageOnFail(R.drawable.chat_group_operate_remove).build();
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else {
                    // Real members get an avatar found through their card type, their title or an
                    // empty name, and the owner badge only when the presenter says this feed
                    // created the group.
                    String cardType = MessageModel.getInstance().getCardType(member.getFeedId(), "");
                    MessageModel.getInstance().showAvatar(member.getFeedId(),cardType, member.getAvatarId(), icon);
                    // The owner badge stays hidden once the presenter is gone, so binding after
                    // teardown cannot fail here.
                    createIcon.setVisibility(mChatOperatePresenter != null && mChatOperatePresenter.isChatGroupCreate(member.getFeedId()) ? View.VISIBLE : View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(!TextUtils.isEmpty(member.getTitle()) ? member.getTitle() : "");
                }

                // The tap handler keeps the member bound at this position and picks the action by
                // the same feed id check used for drawing.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.equals(member.getFeedId(), "-3")) {
                            // Adding a member passes mList, so the contact picker gets the current
                            // grid entries, and its answer returns to the CHAT_GROUP_ADD_MEMBER
                            // branch.
                            mChatOperatePresenter.onGoToChooseContact(mFeedId, mTalker, mList, CHAT_GROUP_ADD_MEMBER);
                        } else if(TextUtils.equals(member.getFeedId(), "-6")) {
                            // Removal uses the member request code, so the chosen feeds come back
                            // to the branch that calls deleteMembers.
                            mChatOperatePresenter.onGoToRemoveMember(mFeedId, mTalker, CHAT_GROUP_OPERATE_MEMBER);
                        } else {
                            // Tapping any other member opens that member's frame, shown from the
                            // user's own feed id.
                            mChatOperatePresenter.onGoFrame(mFeedId, member.getFeedId());
                        }
                    }
                });
            }
        }
    }
}
