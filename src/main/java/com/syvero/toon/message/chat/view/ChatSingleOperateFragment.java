/*
 * Settings screen for a one-to-one chat. onCreateContentView reads the own and peer feed ids from
 * the arguments, builds the views, creates the presenter and asks it for the peer's feed, mute
 * state and pin state. The presenter answers through setChatOperateHeadInfo, setChatCheckStatus
 * and setChatTopStatus, which fill the grid and checkboxes. Taps on the grid, checkboxes and text
 * rows go back to the presenter with both ids. onDestroyView releases the presenter first and then
 * drops the view references.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.recyclerview.FullyGridLayoutManager;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatSingleOperateContract;
import com.syvero.toon.message.chat.presenter.ChatSingleOperatePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊操作界面
 */
public class ChatSingleOperateFragment extends BaseFragment
        implements ChatSingleOperateContract.View {
    /**
     * Grid holding the peer's avatar and, when mIsFriend is true, a second add tile.
     */
    private RecyclerView mTalkerRecyclerView;
    private ChatSingleOperateAdapter mTalkerAdapter;

    private RippleView mDeleteChatRecord;
    private CheckBox mCbDisturb;
    private CheckBox mCbTopChat;
    private TextView mTvSetChatBackground;
    private TextView mTvReport;
    private TextView mTvChatFiles;

    /**
     * Created in onCreateContentView and set to null in onDestroyView, so any handler that checks
     * it for null does nothing after the view is destroyed.
     */
    private ChatSingleOperateContract.Presenter mPresenter;

    /**
     * Own feed id and peer id come from the fragment arguments and are passed to every presenter
     * call.
     */
    private String mMyFeedId;
    private String mTalker;
    /**
     * Decides in setChatOperateHeadInfo whether the add tile is appended.
     */
    private boolean mIsFriend;
    /**
     * Holds the last non-null feed from setChatOperateHeadInfo; showPop reads its title for the
     * clear-record prompt.
     */
    private TNPFeed mTalkerFeed;

    /**
     * Ignores the passed presenter; the working one is built in onCreateContentView.
     */
    @Override
    public void setPresenter(ChatSingleOperateContract.Presenter presenter) {

    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder header = new Header.Builder(getActivity(), rootView);
        header.setTitle(R.string.setting);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back arrow reports the result data, the same step onBackPress takes.
                mPresenter.setResultDataBack();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        // Must run before the presenter requests below so that mMyFeedId and mTalker are already
        // set.
        initDataFromFront();

        View view = View.inflate(getActivity(), R.layout.chat_single_operate_view, null);
        mPresenter = new ChatSingleOperatePresenter(this);
        initView(view);
        // initView has already run, so the adapter and checkboxes exist when the presenter's
        // answers arrive.
        mPresenter.getTNPFeedInfo(mMyFeedId,mTalker);
        mPresenter.checkoutDisturbStatus(mMyFeedId,mTalker);
        mPresenter.checkoutChatTopStatus(mMyFeedId,mTalker);
        return view;
    }

    private void initView(View view) {
        mTalkerRecyclerView = (RecyclerView) view.findViewById(R.id.gv_chat_group_member);
        mTalkerAdapter = new ChatSingleOperateAdapter(getActivity());
        mTalkerRecyclerView.setAdapter(mTalkerAdapter);
        // Five avatars per row.
        mTalkerRecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 5));

        mTvSetChatBackground = (TextView) view.findViewById(R.id.tv_set_chat_background);
        mTvReport = (TextView) view.findViewById(R.id.tv_chat_report);
        mCbTopChat = (CheckBox) view.findViewById(R.id.cb_chat_single_set_top);
        mTvChatFiles = (TextView) view.findViewById(R.id.tv_chat_file);
        mCbDisturb = (CheckBox) view.findViewById(R.id.cb_chat_single_set_disturb);
        mDeleteChatRecord = (RippleView) view.findViewById(R.id.ripple_view_chat_single_delete_info);
        setViewListener();
    }

    /**
     * 获取界面传过来的数据
     */
    private void initDataFromFront() {
        // Restarts the title tap count each time the content view is built.
        mClickCount = 0;
        Bundle bundle = getArguments();
        // Without arguments the ids stay null and mIsFriend stays false.
        if (null != bundle) {
            mMyFeedId = bundle.getString("myFeedId");
            mTalker = bundle.getString("talker");
            // A colleague counts the same as a friend here.
            mIsFriend = MessageModel.getInstance().isFriend(mMyFeedId,mTalker) || MessageModel.getInstance().isColleague(mMyFeedId, mTalker);
        }
    }

    private void setViewListener() {
        mTvSetChatBackground.setOnClickListener(new OnClickListenerThrottle() { // 设置聊天背景
            @Override
            public void onClickBack(View v) {
                if (null != mPresenter) {
                    mPresenter.onSetChatBackground(mMyFeedId,mTalker);
                }
            }
        });

        // By the time onClick runs the CheckBox has already toggled, so isChecked() is the newly
        // chosen state. setChecked from setChatCheckStatus fires no click, so presenter updates
        // don't loop back here.
        mCbDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setDisturbStatus( mMyFeedId, mTalker, mCbDisturb.isChecked());
            }
        });

        mCbTopChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setTopChat( mMyFeedId, mTalker, mCbTopChat.isChecked());
            }
        });
        mTvReport.setOnClickListener(new OnClickListenerThrottle() { // 举报
            @Override
            public void onClickBack(View v) {
                if (null != mPresenter) {
                    mPresenter.reportClickListener( mMyFeedId, mTalker, "3");
                }
            }
        });

        // Waits for the ripple animation to finish before showing the confirm dialog.
        mDeleteChatRecord.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {  // 清空聊天记录
                showPop();
            }
        });
        mTvChatFiles.setOnClickListener(new View.OnClickListener() { // 聊天文件
            @Override
            public void onClick(View view) {
                // The argument order here is talker first, then own feed id.
                mPresenter.openChatFiles(mTalker, mMyFeedId);
            }
        });

        // The hidden title shortcut is wired only if the header already exists when the listeners
        // are set.
        if (mHeader != null) {
            mHeader.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap raises the count, and a tap that takes it past 5 opens the data
                    // screen and resets it. For example, the sixth tap makes it 6, opens the
                    // screen and sets it back to 0, so every six taps open it once.
                    mClickCount++;
                    if(mClickCount>5) {
                        mPresenter.openChatDBDataActivity(mMyFeedId, mTalker);
                        mClickCount = 0;
                    }
                }
            });
        }
    }
    //标题点击次数，超过5次打开聊天数据界面
    private int mClickCount = 0;

    @Override
    public void setChatCheckStatus(boolean isOpen) {
        mCbDisturb.setChecked(isOpen);
    }

    @Override
    public void setChatTopStatus(boolean isTop) {
        mCbTopChat.setChecked(isTop);
    }

    @Override
    public void setChatOperateHeadInfo(TNPFeed tnpFeed) {
        // A null feed empties the grid and leaves mTalkerFeed unchanged.
        if (null == tnpFeed) {
            mTalkerAdapter.replaceList(null);
        } else {
            mTalkerFeed = tnpFeed;
            List<TNPFeed> tnpFeedList = new ArrayList<>();
            tnpFeedList.add(tnpFeed);
            // Appends a placeholder feed with id "-3", which the adapter draws as the add button.
            // A friend therefore gets two tiles (avatar and add), anyone else gets only the
            // avatar.
            if (mIsFriend) {
                TNPFeed addFeed = new TNPFeed();
                addFeed.setFeedId("-3");
                tnpFeedList.add(addFeed);
            }
            mTalkerAdapter.replaceList(tnpFeedList);
        }
    }

    /**
     * 提示Toast
     *
     * @param status -1：失败图标 0：文字 1：成功图标
     * @param text   提示内容
     */
    @Override
    public void showToast(int status, String text) {
        // Empty text shows nothing, and so does any status other than -1, 0 or 1.
        if (!TextUtils.isEmpty(text)) {
            switch (status) {
                case 0:
                    ToastUtil.showTextViewPrompt(text);
                    break;
                case 1:
                    ToastUtil.showOkToast(text);
                    break;
                case -1:
                    ToastUtil.showErrorToast(text);
                    break;
            }
        }
    }

    /**
     * 显示loading dialog
     *
     * @param text
     */
    @Override
    public void showOperateLoadingDialog(String text) {
        // The text argument is not used; the base class's loading dialog is shown.
        showLoadingDialog(true);
    }

    @Override
    public void cancelOperateLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public android.content.Context getContext() {
        // Hands back the hosting activity as the Context, which is null while the fragment is
        // detached.
        return getActivity();
    }

    /**
     * 内部类   成员列表适配器
     */
    private class ChatSingleOperateAdapter extends BaseRecyclerAdapter<TNPFeed> {
        /**
         * Every placeholder image (loading, empty URI and failure) is the add drawable, which is
         * how the add tile gets its picture.
         */
        private ToonDisplayImageConfig option;

        ChatSingleOperateAdapter(android.content.Context context) {
            super(context);
            option = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.chat_group_operate_add)
                    .showImageForEmptyUri(R.drawable.chat_group_operate_add)
                    .showImageOnFail(R.drawable.chat_group_operate_add)
                    .build();
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView icon = (ShapeImageView) holder.get(R.id.img_icon);
            TextView tvName = (TextView) holder.get(R.id.txt_name);
            final TNPFeed member = getItem(position);
            if (null != member) {
                // The "-3" id set in setChatOperateHeadInfo marks the add tile, which hides the
                // name and changes the icon shape.
                if (TextUtils.equals(member.getFeedId(), "-3")) {// 添加按钮
                    tvName.setVisibility(View.INVISIBLE);
                    icon.changeShapeType(4);
                    // Passing an empty URI makes the loader show the config's empty-URI image, the
                    // add drawable.
                    ToonImageLoader.getInstance().displayImage("", icon, option);
                } else {// 显示头像
                    // The card type is looked up from the feed id, and the avatar drawing is left
                    // to MessageModel.
                    String cardType = MessageModel.getInstance().getCardType(member.getFeedId(), "");
                    MessageModel.getInstance().showAvatar(member.getFeedId(), cardType, member.getAvatarId(), icon);
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(!TextUtils.isEmpty(member.getTitle()) ? member.getTitle() : "");
                }

                // A new listener is set on each bind and captures this row's member, so a recycled
                // holder always acts on its current item.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mPresenter) {
                            // The add tile starts a group chat, and the peer tile opens the peer's
                            // frame.
                            if (TextUtils.equals(member.getFeedId(), "-3")) {
                                mPresenter.onBeginGroupChat( mMyFeedId, mTalker);
                            } else {
                                mPresenter.onGoGroupFrame(mMyFeedId, mTalker);
                            }
                        }

                    }
                });

            }
        }
    }

    @Override
    public boolean onBackPress() {
        // Sets the result data first, the same as the header back button, then returns false.
        mPresenter.setResultDataBack();
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the views are cleared, and nulling it turns the guarded
        // callbacks into no-ops.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        destroyView();
        super.onDestroyView();
    }

    private void showPop() {
        // Falls back to an empty nickname when the peer feed hasn't loaded or has no title.
        String nick = "";
        if (null != mTalkerFeed && !TextUtils.isEmpty(mTalkerFeed.getTitle())) {
            nick = mTalkerFeed.getTitle();
        }
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_chat_single_record_hint, nick), getString(R.string.cancel),
                getString(R.string.delete), 0, getActivity().getResources().getColor(R.color.c14), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only a result of 1 clears the messages; any other result closes the
                        // dialog with no action.
                        if (1 == result) {
                            if (null != mPresenter) {
                                mPresenter.onClearSingleChatMessages(mMyFeedId, mTalker);
                            }
                        }
                    }
                });
    }

    /**
     * 重置变量
     */
    private void destroyView() {
        // Drops the view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        mTalkerRecyclerView = null;
        mTalkerAdapter = null;

        mTvSetChatBackground = null;
        mTvReport = null;
        mCbDisturb = null;
        mDeleteChatRecord = null;
    }
}
