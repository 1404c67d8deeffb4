/*
 * Contact picker list. The presenter fetches contacts for the given feed and hands them to
 * upDataUI, which stores them in mAll; search text is filtered through the presenter, which pushes
 * matches back via setListViewData. mShown is the list the adapter renders and the click handler
 * reads, so a tap returns the feed at that row with RESULT_OK, while the back button returns
 * RESULT_CANCELED. The presenter is released in onDestroy.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardChooseFriendPresenter;
import com.syvero.doorguard.user.adapter.DoorGuardFriendListAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a friend or colleague of one of the user's cards (extra feedId), searchable by name. With
 * extra friendChoose (a card is being given out) the card itself is offered too. The picked feed
 * goes back as the result under CommonConfig.CONTACT_FEED.
 */
public class DoorGuardChooseFriendActivity extends BaseTitleActivity implements DoorGuardSendToFriendListActivityContract.View {

    private DoorGuardSendToFriendListActivityContract.Presenter mPresenter;
    private CustomSearchView<TNPFeed> mSearchView;
    private DoorGuardFriendListAdapter mAdapter;
    /**
     * Full contact list as last loaded. Searches filter against it, and an empty query restores
     * it.
     */
    private final List<TNPFeed> mAll = new ArrayList<>();
    /**
     * Rows on screen: the adapter was built on this list, so item click positions index into it.
     */
    private final List<TNPFeed> mShown = new ArrayList<>();
    private String title;
    private String feedId;
    private boolean chooseToSend;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        title = getIntent().getStringExtra("title");
        feedId = getIntent().getStringExtra("feedId");
        chooseToSend = getIntent().getBooleanExtra(DGConstants.FRIEND_CHOOSE, false);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        if (TextUtils.isEmpty(title)) {
            builder.setTitle(R.string.dg_choose_friend_title);
        } else {
            builder.setTitle(title);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The new presenter is not assigned here; mPresenter is only set through setPresenter, and
        // it is used a few lines below by obtainStaffFeedByUserId.
        new DoorGuardChooseFriendPresenter(this, chooseToSend);
        View view = View.inflate(this, R.layout.activity_door_guard_choose_friend, null);
        mSearchView = new CustomSearchView<>(this, view);
        mSearchView.addEvenListener();
        mSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPFeed>() {
            @Override
            public void onFocus(boolean hasFocus) {
            }

            @Override
            public void onEditTextChange(String s) {
                // An empty query shows the full list directly without going through the presenter;
                // for example, clearing the box after typing shows all of mAll again.
                if (TextUtils.isEmpty(s)) {
                    setListViewData(mAll);
                } else {
                    mPresenter.getContactsByKeyWords(s, mAll);
                }
            }

            @Override
            public String getSearchSource(TNPFeed feed) {
                // Searches match against each feed's title.
                return feed.getTitle();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_friend_list);
        mAdapter = new DoorGuardFriendListAdapter(this, mShown);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes mShown, which follows the filtered rows, so the feed
                // returned is the one that was tapped.
                data.putExtra(CommonConfig.CONTACT_FEED, mShown.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Loading starts only after the adapter and search view exist, because the reply goes to
        // upDataUI and then setListViewData.
        mPresenter.obtainStaffFeedByUserId(feedId);
        return view;
    }

    @Override
    public CustomSearchView<TNPFeed> getSearchView() {
        return mSearchView;
    }

    @Override
    public void upDataUI(List<TNPFeed> tnpFeeds) {
        dismissLoadingDialog();
        mAll.clear();
        // A null reply leaves mAll empty, so the list shows no rows instead of failing.
        if (tnpFeeds != null) {
            mAll.addAll(tnpFeeds);
        }
        setListViewData(mAll);
    }

    @Override
    public void setListViewData(List<TNPFeed> tnpFeeds) {
        // the adapter empties its list before adding, so it is handed a copy
        mAdapter.changeData(new ArrayList<>(tnpFeeds == null ? new ArrayList<TNPFeed>() : tnpFeeds));
    }

    @Override
    public void setPresenter(DoorGuardSendToFriendListActivityContract.Presenter presenter) {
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
