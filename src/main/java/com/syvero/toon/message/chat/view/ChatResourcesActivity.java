/*
 * Lists a chat's files in a grid and lets the user select and delete them, with
 * ChatResourcesPresenter holding the files and chosen indices. initDataForActivity creates the
 * presenter, passes it the chat identifiers from the intent, then asks it to load. The presenter
 * redraws the screen through refreshView, changePageSelectedStatus and updateSelectedIndex. The
 * header's right button toggles selection mode through the presenter, and its label alternates
 * between the select and cancel titles. The delete row opens a confirmation dialog only if the
 * presenter allows deletion. onDestroy releases the presenter.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatResourcesAdapter;
import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatResourcesPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public class ChatResourcesActivity extends BaseTitleActivity implements ChatResourcesContract.View {

    private ChatResourcesContract.Presenter mPresenter;
    private GridView mGridView;
    private ChatResourcesAdapter mAdapter;
    private ImageView mIvDelete;
    /**
     * Both titles are read in onCreateHeader; the cancel text appears on the right button while
     * selection mode is on.
     */
    private String mRightSelectedTitle = null;
    private String mRightDeletedTitle = null;
    private LinearLayout mLlDelete;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.chat_file))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatResourcesActivity.this.onBackPressed();
                    }
                });
        mRightSelectedTitle = getString(R.string.select);
        mRightDeletedTitle = getString(R.string.cancel);
        // mPresenter is assigned only in initDataForActivity or setPresenter, so a tap before that
        // is ignored.
        builder.setRightButton(mRightSelectedTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.changeSelectedStatus();
            }
        });
        // Stored in the inherited mHeader so that refreshView and changePageSelectedStatus can
        // restyle the right button later.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View mContentView = View.inflate(this, R.layout.activity_chat_resources, null);
        View emptyView = mContentView.findViewById(R.id.tv_chat_resources_empty);
        mLlDelete = (LinearLayout) mContentView.findViewById(R.id.ll_chat_files_delete);
        mIvDelete = (ImageView) mContentView.findViewById(R.id.iv_chat_resources_delete);
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // If the presenter refuses, for example when it reports nothing to delete, no
                    // dialog appears.
                    boolean isCanDelete = mPresenter.isCanDelete();
                    if (isCanDelete) showDeletePop();
                }
            }
        });
        mGridView = (GridView) mContentView.findViewById(R.id.gv_chat_resources);
        // AdapterView shows this view automatically while the grid has no adapter or an empty one,
        // so there is no manual empty-state toggle.
        mGridView.setEmptyView(emptyView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null)
                    mPresenter.handleOnItemClick(position);
            }
        });
        return mContentView;
    }

    @Override
    public void initDataForActivity() {
        // The presenter is created before the intent is read; if there is no intent, setChatInfo
        // is skipped but loadData still runs.
        mPresenter = new ChatResourcesPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            String chatId = intent.getStringExtra("talker");
            String myFeedId = intent.getStringExtra("myFeedId");
            // A missing chatType extra becomes 0.
            int chatType = intent.getIntExtra("chatType", 0);
            mPresenter.setChatInfo(chatId,myFeedId,chatType);
        }
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(ChatResourcesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openFilePreview(CTNMessage msgBean) {
        new ChatModel().openFilePreviewActivity(this, msgBean);
    }

    @Override
    public void openVideoPreview(CTNMessage msgBean) {
        Bundle arguments = new Bundle();
        // The message is serialized under "videoInfo" for ChatVideoPlayFragment, which is opened
        // in a single-fragment host with an empty title.
        arguments.putSerializable("videoInfo", msgBean);
        MessageModel.getInstance().openSingleFragment(this, "", arguments, ChatVideoPlayFragment.class);
    }

    @Override
    public void refreshView(boolean isShowDeleteView, int[] mChooseList, List<CTNMessage> mFiles) {
        // The adapter is created lazily with the first list; later calls only push new data into
        // it.
        if (mAdapter == null) {
            mAdapter = new ChatResourcesAdapter(this, mFiles);
            mGridView.setAdapter(mAdapter);
        }
        // An empty list greys out the right button with c6 and disables it; only
        // changePageSelectedStatus enables it again.
        if (mFiles == null || mFiles.size() == 0) {
            if (mHeader != null && mHeader.getRightButton() != null) {
                mHeader.getRightButton().setTextColor(getResources().getColor(R.color.c6));
                mHeader.setRightBtnEnable(false);
            }
        }
        mAdapter.refreshData(isShowDeleteView, mChooseList, mFiles);
    }

    @Override
    public void showDeletePop() {
        MessageModel.getInstance().showDialogWithTitle(this, getString(R.string.chat_file_confirm_delete)
                , "", getString(R.string.cancel), getString(R.string.delete), new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // A result of 1 asks the presenter to delete, 2 sets the delete icon to
                        // its pressed state, and any other value does nothing.
                        if (integer == 1) {
                            if (mPresenter != null)
                                mPresenter.deleteFiles();
                        } else if (integer == 2) {
                            mIvDelete.setPressed(true);
                        }
                    }
                });
    }

    @Override
    public void changePageSelectedStatus(boolean isShow, int[] mChooseList, List<CTNMessage> mFiles) {
        if (mHeader != null && mHeader.getRightButton() != null) {
            // While selection mode is on, the button reads as cancel.
            mHeader.getRightButton().setText(isShow ? mRightDeletedTitle : mRightSelectedTitle);
            // The button is enabled exactly when files exist, using the theme title-bar color, and
            // otherwise gets the same grey as refreshView.
            if (mFiles == null || mFiles.size() == 0) {
                mHeader.setRightBtnEnable(false);
                mHeader.getRightButton().setTextColor(getResources().getColor(R.color.c6));
            } else {
                mHeader.setRightBtnEnable(true);
                mHeader.getRightButton().setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            }
        }
        // The delete bar is visible only in selection mode.
        mLlDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.refreshData(isShow, mChooseList, mFiles);
        }
    }

    @Override
    public void updateSelectedIndex(int[] mChooseList) {
        if (mAdapter != null) {
            // Changes only the selection markers and keeps the current list.
            mAdapter.updateSelectedIndex(mChooseList);
        }
    }

    @Override
    public void showToast(int resId) {
        // The resource id is resolved to text before it is shown as a short toast.
        ToastUtil.showTextViewPromptShort(this, getString(resId));
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's refresh subscription, which would otherwise outlive the screen.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
