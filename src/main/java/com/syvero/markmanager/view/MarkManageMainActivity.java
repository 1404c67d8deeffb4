/*
 * Shows the contact tag management screen as a thin view for MarkManagePresenter.
 * onCreateContentView builds the presenter, a RecyclerView whose MarkManageGroupAdapter is wrapped
 * in a HeaderAndFooterRecyclerViewAdapter with a footer create button, and an empty-state layout
 * with its own add button. Taps on rows and on either button are handed to the presenter, and
 * results arrive through showTagList, showListView and showEmptyView. setViewListener and
 * initDataForActivity dereference fields made in onCreateContentView, so they only work after it
 * has run.
 */
package com.syvero.markmanager.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.markmanager.R;
import com.syvero.markmanager.adapter.MarkManageGroupAdapter;
import com.syvero.markmanager.contract.MarkManageContract;
import com.syvero.markmanager.presenter.MarkManagePresenter;
import com.syvero.markmanager.util.CustomizationUtils;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * 通讯录-标签管理
 */
public class MarkManageMainActivity extends BaseTitleActivity implements RippleView.OnRippleCompleteListener, MarkManageContract.View {

    /**
     * Assigned in onCreateContentView rather than through setPresenter, and cleared in onDestroy
     * after onDestroyPresenter is called.
     */
    private MarkManageContract.Presenter mPresenter;
    private RecyclerView mListView;
    private View mView;
    private MarkManageGroupAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderFooterAdapter;
    private RippleView mAddButton;
    private View mFootView;
    private RippleView mCreateView;
    private LinearLayout mEmptyLayout;
    private TextView nogrouping_text;
    private ImageView nogrouping_icon;

    @Override
    public Header onCreateHeader(RelativeLayout header) {
        Header.Builder builder = new Header.Builder(this, header);
        builder.setTitle(R.string.contact_group_label);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        mPresenter = new MarkManagePresenter(this);
        mView = View.inflate(this, R.layout.activity_markmanage_main, null);
        mListView = (RecyclerView) mView.findViewById(R.id.lv_contact_label);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MarkManageGroupAdapter(this);
        // The list's adapter is the wrapper, not mAdapter itself; the footer is then added to the
        // same list through RecyclerViewUtils.
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(mHeaderFooterAdapter);

        // The footer's create button and the empty-state add button both end in onComplete, so a
        // group can be added whether or not tags exist.
        mFootView = View.inflate(getContext(), R.layout.activity_mark_manage_foot_view, null);
        mCreateView = (RippleView) mFootView.findViewById(R.id.bt_contact_add_group);
        RecyclerViewUtils.setFooterView(mListView, mFootView);

        mEmptyLayout = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mAddButton = (RippleView) mView.findViewById(R.id.bt_contact_add);

        nogrouping_icon = (ImageView) mView.findViewById(R.id.nogrouping_icon);
        nogrouping_text = (TextView) mView.findViewById(R.id.nogrouping_text);


        // The empty-state icon and text are styled through CustomizationUtils keys, each passed
        // together with a local drawable, colour or text size of 14.
        CustomizationUtils.customizationBackground(nogrouping_icon, "m64", R.drawable.icon_empty_group);
        CustomizationUtils.customizationTextColor(nogrouping_text, "67_0_text_color", R.color.c10);
        CustomizationUtils.customizationTextSize(nogrouping_text, "67_0_text_font", 14);

        return mView;

    }

    @Override
    public void setPresenter(MarkManageContract.Presenter presenter) {

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position reaches the presenter; the clicked view and the id are
                // dropped.
                mPresenter.onItemClick(position);
            }
        });
        // This activity is the single ripple listener for both buttons, and onComplete tells them
        // apart by view id.
        mCreateView.setOnRippleCompleteListener(this);
        mAddButton.setOnRippleCompleteListener(this);

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the tag load through the presenter.
        mPresenter.getListFriendTag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded unchanged to the presenter after the base class sees them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this runs, a showTagList call finds mAdapter null and builds a new adapter pair,
        // which is not attached because mListView is null as well.
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mHeaderFooterAdapter != null) {
            mHeaderFooterAdapter = null;
        }
        if (mListView != null) {
            mListView = null;
        }
        if (mAddButton != null) {
            mAddButton = null;
        }
        if (mCreateView != null) {
            mCreateView = null;
        }
        if (mFootView != null) {
            mFootView = null;
        }
        if (mEmptyLayout != null) {
            mEmptyLayout = null;
        }
        if (mView != null) {
            mView = null;
        }

        // The presenter gets onDestroyPresenter before its reference is dropped, and only if it
        // still exists.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context that the view contract exposes.
        return this;
    }

    @Override
    public void showListView() {
        // List and empty state are mutually exclusive; the standalone add button is hidden here
        // because the footer carries the create button whenever the list shows.
        mListView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mAddButton.setVisibility(View.GONE);

    }

    @Override
    public void showEmptyView() {
        mListView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(RippleView rippleView) {

        // Both add buttons lead to the same addGroup call; any other ripple view is ignored.
        if (R.id.bt_contact_add == rippleView.getId()
                || R.id.bt_contact_add_group == rippleView.getId()) {
            mPresenter.addGroup();
        }

    }

    @Override
    public void showTagList(List<TNPFriendTag> tagList) {
        // mAdapter is null only before onCreateContentView or after onDestroy; then a new adapter
        // and wrapper are built around tagList and set on the list only if it still exists.
        // Otherwise the existing adapter is handed the new list, so the wrapper and its footer
        // stay in place.
        if (mAdapter == null) {
            mAdapter = new MarkManageGroupAdapter(this, tagList);
            mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            if (mListView != null) {
                mListView.setAdapter(mHeaderFooterAdapter);
            }
        } else {
            mAdapter.setData(tagList);
        }
    }
}
