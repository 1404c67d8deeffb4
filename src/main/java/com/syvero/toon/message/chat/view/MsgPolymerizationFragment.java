/*
 * A fragment listing the messages for one aggregation type, read from its arguments; the values 1
 * and 2 choose the header title. A presenter created in onCreateContentView loads the list on
 * every onShow, and again when MessageDocker reports a session change or an important-message
 * event of the same type. Results come back through showMessages. Deleting a message (from the
 * long-press menu or after a reply is sent from an item) and clearing all messages (from the
 * header menu) call the presenter and update the adapter and empty view locally, without a reload.
 * The session listener and the presenter are released in onDestroyView.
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

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.MsgPolymerizationAdapter;
import com.syvero.toon.message.chat.contract.MsgPolymerizationContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.MsgPolymerizationPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgPolymerizationFragment extends BaseFragment implements MsgPolymerizationContract.View, OnNoticeEventListener {
    private RecyclerView mSessionView;
    private LinearLayout mEmptyView;
    private MsgPolymerizationAdapter mAdapter;
    /**
     * Stays 0 when there are no arguments. No title branch matches 0, so the header title is then
     * empty.
     */
    private int mPolyType;

    @Override
    public Header onCreateHeader(RelativeLayout titleLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), titleLayout);
        builder.setTitle("")
                .setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBottomPop();
                    }
                })
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Reads the type and sets the header title before the list views and presenter are built,
        // so onShow loads with the right type.
        initDataFromFront();
        View mView = View.inflate(getActivity(), R.layout.activity_message_polymerization, null);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.important_empty_view);
        mSessionView = (RecyclerView) mView.findViewById(R.id.rcy_session);
        mSessionView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MsgPolymerizationAdapter(getActivity());
        mSessionView.setAdapter(mAdapter);

        // The presenter is created directly here, which is why setPresenter below has an empty
        // body.
        mPresenter = new MsgPolymerizationPresenter(this);
        setViewListener();
        // Registered after mPresenter is set, so onSessionChanged can reload right away;
        // onDestroyView removes the registration.
        MessageDocker.getInstance().registerSessionListener(this);
        return mView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Reloads on every show, so the list reflects changes made while the fragment was hidden.
        mPresenter.getPolymerizationMsgs(mPolyType);
    }

    private MsgPolymerizationContract.Presenter mPresenter;

    private void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the bundle lacks the key, the type becomes 1 (the follow title). If there is no
            // bundle at all, the field keeps 0.
            mPolyType = bundle.getInt("messagePolymerization", 1);
        }
        String title = "";
        if (mPolyType == 1){
            title = getString(R.string.chat_important_follow);
        } else if (mPolyType == 2){
            title = getString(R.string.chat_important_at);
        }

        mHeader.setTitle(title);
    }

    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CTNMessage message = mAdapter.getItem(position);
                if (message != null){
                    new ChatModel().openChatActivityBySeqId(getActivity(), message.getType(),
                                message.getMyFeedId(), message.getTalker(), message.getSeqId(), 1);

                }
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CTNMessage message = mAdapter.getItem(position);
                // Returns true to consume the long click; a null item is ignored inside
                // showHandlePop.
                showHandlePop(message);
                return true;
            }
        });

        mAdapter.setOnSendListener(new MsgPolymerizationAdapter.OnSendListener() {
            @Override
            public void onReplySend(CTNMessage message) {
                if (mPresenter != null && message != null){
                    // After a reply is sent, the message is dropped through the presenter and
                    // removed from the adapter at once. Removing the last item switches to the
                    // empty view without waiting for a reload.
                    mPresenter.deletePolymerizationMsg(mPolyType, message.getMsgId());
                    mAdapter.remove(message);
                    if (mAdapter.getItemCount() == 0){
                        showEmptyView(true);
                    }
                }
            }
        });
    }

    private void showBottomPop() {
        final List<String> handleStatus = new ArrayList<>();
        handleStatus.add(getString(R.string.chat_important_clear_title));
        handleStatus.add(getString(R.string.cancel));
        // The callback gives an index into handleStatus, and the choice is matched by its text
        // rather than its position. Index 0 (the clear title) clears every message of this type;
        // index 1 (cancel) matches nothing and does nothing.
        MessageModel.getInstance().showOperateDialog(getActivity(), handleStatus, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // A null or negative result is ignored, so nothing is cleared.
                if (result != null && result >= 0){
                    String type = handleStatus.get(result);
                    if (mPresenter != null && TextUtils.equals(type, getString(R.string.chat_important_clear_title))){
                        mPresenter.clearPolymerizationMsgs(mPolyType);
                        // The empty view is shown immediately rather than after a reload, because
                        // the list is known to be cleared.
                        showEmptyView(true);
                        ToastUtil.showOkToast(getString(R.string.chat_clear_message_success));
                    }
                }
            }
        });
    }

    private void showHandlePop(final CTNMessage message) {
        if (message == null){
            return;
        }

        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.delete));

        MessageModel.getInstance().showOperateDialog(getActivity(), items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null && result >= 0){
                    // The only option is delete, so index 0 removes this message through the
                    // presenter and from the adapter, and shows the empty view if none remain.
                    String type = items.get(result);
                    if (mPresenter != null && TextUtils.equals(type, getString(R.string.delete))){
                        mPresenter.deletePolymerizationMsg(mPolyType, message.getMsgId());
                        mAdapter.remove(message);
                        if (mAdapter.getItemCount() == 0){
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Left empty because the presenter is assigned in onCreateContentView instead.
     */
    @Override
    public void setPresenter(MsgPolymerizationContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void addSessionCache(String key, Object value) {
        // Guards against mAdapter, which onDestroyView sets to null.
        if (mAdapter != null) {
            mAdapter.addSessionCache(key, value);
        }
    }

    @Override
    public boolean hasSessionCache(String key) {
        return mAdapter != null && mAdapter.hasCache(key);
    }

    @Override
    public void showMessages(List<CTNMessage> list) {
        // A null or empty list shows the empty view; any other list shows the RecyclerView. The
        // adapter then receives the list either way.
        showEmptyView(list == null || list.size() == 0);
        mAdapter.replaceList(list);
    }

    private void showEmptyView(boolean show){
        if (show){
            mEmptyView.setVisibility(View.VISIBLE);
            mSessionView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSessionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and nulled after the base teardown, so the null checks in the
        // listeners and callbacks skip work once the view is gone.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mEmptyView = null;
        mSessionView = null;
        mAdapter = null;
        // Stops MessageDocker from calling this fragment's onSessionChanged and
        // onImportantMessageEvent after the view is destroyed.
        MessageDocker.getInstance().unRegisterSessionListener(this);
    }

    @Override
    public void onSessionChanged(String sessionId) {
        // Any session change reloads the whole list for this type, but only while the presenter is
        // still alive.
        if (mPresenter != null){
            mPresenter.getPolymerizationMsgs(mPolyType);
        }
    }

    @Override
    public void onUnreadChanged(String targetId) {

    }

    @Override
    public void onSyncGroutNotice(String talker) {

    }

    @Override
    public void onSyncGroutMemberNotice(String targetId) {

    }

    @Override
    public void onImportantMessageEvent(int type) {
        // Only events of this screen's own type trigger a reload; for example, a type 2 event is
        // ignored while mPolyType is 1.
        if (type == mPolyType){
            if (mPresenter != null) {
                mPresenter.getPolymerizationMsgs(mPolyType);
            }
        }
    }
}
