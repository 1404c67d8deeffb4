/*
 * Chat screen for group notice messages, which adds a clear-all option to the base chat fragment.
 * initChatInfo creates the notice presenter before the base setup runs, and header updates are
 * passed on to it as the notice title. showGroupNoticeSetPop counts its calls and opens a one-item
 * menu, and confirming the clear empties the notices through the presenter and then empties the
 * chat list.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatGroupNoticeContract;
import com.syvero.toon.message.chat.presenter.ChatGroupNoticePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupNoticeFragment extends ChatBaseFragment implements ChatGroupNoticeContract.View {

    private ChatGroupNoticeContract.Presenter mPresenter;
    private int mClickCount = 0;

    @Override
    public void onResume() {
        ((ChatActivity) getActivity()).disableControlBar();
        super.onResume();
    }

    @Override
    protected void initChatInfo() {
        mPresenter = new ChatGroupNoticePresenter(this);
        setPresenter(mPresenter);
        super.initChatInfo();
    }

    @Override
    public void setChatViewHeader(String talker, String headTitle, String avatarId) {
        super.setChatViewHeader(talker, headTitle, avatarId);
        if (mPresenter != null) {
            mPresenter.setGroupNoticeTitle(headTitle, avatarId);
        }
    }

    @Override
    public void showGroupNoticeSetPop(final String myFeedId, final String talker) {
        //隐藏入口：调用超过20次后打开消息数据页
        mClickCount++;
        // After the count resets to 0, another 21 calls are needed to open the data page again,
        // and the menu below still opens on the triggering call.
        if (mClickCount > 20) {
            Intent intent = new Intent(getActivity(), ChatDBDataActivity.class);
            intent.putExtra("myFeedId", myFeedId);
            intent.putExtra("talker", talker);
            // The chat type passed is 50.
            intent.putExtra("chatType", 50);
            getActivity().startActivity(intent);
            mClickCount = 0;
        }
        final List<String> items = new ArrayList<>();
        items.add(mContext.getString(R.string.notice_clear_totle_msg_button_title));
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer obj) {
                // A null or negative index means nothing was chosen.
                if (null == obj || obj < 0) return;
                String index = items.get(obj);
                // The chosen item is matched by its label text, not by its index.
                if (TextUtils.equals(index, mContext.getString(R.string.notice_clear_totle_msg_button_title))) {
                    MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_notice_msg_tip), getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Only a result of 1 clears the notices, first through the presenter
                            // and then from the chat list.
                            if (1 == result && null != mPresenter) {
                                mPresenter.onClearGroupNoticeMessage();
                                clearChatMessages();
                            }
                        }
                    });

                }
            }
        });
    }

}
