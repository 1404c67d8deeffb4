/*
 * Lets the user enter a group chat name, either to create a group from chosen members or to rename
 * an existing group. getIntentBundleData sets the mode: a "group_id" argument means rename, and
 * its absence means create. The mode then decides the title, what the Finish button asks the
 * presenter to do, and how back behaves. The presenter drives the view through the contract: it
 * fills in the initial text, sets input filters, and reports text changes. In rename mode those
 * reports pass through a handler that enables Finish and records unsaved edits, so that leaving
 * asks whether to save.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatCreateGroupNameContract;
import com.syvero.toon.message.chat.presenter.ChatCreateGroupPresenter;
import com.syvero.toon.message.chat.utils.MessageHandler;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建群聊第一个页面 输入群名称页面
 */
public class ChatCreateGroupFragment extends BaseFragment implements ChatCreateGroupNameContract.View {
    /**
     * Argument key for a flag that is passed unchanged to createChatGroup.
     */
    public static final String IS_FINISH = "isFinish";
    private ClearEditText mNameEt;
    private ChatCreateGroupNameContract.Presenter mPresenter;
    //判断是否有修改群名称
    private boolean isShowConfirmDialog;
    /**
     * Name last set by the presenter; changeRightButtonColor compares the current text with it to
     * detect edits.
     */
    private String mEditTextContent;
    /**
     * Stays true when there are no arguments, so a bare launch is treated as create mode.
     */
    private boolean isCreated = true;
    private String mGroupId;
    private String mMyFeedId;
    private List<ContactHeadBean> mData;
    private boolean mIsFinish = false;
    private MessageHandler handler;
    /**
     * Message code that the handler routes to changeRightButtonColor.
     */
    private final int CHANGE_RIGHT_BUTTON_STATUS = 1000;

