/*
 * Screen for choosing tags for one contact card. It shows all tags in one grid and the chosen ones
 * in a second grid, and hands every click, load and save to a presenter that answers through the
 * View methods. The feedId and friendFeedId extras read in initDataFromFront feed both the first
 * getListFriendTag request, made with the stored user id, and the save behind the Finish button.
 * The presenter pushes lists back through showFriendTagList and showSelectTagList, and reads or
 * writes the typed tag name through the select adapter. onCreateContentView must run before
 * setViewListener and initDataForActivity, since both use the grids and presenter it creates.
 */
package com.syvero.markmanager.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.markmanager.R;
import com.syvero.markmanager.adapter.ContactLabelNameAdapter;
import com.syvero.markmanager.adapter.ContactLabelSelectNameAdapter;
import com.syvero.markmanager.contract.ContactFriendLabelContract;
import com.syvero.markmanager.model.MarkManageNetworkModel;
import com.syvero.markmanager.presenter.ContactFriendLabelPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.WidthFitGridView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * 名片对应标签
 */
public class ContactFriendLabelActivity extends BaseTitleActivity implements WidthFitGridView.OnItemClickListener, ContactFriendLabelContract.View {
    /**
     * Created in onCreateContentView; setPresenter may replace it, and onDestroy releases it.
     */
    private ContactFriendLabelContract.Presenter mPresenter;
    private ContactLabelNameAdapter mAdapter;
    private ContactLabelSelectNameAdapter mSelectAdapter;
    private WidthFitGridView mGroupView;
    private WidthFitGridView mSelectGroupView;
    private View mView;
    private String mFeedId;
    private String mFriendFeedId;
    /**
     * Time of the last accepted Finish click, in epoch milliseconds; the starting zero lets the
     * first click pass.
     */
    private long lastClickTime = 0;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_group_label);
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores Finish clicks within two seconds of the last accepted one: an
                        // accepted click at 10000 ms blocks one at 11500 ms (gap 1500) but not one
                        // at 12100 ms (gap 2100).
                        if ((System.currentTimeMillis() - lastClickTime) > 2000) {
                            lastClickTime = System.currentTimeMillis();
                            mPresenter.saveFriendTag(mFeedId, mFriendFeedId);
                        }
                    }
                });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ContactFriendLabelPresenter(this, new MarkManageNetworkModel());
        mView = View.inflate(this, R.layout.activity_contact_group_label, null);

        mGroupView = (WidthFitGridView) mView.findViewById(R.id.gv_contact_group_grid_view);
        mSelectGroupView = (WidthFitGridView) mView.findViewById(R.id.gv_contact_select_grid_view);
        mAdapter = new ContactLabelNameAdapter(this);
        mGroupView.setAdapter(mAdapter);
        mSelectAdapter = new ContactLabelSelectNameAdapter(this);
        mSelectGroupView.setAdapter(mSelectAdapter);
        return mView;
    }

    @Override
    public void setViewListener() {
        mGroupView.setOnItemClickListener(this);
        mSelectGroupView.setOnItemClickListener(this);
        // Calls addInputTag on every touch event in the selected grid, down and up alike;
        // returning false leaves the event unconsumed, so the grid still handles it.
        mSelectGroupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPresenter.addInputTag();
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened for the tag name input in the select grid whenever the screen
        // is paused.
        mSelectAdapter.closeKeyboard();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras both ids stay null and are passed on as null to the presenter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFeedId = getIntent().getStringExtra("feedId");
            mFriendFeedId = getIntent().getStringExtra("friendFeedId");
        }
    }

    @Override
    public void initDataForActivity() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        mPresenter.getListFriendTag(userId, mFeedId, mFriendFeedId);
    }

    @Override
    public void onItemClicked(int position, View v, ViewGroup viewGroup) {

        // One listener serves both grids, so the parent's id decides which presenter handler gets
        // the position.
        if (R.id.gv_contact_select_grid_view == viewGroup.getId()) {
            mPresenter.onItemClickSelectGrid(position);
        } else if (R.id.gv_contact_group_grid_view == viewGroup.getId()) {
            mPresenter.onItemClickGroupGrid(position);
        }
    }

    @Override
    public void showFriendTagList(List<TNPFriendTag> friendTagList) {
        mAdapter.setData(friendTagList);
    }

    @Override
    public void showSelectTagList(List<TNPFriendTag> selectTagList) {
        mSelectAdapter.setData(selectTagList);
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(this, toastMessage);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String getInputName() {
        return mSelectAdapter.getInputName();
    }

    @Override
    public void setInputName(String name) {
        mSelectAdapter.setInputName(name);
    }

    @Override
    public void setPresenter(ContactFriendLabelContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return ContactFriendLabelActivity.this;
    }

    /**
     * Drops the view, adapter and id references, and tells the presenter to release its own state
     * before that reference is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            mView = null;
        }
        if (mFeedId != null) {
            mFeedId = null;
        }
        if (mFriendFeedId != null) {
            mFriendFeedId = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mSelectAdapter != null) {
            mSelectAdapter = null;
        }
        if (mSelectGroupView != null) {
            mSelectGroupView = null;
        }
        if (mGroupView != null) {
            mGroupView = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
