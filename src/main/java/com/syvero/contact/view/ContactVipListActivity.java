/*
 * Lists the special attention contacts of one card, as the MVP view of ContactVipListPresenter.
 * The feed id and title come from the intent, and the presenter is built with that feed id. The
 * adapter starts without data and the listeners are wired in setViewListener. initDataForActivity
 * shows the loading dialog and asks for the list. The presenter answers through setListViewData or
 * showEmptyData and closeLoadingDialog. When the add screen returns under REQUEST_ADD_VIP the list
 * is loaded again.
 */
package com.syvero.contact.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.adapter.ContactVipAdapter;
import com.syvero.contact.contract.ContactVipListContract;
import com.syvero.contact.presenter.ContactVipListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The special attention (VIP) contacts of a card: a tap opens the contact's card, a long press
 * takes the contact off the list, the header's button adds one.
 */
public class ContactVipListActivity extends BaseTitleActivity implements ContactVipListContract.View {
    /**
     * Request code of the add contact screen, which onActivityResult matches before reloading.
     */
    private static final int REQUEST_ADD_VIP = 20;
    private ContactVipListContract.Presenter mPresenter;
    private RecyclerView mListView;
    private TextView mEmptyView;
    private ContactVipAdapter mAdapter;
    private String mFeedId;
    private String mTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFeedId = getIntent().getStringExtra("feedId");
        mTitle = getIntent().getStringExtra("title");
        mPresenter = new ContactVipListPresenter(this, mFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // With no title extra no title is set, and the header keeps its default.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAddVipContactActivity();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_vip_list, null);
        mListView = (RecyclerView) view.findViewById(R.id.rv_contact_vip);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = (TextView) view.findViewById(R.id.tv_contact_vip_empty);
        // The adapter is created with a null list, and rows arrive only through setListViewData.
        mAdapter = new ContactVipAdapter(this, null);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses mAdapter, so onCreateContentView must have run before setViewListener.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setSelectedListItem(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long press goes straight to the presenter's delete, together with the card's
                // feed id, and no confirmation is shown here. It returns true to report the press
                // as handled.
                mPresenter.DelVipContact(mAdapter.getItem(position), mFeedId);
                return true;
            }
        });
        // The refresh receiver is set up once the listeners are in place.
        mPresenter.setRefreshFrameReceiver();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showLoadingDialog();
        mPresenter.loadData(mFeedId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_VIP) {
            // The list reloads whatever the result code is, so a cancelled add screen also
            // triggers a fetch.
            mPresenter.loadData(mFeedId);
        }
    }

    @Override
    public void setListViewData(List<TNPFeed> list) {
        // Both methods set both views, so only one of the list and the empty text is ever visible.
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter.replaceList(list);
    }

    @Override
    public void showEmptyData() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void closeActivity(Object result) {
        // The result argument is not used, and the screen just finishes.
        finish();
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void setPresenter(ContactVipListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
