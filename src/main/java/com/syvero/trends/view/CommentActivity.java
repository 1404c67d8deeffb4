/*
 * Builds the comment screen as the view half of CommentContract; the presenter is made from the
 * launching intent. Pulls and buttons forward straight to the presenter, which fetches pages,
 * sends comments and handles the chosen picture. The presenter answers through the View methods
 * here: updateDataList, notifyDataIsNull, notifyNoMoreData or showInputImage, with hideDialog
 * ending the loading dialog and both pull states. The send button is recomputed after every text
 * change and every picture change, and back and destroy give the presenter a last turn before the
 * activity goes.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.adapter.CommentRecyclerAdapter;
import com.syvero.trends.contract.CommentContract;
import com.syvero.trends.presenter.CommentPresenter;

import java.util.List;

/**
 * The comments of a post (extras "rssId", "feedId" of the card that reads and writes): the list
 * pulls down to read again and up for older comments; text, or a picture, is sent as a comment.
 */
public class CommentActivity extends BaseTitleActivity implements CommentContract.View {

    private CommentContract.Presenter mPresenter;
    private PullToRefreshRecyclerView mListView;
    private CommentRecyclerAdapter mAdapter;
    private View mEmptyView;
    private EditText mInput;
    private TextView mSend;
    private ImageView mPicture;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.follow_comment_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.trends_comment_activity, null);
        // The presenter must exist before anything below runs, because updateSendBtn and the first
        // getPullDownList at the end of this method call it.
        mPresenter = new CommentPresenter(this, getIntent());
        mEmptyView = view.findViewById(R.id.trends_comment_empty);
        mListView = (PullToRefreshRecyclerView) view.findViewById(R.id.trends_comment_list);
        mListView.setPullRefreshEnabled(true);
        mListView.setPullLoadEnabled(true);
        // Scroll loading is off, so older comments load only on an explicit pull up.
        mListView.setScrollLoadEnabled(false);
        RecyclerView recyclerView = mListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the reader's card from the "feedId" extra.
        mAdapter = new CommentRecyclerAdapter(this, getIntent().getStringExtra("feedId"));
        recyclerView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullDownList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
            }
        });
        mInput = (EditText) view.findViewById(R.id.trends_comment_input);
        mSend = (TextView) view.findViewById(R.id.trends_comment_send);
        mPicture = (ImageView) view.findViewById(R.id.trends_comment_picture);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendBtn();
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before it reaches the presenter; with only a picture chosen, it
                // can be an empty string.
                mPresenter.addComment(mInput.getText().toString().trim());
            }
        });
        view.findViewById(R.id.trends_comment_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAlbum();
            }
        });
        mPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture preview asks the presenter to drop the chosen picture.
                mPresenter.deleteSelectedPic();
            }
        });
        // The button state is set before any typing: with an empty field, it is enabled only if
        // the presenter already holds a picture. The dialog then covers the first load until
        // hideDialog closes it.
        updateSendBtn();
        showDialog();
        mPresenter.getPullDownList();
        return view;
    }

    /** Something to send: text that is not blank, or a picture. */
    private void updateSendBtn() {
        // Example: "  " trims to empty, so with no picture the button is disabled, and any picture
        // enables it even with no text.
        setSendBtnEnable(!TextUtils.isEmpty(mInput.getText().toString().trim()) || !mPresenter.isPicturePathEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the album and any other started activity go on to the presenter, which may
        // then call showInputImage.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter's setBackData runs while the activity is still open, before super finishes
        // it.
        mPresenter.setBackData();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Replaces the presenter made in onCreateContentView; every later call goes to the new one.
     */
    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void hideDialog() {
        // Closes both the pull-down and pull-up states after any load, because it does not know
        // which one started the load.
        dismissLoadingDialog();
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
    }

    @Override
    public void updateDataList(List<CommentItemBean> data) {
        // Any update swaps the empty view back out, undoing notifyDataIsNull.
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter.update(data);
    }

    @Override
    public void setSendBtnEnable(boolean flag) {
        mSend.setEnabled(flag);
    }

    @Override
    public void notifyDataIsNull() {
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void notifyNoMoreData() {
        // Turns off further pull-up loading; nothing in this class turns it back on, not even a
        // pull down.
        mListView.setHasMoreData(false);
    }

    @Override
    public void showInputImage(Bitmap bitmap) {
        mPicture.setImageBitmap(bitmap);
        // A null bitmap hides the preview. The send state is then recomputed, since a picture
        // counts as something to send.
        mPicture.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        updateSendBtn();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void setNullEditText() {
        // Clearing the field fires the text watcher, so the send button updates as well.
        mInput.setText("");
    }

    @Override
    public void refreshEmoji() {
    }

    @Override
    public void dismissPictureDialog() {
    }
}
