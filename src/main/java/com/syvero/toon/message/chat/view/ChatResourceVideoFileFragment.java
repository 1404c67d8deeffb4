/*
 * Shows the videos shared in a chat as a four-column grid, fed by a presenter and by app-wide
 * RxBus events. onCreateContentView creates the views, adapter and presenter, requests videos,
 * then attaches the listeners and bus subscriptions. The presenter answers through showVideoFiles,
 * refreshItem and refreshAdapter. A Boolean bus event toggles selection mode. A refresh event of
 * type 3 reloads and resets the selection array. onDestroyView tears down the presenter and
 * subscriptions before it drops the grid and adapter.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.adapter.VideoFileAdapter;
import com.syvero.toon.message.chat.contract.ChatResourceVideoFileContact;
import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.syvero.toon.message.chat.contract.ChatVideoFileResourceContact;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatResourceVideoFilePresenter;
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
 * 聊天资源-视频 fragment
 */

public class ChatResourceVideoFileFragment extends BaseFragment implements ChatResourceVideoFileContact.View {
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private VideoFileAdapter mAdapter;
    /**
     * Typed as ChatVideoFileResourceContact.Presenter but created as
     * ChatResourceVideoFilePresenter; it is set to null in onDestroyView.
     */
    private ChatVideoFileResourceContact.Presenter mPresenter;
    private CompositeSubscription mSubscriptions;
    /**
     * Keeps the last non-empty video list so that selection-mode changes can hand it to the
     * adapter; an empty reload leaves it unchanged.
     */
    private List<CommonBody.FileBody> mFileBeans;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        return new Header.Builder(getActivity(), rootView).build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mAdapter = new VideoFileAdapter(getContext());
        // Four columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ChatResourceVideoFilePresenter(this);
        // The result is ignored here; the grid is first filled when the presenter calls
        // showVideoFiles.
        mPresenter.getVideoFiles();
        // Has to exist before registerReceive adds to it.
        mSubscriptions = new CompositeSubscription();
        setViewListener();
        registerReceive();
        return view;
    }

    /**
     * Unlike the document fragment, no view-type argument is stored.
     */
    public static ChatResourceVideoFileFragment newInstance(String chatId, String myFeedId, int chatType) {
        ChatResourceVideoFileFragment fragment = new ChatResourceVideoFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("talker", chatId);
        bundle.putString("myFeedId", myFeedId);
        bundle.putInt("chatType", chatType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void registerReceive() {
        // Every Boolean posted on the bus switches selection mode, delivered on the main thread.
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
                            // Only the count is used: 6 videos produce new int[6], all zeros.
                            List<CommonBody.FileBody> datas = mPresenter.getVideoFiles();
                            if (datas != null && !datas.isEmpty()) {
                                refreshAdapter(new int[datas.size()]);
                            } else {
                                showEmptyView();
                            }
                        }
                    }
                });
        mSubscriptions.add(refreshSub);
    }

    private void setViewListener() {
        // The clicked grid cell becomes the body of a new message carrying the adapter's mMsgCode,
        // which is then opened in the file preview.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            CTNMessage msgBean = new TNMessage.Builder(new CTNMessage())
                    .content((MessageBody) mAdapter.getItem(position))
                    .build();
            msgBean.setMsgId(mAdapter.mMsgCode);
            new ChatModel().openFilePreviewActivity(getActivity(), msgBean);
        });

        // A checkbox change forwards the video bean and its position to the presenter's
        // chooseVideo.
        mAdapter.setCheckListener((bean, position) -> mPresenter.chooseVideo(bean, position));
    }

    @Override
    public void showVideoFiles(List<CommonBody.FileBody> videoFiles) {
        // A non-empty list is remembered and shown; a null or empty one switches to the empty
        // text.
        if (videoFiles != null && videoFiles.size() > 0) {
            mFileBeans = videoFiles;
            if (mAdapter != null) {
                showListView();
                mAdapter.replaceList(videoFiles);
            }
        } else {
            showEmptyView();
        }
    }

    private void showListView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshItem(CommonBody.FileBody bean, int index) {
        // Replaces one cell at index, so a single video can be updated without replacing the whole
        // list.
        mAdapter.replaceItem(bean, index);
    }

    @Override
    public void refreshAdapter(int[] chooseList) {
        // Hands a selection array to the adapter; the type-3 refresh passes one zeroed entry per
        // video.
        mAdapter.refreshAdapter(chooseList);
    }

    @Override
    public Bundle getMyArguments() {
        return getArguments();
    }

    /**
     * Skipped once the adapter is gone; otherwise the adapter gets the stored list and the
     * presenter recomputes its state.
     */
    @Override
    public void changeSelectState(boolean isShow) {
        if (mAdapter != null) {
            mAdapter.changeSelectState(isShow, mFileBeans);
            if (mPresenter != null) mPresenter.refreshState();
        }
    }

    /**
     * Takes a ChatVideoFileContact presenter and ignores it; the working presenter comes from
     * onCreateContentView.
     */
    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {
    }

    @Override
    public void onDestroyView() {
        // Releasing the presenter and bus subscriptions first keeps later callbacks off the views
        // that are nulled below.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mRecyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
