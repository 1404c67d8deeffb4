/*
 * Shows the document files shared in a chat as a vertical list and keeps it in step with a
 * presenter and with app-wide RxBus events. onCreateContentView wires the views and adapter,
 * creates the presenter, asks it for files, then attaches the item and check listeners and
 * subscribes to the bus. Results arrive through showDocFiles, which switches between the list and
 * the empty text. A Boolean event toggles selection mode, and a refresh event of type 3 reloads
 * the files and gives the adapter a new selection array. onDestroyView releases the presenter and
 * subscriptions before it nulls the list and adapter.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.adapter.DocFileAdapter;
import com.syvero.toon.message.chat.contract.ChatResourceDocFileContact;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatResourceDocFilePresenter;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 聊天资源-Doc file fragment
 */

public class ChatResourceFileFragment extends BaseFragment implements ChatResourceDocFileContact.View {
    public static final int DOC_TYPE = 1002;
    public static final int OTHER_TYPE = 1003;
    /**
     * Bundle key under which newInstance stores fileViewType; getMyArguments hands the whole
     * bundle to the view's callers.
     */
    public static final String VIEW_TYPE = "view_type";

    private RecyclerView mRecycleView;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * Set to null in onDestroyView, which is why changeSelectState and showDocFiles check it
     * before use.
     */
    public DocFileAdapter mAdapter;
    private ChatResourceDocFilePresenter mPresenter;
    private CompositeSubscription mSubscriptions;
    /**
     * Last non-empty list passed to showDocFiles, handed to the adapter whenever selection mode
     * toggles; it stays null until such a list arrives and is not cleared by a later empty one.
     */
    private List<CommonBody.FileBody> mFileBeans;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        return new Header.Builder(getActivity(), rootView).build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_resource_doc_file_view, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);

        // The adapter exists before the presenter is asked for files, so a result pushed back
        // through showDocFiles is not dropped by its mAdapter null check.
        mAdapter = new DocFileAdapter(getContext());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);

        mPresenter = new ChatResourceDocFilePresenter(this);
        // The returned list is ignored here; the first display depends on showDocFiles, while the
        // refresh handler below uses the returned list directly.
        mPresenter.getDocFiles();
        // Must be created before registerReceive, which adds both bus subscriptions to this set.
        mSubscriptions = new CompositeSubscription();
        setViewListener();
        registerReceive();
        return view;
    }

    private void registerReceive() {
        // Any Boolean posted on the shared bus toggles selection mode; observeOn moves delivery to
        // the main thread because the adapter is touched.
        Subscription selectSub = RxBus.getInstance().toObservable(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        changeSelectState(aBoolean);
                    }
                });
        mSubscriptions.add(selectSub);

        Subscription refreshSub = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshChatActivityEvent>() {
                    @Override
                    public void call(RefreshChatActivityEvent refreshChatActivityEvent) {
                        // refresh type 3: file list changed
                        if (refreshChatActivityEvent.getRefreshType() == 3) {
                            // The reloaded list only sets the array size: 4 files give a fresh
                            // int[4] of zeros, one entry per file.
                            List<CommonBody.FileBody> datas = mPresenter.getDocFiles();
                            if (datas != null && datas.size() != 0) {
                                refreshAdapter(new int[datas.size()]);
                            } else {
                                showEmptyView();
                            }
                        }
                    }
                });
        mSubscriptions.add(refreshSub);
    }

    /**
     * The "talker", "myFeedId" and "chatType" keys match the intent extras that
     * ChatResourcesActivity reads.
     */
    public static ChatResourceFileFragment newInstance(String chatId, String feedId, int chatType, int fileViewType) {
        ChatResourceFileFragment fragment = new ChatResourceFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("talker", chatId);
        bundle.putString("myFeedId", feedId);
        bundle.putInt("chatType", chatType);
        bundle.putInt(VIEW_TYPE, fileViewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Bundle getMyArguments() {
        return getArguments();
    }

    @Override
    public void changeSelectState(boolean isShow) {
        if (mAdapter != null) {
            mAdapter.changeSelectState(isShow, mFileBeans);
            if (mPresenter != null) mPresenter.refreshState();
        }
    }

    /**
     * Left empty because the presenter is built in onCreateContentView, so an injected one is
     * ignored.
     */
    @Override
    public void setPresenter(ChatResourceDocFileContact.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setViewListener() {
        /** item点击 **/
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Wraps the clicked item, cast to MessageBody, in a new message, tags it with the
            // adapter's mMsgCode and opens the file preview.
            CTNMessage msgBean = new TNMessage.Builder(new CTNMessage())
                    .content((MessageBody) mAdapter.getItem(position))
                    .build();
            msgBean.setMsgId(mAdapter.mMsgCode);
            new ChatModel().openFilePreviewActivity(getActivity(), msgBean);
        });

        // Checking an item hands its bean and position to the presenter.
        mAdapter.setCheckListener((bean, position) -> mPresenter.chooseDocFile(bean, position));
    }

    @Override
    public void showDocFiles(List<CommonBody.FileBody> fileBeans) {
        // A null or empty list shows the empty text, but only while the adapter, and so the views,
        // are still alive.
        if (fileBeans != null && fileBeans.size() > 0) {
            mFileBeans = fileBeans;
            if (mAdapter != null) {
                showListView();
                mAdapter.replaceList(fileBeans);
            }
        } else if (mAdapter != null) {
            showEmptyView();
        }
    }

    private void showListView() {
        mRecycleView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mRecycleView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * No null check, because the only internal caller is a bus subscription that is cancelled
     * before mAdapter is cleared.
     */
    @Override
    public void refreshAdapter(int[] chooseList) {
        mAdapter.refreshAdapter(chooseList);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and the bus is unsubscribed before the views are nulled, so no
        // late event reaches a cleared field.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mRecycleView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
