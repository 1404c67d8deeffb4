/*
 * Lists the communities the current user administers and opens the property management screen for
 * the one tapped. The presenter is created together with the content view and is asked to load
 * data on every onResume, so the list reloads each time the screen returns to the front. It
 * answers through showListData or showEmptyView, which switch between the data and empty
 * containers. onItemClick reads the tapped entry from communityList and passes its identifiers,
 * title and attendance flag as intent extras.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSettingActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardSettingActivityPresenter;
import com.syvero.doorguard.user.adapter.DoorGuardAdminCommunityAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 物业管理员设置
 */
public class DoorGuardSettingActivity extends BaseTitleActivity implements DoorGuardSettingActivityContract.View, AdapterView.OnItemClickListener {

    private DoorGuardSettingActivityContract.Presenter mPresenter;
    private ListView mListView;
    private DoorGuardAdminCommunityAdapter mAdapter;
    private List<TNPDoorGuardAdminCommunityResult> communityList;
    private View dg_data_view;
    private View dg_empty_view;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.dg_setting);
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
        // The presenter is built here, before setViewListener and onResume use it, so setPresenter
        // is left empty.
        mPresenter = new DoorGuardSettingActivityPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_door_guard_setting_main, null);
        dg_data_view = contentView.findViewById(R.id.dg_data_view);
        dg_empty_view = contentView.findViewById(R.id.dg_empty_view);
        mListView = (ListView) contentView.findViewById(R.id.lv_available_community);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // mListView is set in onCreateContentView, which must run before this listener is
        // attached.
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        // The adapter is dropped and the presenter released before the base class teardown runs.
        mAdapter = null;
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void setPresenter(Object o) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count are ignored. Within that range, communityList
        // holds the same list the adapter was last given.
        int count = mAdapter.getCount();
        if( position < count ){
            TNPDoorGuardAdminCommunityResult communityInfo = communityList.get(position);
            // A null entry logs an error and opens nothing.
            if( communityInfo == null ){
                MyLog.e("小区信息获取失败");
                return;
            }
            Intent intent = new Intent(this, DoorGuardPropertyManagerActivity.class);
            String communityId = communityInfo.getCommunityId();
            String communityFeedId = communityInfo.getCommunityFeedId();
            // The entry's title becomes community_name, which the next screen uses as its header
            // title.
            String communityName = communityInfo.getTitle();
            String administratorId = communityInfo.getAdministratorId();
            String administratorFeedId = communityInfo.getAdministratorFeedId();
            // The allow-attend value is sent as "administrator_is_attendance", and the property
            // management screen passes it on again.
            String isAttendance = communityInfo.getAllowAttend();
            intent.putExtra("community_id", communityId);
            intent.putExtra("community_feed_id", communityFeedId);
            intent.putExtra("community_name", communityName);
            intent.putExtra("administrator_id", administratorId);
            intent.putExtra("administrator_feed_id", administratorFeedId);
            intent.putExtra("administrator_is_attendance", isAttendance);

            startActivity(intent);
        }
    }

    @Override
    public void showListData(List<TNPDoorGuardAdminCommunityResult> data) {
        dg_data_view.setVisibility(View.VISIBLE);
        dg_empty_view.setVisibility(View.GONE);
        communityList = data;
        // The adapter is created on the first result and reused after that. Later reloads replace
        // its data and notify the list instead of setting a new adapter on the ListView.
        if ( mAdapter == null ){
            mAdapter = new DoorGuardAdminCommunityAdapter(this, data);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
        dg_empty_view.setVisibility(View.VISIBLE);
        dg_data_view.setVisibility(View.GONE);
    }
}