    @Override
    protected Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), contentLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        builder.setTitle(R.string.toobar_chat_creategroup);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name of only spaces counts as empty and only shows a prompt.
                String name = mNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // An over-long name shows a dialog and makes no presenter call.
                    if (mPresenter.isOverMaxLength(name)) {//超过可显示的最大长度
                        showDialog();
                    } else {
                        if (isCreated) {//创建群聊
                            mPresenter.createChatGroup(mData, name, mIsFinish);
                        } else {//重命名群聊
                            mPresenter.updateChatGroup(mMyFeedId, mGroupId, name);
                        }
                    }
                } else {
                    ToastUtil.showTextViewPrompt(R.string.group_name_not_is_empty);
                }
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Must run before the views below, because isCreated decides the title and the title text
        // visibility.
        getIntentBundleData();

        View view = View.inflate(getActivity(), R.layout.activity_create_chat_group_name, null);
        TextView titleTxt = (TextView) view.findViewById(R.id.tv_title);
        if (isCreated) {//创建群聊
            mHeader.setTitle(getResources().getString(R.string.toobar_chat_creategroup));

        } else { //重命名群聊
            // Rename mode hides the page title text and shows the rename title in the header.
            titleTxt.setVisibility(View.GONE);
            mHeader.setTitle(getResources().getString(R.string.setting_group_name));
        }
        mNameEt = (ClearEditText) view.findViewById(R.id.et_cgroupname);

        // This constructor is the only place the presenter is set, since setPresenter ignores its
        // argument.
        mPresenter = new ChatCreateGroupPresenter(getActivity(), this);
        mPresenter.checkEditTextLength();//检查编辑文本框输入文字长度
        initEditText();
        return view;
    }

    /**
     * 获取页面传递过来的Bundle数据
     */
    private void getIntentBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the presence of the key counts, so even a null group id switches to rename
            // mode.
            if (bundle.containsKey("group_id")) {
                isCreated = false;
                mGroupId = bundle.getString("group_id");
                mMyFeedId = bundle.getString("myFeedId");
            } else {
                isCreated = true;
                mData = (List<ContactHeadBean>) bundle.getSerializable("choose_person_datas");
                mIsFinish = bundle.getBoolean(IS_FINISH, false);
            }
            // Created only when arguments exist; rename mode always has them, and create mode
            // never posts to this handler.
            handler = new MessageHandler(getActivity()) {
                @Override
                public void handleMyMessage(Message msg) {
                    switch (msg.what) {
                        case CHANGE_RIGHT_BUTTON_STATUS:
                            String content = (String) msg.obj;
                            changeRightButtonColor(content);
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void showChatCreateGroupLoadingDialog(String content) {
        showLoadingDialog(true, content);
    }

    @Override
    public void cancelChatCreateGroupLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToastChatCreateGroup(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void showOverLengthDialog() {
    }

    @Override
    public void setEditTextContent(String content) {
        // Stored as the baseline for change detection before the text is put into the field.
        mEditTextContent = content;
        mNameEt.setText(content);
        final InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is requested 500 ms later from a Timer thread, not at once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (inputManager != null) {
                    inputManager.showSoftInput(mNameEt, 0);
                }
            }
        }, 500);
    }

    @Override
    public void setEditTextFilter(InputFilter[] emojiFilter) {
        // A null field or filter array is ignored.
        if (mNameEt != null && emojiFilter != null) {
            mNameEt.setFilters(emojiFilter);
        }
    }

    @Override
    public void changeRightButtonStatus(String content) {
        // Create mode ignores change reports, so the Finish button state is changed only in rename
        // mode.
        if (!isCreated) {
            Message msg = Message.obtain();
            msg.what = CHANGE_RIGHT_BUTTON_STATUS;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void showCreateGroupFailDialog(String msg) {
        // An empty message is replaced by a default text for the current mode.
        if (TextUtils.isEmpty(msg)) {
            if (isCreated) {
                msg = getString(R.string.create_group_chat_fail);
            } else {
                msg = getString(R.string.update_group_chat_name_fail);
            }
        }
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null, msg);
    }

    @Override
    public void showEditTextEmptyDialog() {
        showGroupNameEmpty();
    }

    @Override
    public void dismissKeyBoard() {
        SysUtils.dismissKeyBoard(getActivity());
    }

    private void onBack() {
        SysUtils.dismissKeyBoard(getActivity());
        // Create mode leaves at once; rename mode may first ask whether to save.
        if (isCreated) {//创建群聊
            getActivity().finish();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public boolean onBackPress() {
        onBack();
        // Returning true marks the back press as handled here.
        return true;
    }

    @Override
    public void showConfirmDialog() {
        // Asks only in rename mode with an unsaved edit flagged; otherwise the page simply
        // finishes.
        if (!isCreated && isShowConfirmDialog) {
            MessageModel.getInstance().showDialogWithNoTitle(getActivity(),
                    getActivity().getResources().getString(R.string.update_group_name_confirm), getString(R.string.not_save),
                    getString(R.string.save), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // 1：保存
                            if (result.intValue() == 1) {
                                // Saving repeats the Finish button checks and does not finish the
                                // page itself; choosing not to save finishes it.
                                String name = mNameEt.getText().toString().trim();
                                if (!TextUtils.isEmpty(name)) {
                                    if (mPresenter.isOverMaxLength(name)) {
                                        showDialog();
                                    } else {
                                        mPresenter.updateChatGroup(mMyFeedId, mGroupId, name);
                                    }
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.group_name_not_is_empty);
                                }
                            } else {
                                getActivity().finish();
                            }
                        }
                    });
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void setPresenter(ChatCreateGroupNameContract.Presenter presenter) {
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the references are cleared.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        mNameEt = null;
        mMyFeedId = null;
        mGroupId = null;
        mData = null;
        mEditTextContent = null;
        handler = null;
        super.onDestroy();
    }

    private void initEditText() {
        if (isCreated) {
            // Create mode prefills from the first chosen member's belong feed id; with an empty or
            // missing list, the field starts blank.
            if (mData != null && mData.size() > 0) {
                mPresenter.setEditTextContent(null, mData.get(0).getBelongWithFeedId());

            }
        } else {
            mPresenter.setEditTextContent(mGroupId, null);
        }
        // Puts the cursor after any prefilled text.
        mNameEt.setSelection(mNameEt.getText().length());
        //设置软键盘回车监听事件
        mNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for Done consumes that key, so it triggers no default handling;
                // other actions pass through.
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });
    }

    /**
     * 改变右上角按钮文字颜色
     *
     * @param content
     */
    private void changeRightButtonColor(String content) {
        // Emptying the name disables Finish but still flags an edit, so back asks to save, and
        // saving then only shows the empty-name prompt.
        if (TextUtils.isEmpty(content)) { //如果内容为空
            mHeader.setRightBtnEnable(false);
            isShowConfirmDialog = true;
        } else {
            if (!TextUtils.equals(content, mEditTextContent)) {//如果输入内容改变
                mHeader.setRightBtnEnable(true);
            } else {
                mHeader.setRightBtnEnable(false);
            }
            // For example, with original "Team", the text "Team" disables Finish and needs no
            // confirm, while "Team2" enables it and flags an edit.
            isShowConfirmDialog = !TextUtils.equals(content, mEditTextContent);

        }
    }

    /**
     * Shown whenever the presenter reports that the name is over its maximum length.
     */
    private void showDialog() {
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null,
                getActivity().getResources().getString(R.string.chat_group_name_maxlength));
    }

    private void showGroupNameEmpty() {
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null,
                getActivity().getString(R.string.group_name_is_empty));
    }
}
