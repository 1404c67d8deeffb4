/*
 * Lets the user pick one of their common locations or add a new one, with a presenter holding the
 * selection logic. The activity gathers a version string and the intent's "address" extra, builds
 * the presenter with them and starts loading at once. The presenter then fills the list through
 * setAdapterData and setPosition, and enables or disables the right button through
 * isRightBtnEnable. Back, finish, item taps, the add-location text and activity results are all
 * forwarded to the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumSelectLocationAdapter;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.presenter.ForumSelectLocationPresenter;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class ForumSelectLocationActivity extends BaseTitleActivity implements ForumSelectLocationContract.View{
    private ForumSelectLocationContract.Presenter mPresenter;
    private NoScrollListView mLocationListView;
    private ForumSelectLocationAdapter mAdapter;
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both values start empty, so the presenter receives empty strings when the router has no
        // update time or the intent has no extras.
        String updateTime = "";
        String mLocationData = "";
        UserModuleRouter userModuleRouter = new UserModuleRouter();
        // The update time is only tested for null; the value passed on comes from
        // getConmLocaVersion.
        if(userModuleRouter.getCommonLocationUpdateTime() != null){
            updateTime = userModuleRouter.getConmLocaVersion();
        }
        if (getIntent() != null && getIntent().getExtras() != null){
            mLocationData = getIntent().getStringExtra("address");
        }
        mPresenter = new ForumSelectLocationPresenter(this,updateTime,mLocationData);
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.onBackButtonClick();
            }
        }).setTitle(R.string.event_surround_location_to);
        hb.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish saves only when the presenter reports a selection; otherwise the tap has
                // no effect.
                if (mPresenter.isChoose()){
                    mPresenter.saveCardLocation();
                }
            }
        });
        return hb.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public View onCreateContentView() {
        // The adapter must exist before initView runs, because initView attaches it to the list.
        mAdapter = new ForumSelectLocationAdapter(this);
        return initView();
    }

    private View initView(){
        mView = View.inflate(getContext(), R.layout.activity_forum_select_location, null);
        mLocationListView = (NoScrollListView) mView.findViewById(R.id.location_list);
        TextView mAddLocationView = (TextView) mView.findViewById(R.id.tv_add_location);
        // Item taps reach the presenter with all four listener arguments unchanged.
        mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClickListener(parent, view, position, id);
            }
        });
        mAddLocationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.onAddNewAddressClick();
            }
        });
        mLocationListView.setAdapter(mAdapter);
        return mView;
    }


    @Override
    public void isRightBtnEnable(boolean isEnable) {
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    public void setAdapterData(List<TNPUserCommonPosition> locationList, int position) {
        // A null list, or an adapter already cleared by onDestroy, leaves the view unchanged.
        if (locationList != null && mAdapter != null){
            mAdapter.setData(locationList,position);
            // the inflated root is a ScrollView; jump back to the top after new data
            ((ScrollView)mView).scrollTo(0, 0);
        }
    }

    @Override
    public void setPosition(int position) {
        // Marks the given position in the adapter without replacing its list.
        mAdapter.setPosition(position);
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
    }

    @Override
    public void setPresenter(ForumSelectLocationContract.Presenter presenter) {
        // A presenter passed here replaces the one built in initDataFromFront.
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are forwarded; the result code is not passed on.
        mPresenter.onActivityResult(requestCode,data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter =null;
        // The presenter is told to release its resources before the reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
