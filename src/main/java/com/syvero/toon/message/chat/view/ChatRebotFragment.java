/*
 * A chat fragment that hides the avatar panel and action container and keeps an empty-state view
 * in step with the message list. Its title falls back to "小秘书" when none is given. Clearing the
 * history sits behind two dialogs, a menu and then a confirmation.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatRebotContract;
import com.syvero.toon.message.chat.presenter.ChatRebotPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public class ChatRebotFragment extends ChatBaseFragment implements ChatRebotContract.ChatRebotView {

    private ChatRebotContract.ChatRebotPresenter mPresenter;

    @Override
    protected void initChatInfo() {
        // The presenter is created and registered before the base class initialises the chat.
        mPresenter = new ChatRebotPresenter(this);
        this.setPresenter(mPresenter);
        super.initChatInfo();
		// Either view may be absent from the host, hence the null checks.
		if (mContext.getPanelAvatar() != null) {
			mContext.getPanelAvatar().setVisibility(View.GONE);
		}
		if (mContext.getActionContainer() != null) {
			mContext.getActionContainer().setVisibility(View.GONE);
		}
    }

    @Override
    public void showMessages(List<CTNMessage> list) {
        super.showMessages(list);
        // Only shows the empty view for a null or empty list; hiding it is left to the add
        // methods.
        if(list == null || list.size() == 0){
            mChatEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addChatMessage(CTNMessage chatMessage) {
        super.addChatMessage(chatMessage);
        if (chatMessage != null) {
            mChatEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After the base clears the list, the presenter reloads messages starting from 0L.
        mPresenter.initChatMessages(0L);
    }

    @Override
    public void addChatMessages(List<CTNMessage> list) {
        super.addChatMessages(list);
        mChatEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void addChatMessages(int startPosition, List<CTNMessage> list) {
        super.addChatMessages(startPosition, list);
        mChatEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setChatViewHeader(String merger, String title, String avatarId) {
        super.setChatViewHeader(merger, title, avatarId);
        // An empty or null title falls back to the fixed default.
        mContext.getHeader().setTitle(TextUtils.isEmpty(title) ? "小秘书" : title);
    }

    @Override
    public void showBottomMenuPop(final List<String> handleStatus) {
        // With no menu entries there is nothing to show, so it only logs.
        if (handleStatus == null || handleStatus.isEmpty()) {
            IMLog.log_i("CHatRebotFragment", "showBottomMenuPop -- >handleStatus is null");
            return;
        }
        // The host panel is hidden before the menu dialog opens.
        mContext.hidePanel();
        MessageModel.getInstance().showOperateDialog(mContext, handleStatus, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                if (index == null || index < 0) {
                    return;
                }
                String dex = handleStatus.get(index);
                // The chosen entry is matched by its label against the clear-all button text.
                if (TextUtils.equals(dex, mContext.getString(R.string.notice_clear_totle_msg_button_title))) {
                    MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_notice_msg_tip), getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                        @Override
                        public void call(Integer index) {
                            // Only index 1 from the confirmation dialog clears; the empty view is
                            // shown at once rather than after the presenter finishes.
                            if (1 == index) {
                                if (mPresenter != null) {
                                    mPresenter.clearTotalMessages();
                                    mChatEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showToast(int resId) {
        // The string resource is resolved here and shown as a verbose toast.
        ToastUtil.showVerboseToast(getString(resId));
    }
}
