/*
 * Screen that lists the authorized staff feeds. A presenter fills the list through setData and the
 * count text through setStaffSize. The header title comes from the launching intent or from a
 * default string. The add button asks the presenter to open staff selection. The back button and
 * the back key both call backEditRefresh. A long press on a feed opens a two-button dialog whose
 * left callback deletes that feed through the presenter. On destroy the views, the router and the
 * presenter are released.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.ComAuthorizedStaffAdapter;
import com.syvero.toon.business.company.contract.ComAuthorizedStaffContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComAuthorizedStaffPresenter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class ComAuthorizedStaffActivity extends BaseComView<ComAuthorizedStaffContract.Presenter>
        implements ComAuthorizedStaffContract.View,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private NoScrollListView mListView;
    private ComAuthorizedStaffAdapter mFeedAdapter;
    private ViewRouter mViewRouter;
    private TextView mStaffSizeTextView;
    private String mTitle;

    @Override
    protected void initPresenter() {
        // The instance created here is not kept; the presenter field is assigned only through
        // setPresenter.
        new ComAuthorizedStaffPresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void initView() {
        mListView = (NoScrollListView) findViewById(R.id.common_listview);
        mStaffSizeTextView = (TextView) findViewById(R.id.tv_staff_list_size);
    }

    @Override
    public void setStaffSize(String staffSize) {
        mStaffSizeTextView.setText(staffSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    protected void initAdapter() {
        mFeedAdapter = new ComAuthorizedStaffAdapter(this);
        mListView.setAdapter(mFeedAdapter);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The "title" extra is read only when extras exist, and it may still be null if that key
        // is missing. Without extras the default string is used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
        } else {
            mTitle = getString(R.string.authed_staff_titile);
        }
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the presenter here, the same as in onKeyDown.
                presenter.backEditRefresh();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSelectAuthStaffView();
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(ComAuthorizedStaffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<TNPFeed> data) {
        // The adapter gets the new list and redraws.
        mFeedAdapter.notifyDataSetChanged(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemObj = parent.getItemAtPosition(position);
        // instanceof already rejects null, so other item types are ignored.
        if (itemObj != null && itemObj instanceof TNPFeed) {
            final TNPFeed delFeed = (TNPFeed) itemObj;
            DialogViewListener listener = new DialogViewListener() {
                @Override
                public void btnRightConfirm() {

                }
                @Override
                public void btnLeftCancel() {
                    // Deletion runs from the left-button callback; the right-button callback does
                    // nothing.
                    String feedId = delFeed.getFeedId();
                    presenter.deleteFeedId(feedId);
                }
            };
            mViewRouter.dialogNoTitleTwoBtnHaveCallBack(this,
                    getString(R.string.company_is_cancel_staff),
                    getString(R.string.company_yes),
                    getString(R.string.company_nay), listener);
        }
        // Returning false leaves the long press unconsumed; onItemClick is empty, so no click
        // action follows.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;

        // Only the first back key-down, with repeat count 0, is handled here, so holding the key
        // does not call backEditRefresh again. Other keys and repeats get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            presenter.backEditRefresh();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are cleared after super so that nothing left behind keeps the views or the
        // adapter.
        mListView = null;
        mFeedAdapter = null;
        mViewRouter = null;
        // The presenter is asked to clean up before the reference is dropped.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
