/*
 * Community search and selection. initDataFromFront settles which card to apply with;
 * onCreateContentView links the search box to the presenter's filter and the list rows to the
 * apply form, then loads the communities. The presenter pushes each full or filtered list into
 * updateUI, which refills mShown, the one list the adapter holds. Picking a row starts
 * DoorGuardCardApplyActivity for a result, and a RESULT_OK from it is passed up and closes this
 * screen as well.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.adapter.DoorGuardCommunityAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.contract.DoorGuardCommunityActivityContract;
import com.syvero.doorguard.user.presenter.DoorGuardCommunityActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The communities near the user that take card applications, searchable by name. Picking one
 * opens the card application form for it with the card chosen before (extra INTENT_KEY_FEED), else
 * with the user's own card; a finished application ends this screen with RESULT_OK.
 */
public class DoorGuardCommunityActivity extends BaseTitleActivity
        implements DoorGuardCommunityActivityContract.View<TNPDoorGuardCommunityListResult> {

    private DoorGuardCommunityActivityContract.Presenter mPresenter;
    private CustomSearchView<TNPDoorGuardCommunityListResult> mSearchView;
    private DoorGuardCommunityAdapter mAdapter;
    /**
     * Owned here and handed to the adapter once; it is refilled in place and never replaced, so
     * the adapter always shows the latest rows.
     */
    private final List<TNPDoorGuardCommunityListResult> mShown = new ArrayList<>();
    private Feed mFeed;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFeed = (Feed) getIntent().getSerializableExtra(DGConstants.INTENT_KEY_FEED);
        if (mFeed == null) {
            // no card chosen before (the version that goes straight here): the user's own card
            List<TNPFeed> mine = DGCommonProvider.getMyCardsByType("0");
            // With no cards of that type mFeed stays null; the apply form then receives a null
            // feed and getFeedId returns null.
            mFeed = mine == null || mine.isEmpty() ? null : mine.get(0);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(R.string.dg_apply);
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
        new DoorGuardCommunityActivityPresenter(this);
        View view = View.inflate(this, R.layout.activity_door_guard_community, null);
        mSearchView = new CustomSearchView<>(this, view);
        mSearchView.addEvenListener();
        mSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPDoorGuardCommunityListResult>() {
            @Override
            public void onFocus(boolean hasFocus) {
            }

            @Override
            public void onEditTextChange(String s) {
                // Each change of the search text asks the presenter to filter, and the filtered
                // rows come back through updateUI.
                mPresenter.filterCommunityData(s);
            }

            @Override
            public String getSearchSource(TNPDoorGuardCommunityListResult community) {
                // The community title is the text the search view matches against.
                return community.getTitle();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_community);
        mAdapter = new DoorGuardCommunityAdapter(this, mShown);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openApplyForm(mAdapter.getItem(position));
            }
        });
        mPresenter.loadCommunityData();
        return view;
    }

    private void openApplyForm(TNPDoorGuardCommunityListResult community) {
        // The community id and name go to the apply form as one JSON string under INTENT_KEY_DATA,
        // for example {"community_id":"12","community_name":"Park"}; key order in the JSON follows
        // the HashMap and is not fixed.
        Map<String, String> map = new HashMap<>();
        map.put("community_id", community.getCommunityId());
        map.put("community_name", community.getTitle());
        Intent intent = new Intent(this, DoorGuardCardApplyActivity.class);
        intent.putExtra(DGConstants.INTENT_KEY_DATA, JsonConversionUtil.toJson(map));
        intent.putExtra(DGConstants.INTENT_KEY_FEED, mFeed);
        // Started for a result with REQUEST_DOOR_CARD_APPLY, so onActivityResult can tell this
        // reply apart from others.
        startActivityForResult(intent, DGConstants.REQUEST_DOOR_CARD_APPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful application closes this screen; a cancel or any other request code
        // leaves it open for another pick.
        if (requestCode == DGConstants.REQUEST_DOOR_CARD_APPLY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void updateUI(List<TNPDoorGuardCommunityListResult> datas) {
        // the list shown is a copy, so filtering never changes the presenter's data
        List<TNPDoorGuardCommunityListResult> copy = new ArrayList<>(datas);
        // The copy is made before the clear, so passing mShown itself as datas still refills it
        // instead of leaving it empty.
        mShown.clear();
        mShown.addAll(copy);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public CustomSearchView<TNPDoorGuardCommunityListResult> getSearchView() {
        return mSearchView;
    }

    @Override
    public String getFeedId() {
        // Null when no card is known, either from the extra or from the user's own cards.
        return mFeed == null ? null : mFeed.getFeedId();
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DoorGuardCommunityActivityContract.Presenter) presenter;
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
