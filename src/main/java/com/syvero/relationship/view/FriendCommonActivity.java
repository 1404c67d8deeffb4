/*
 * Shows the friends shared between the user's card and another card. initDataFromFront reads a
 * FriendTwoJumpInfo from the "twoJumpInfo" intent extra. initDataForActivity hands its co-friend
 * ids and own card id to the presenter. The presenter returns feeds through showFriendData, which
 * fills an adapter created empty in onCreateContentView. Item taps are passed back to the
 * presenter with the adapter and position.
 */
package com.syvero.relationship.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.FriendCommonAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.contract.FriendCommonContract;
import com.syvero.relationship.presenter.FriendCommonPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class FriendCommonActivity extends BaseTitleActivity implements FriendCommonContract.View {
    private RecyclerView mRecyclerView;
    private View mView;
    private FriendCommonContract.Presenter mPresenter;
    private FriendCommonAdapter mAdapter;
    private FriendTwoJumpInfo mJumpInfo;
    /**
     * This id and the two fields below are filled only from the intent extra; without it they stay
     * null.
     */
    private String myFeedId;
    private String friendFeedId;
    private List<String> feedIds;

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.setTitle(getString(R.string.common_friend_title));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new FriendCommonPresenter(this);
        mView = View.inflate(this, R.layout.activity_relationship_may_know_friend, null);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.id_may_know_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created empty so that setViewListener has an adapter to attach the click listener to,
        // and so showFriendData normally takes its update branch.
        mAdapter = new FriendCommonAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void setPresenter(FriendCommonContract.Presenter presenter) {
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras the method returns early, leaving myFeedId and feedIds null;
        // initDataForActivity then passes those nulls to the presenter.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            mJumpInfo = (FriendTwoJumpInfo) getIntent().getSerializableExtra("twoJumpInfo");
            if (mJumpInfo != null) {
                myFeedId = mJumpInfo.getCardId();
                friendFeedId = mJumpInfo.getTwoJumpFriendCardId();
                feedIds = mJumpInfo.getCoFriends();
            }
        }
    }

    @Override
    public void initDataForActivity() {
        // Sends the co-friend ids to resolve, together with the user's own card id; results arrive
        // in showFriendData.
        mPresenter.getFriendData(feedIds, myFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Requires mAdapter from onCreateContentView, otherwise this call fails on a null adapter.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter resolves the tapped item from the adapter and position itself.
                mPresenter.openFrame(mAdapter, position);
            }
        });

    }

    @Override
    public void showFriendData(List<TNPFeed> cardList) {
        // A null or empty result leaves the list as it is rather than clearing it.
        if (cardList != null && cardList.size() > 0) {
            // Only reached when no adapter exists; in the usual flow the adapter from
            // onCreateContentView is reused and the else branch runs.
            if (mAdapter == null) {
                mAdapter = new FriendCommonAdapter(this, cardList);
                mAdapter.setMyFeedId(myFeedId);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setMyFeedId(myFeedId);
                mAdapter.setDataList(cardList);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
