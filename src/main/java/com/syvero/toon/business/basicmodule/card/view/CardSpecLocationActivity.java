/*
 * Lets the user pick a location from a list or add a new one. It reads "locationDetail" and
 * "backTitle" from the launching intent, and builds a header whose back button calls onBackPressed
 * and whose finish button saves. It inflates the list and an add-location label. A
 * CardSpecLocationPresenter receives the current detail in loadData and sends the list back
 * through showLocationDetail. Row taps, the add label, the finish button and activity results are
 * all handed to the presenter, which holds the list and the selection.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.card.adapter.SpecLocationAdapter;
import com.syvero.toon.business.basicmodule.card.contract.CardSpecLocationContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardSpecLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * Function: 自定设置位置
 */
public class CardSpecLocationActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CardSpecLocationContract.View {
    /** 按钮文字 */
    private String mBackTitle;
    private CardSpecLocationContract.Presenter mPresenter;
    /** 位置列表 */
    private NoScrollListView nslvLocation;
    private TextView tvAddLocation;
    private SpecLocationAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        // Both branches install the same back handler that calls onBackPressed; mBackTitle only
        // decides which branch runs.
        if (TextUtils.isEmpty(mBackTitle)) {
            hb.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            hb.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        hb.setTitle(R.string.card_setting_lbs_mode_spec);

        // Saving is left to the presenter; the activity keeps no selection of its own apart from
        // what it last passed to the adapter.
        hb.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.saveData();
            }
        });

        return hb.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Extras are read only when the intent has any; otherwise both fields stay null, and
        // loadData then receives null.
        if (getIntent().getExtras() != null) {
            mLocationDetail = getIntent().getStringExtra("locationDetail");
            mBackTitle = getIntent().getStringExtra("backTitle");
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // nslvLocation and tvAddLocation are assigned only in initView, reached through
        // onCreateContentView, so they must be inflated before this runs.
        nslvLocation.setOnItemClickListener(this);
        tvAddLocation.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered; the presenter decides what to do by request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The id check means only the add-location label triggers addLocation, even if other views
        // are given this listener.
        if (v.getId() == R.id.tv_add_location) {
            mPresenter.addLocation();
        }
    }

    @Override
    public void initDataForActivity() {
        // setPresenter is empty, so this field is the only reference to the presenter that the
        // activity uses.
        mPresenter = new CardSpecLocationPresenter(this);
        mPresenter.loadData(mLocationDetail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index goes straight to the presenter, which owns the list it last sent to
        // showLocationDetail.
        mPresenter.changeLocationDetail(position);
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_spec_location, null);
        nslvLocation = (NoScrollListView) view.findViewById(R.id.location_list);
        tvAddLocation = (TextView) view.findViewById(R.id.tv_add_location);
        return view;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CardSpecLocationContract.Presenter presenter) {

    }

    @Override
    public void showLocationDetail(List<TNPUserCommonPosition> locationList, int mPosition) {
        // The adapter is created and attached on the first call only; later calls just replace its
        // data and the selected index.
        if (mAdapter == null) {
            mAdapter = new SpecLocationAdapter(this);
            nslvLocation.setAdapter(mAdapter);
        }
        mAdapter.setData(locationList, mPosition);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** 当前选中的位置 */
    private String mLocationDetail;

    @Override
    protected void onDestroy() {
        mAdapter = null;
        mLocationDetail = null;
        mBackTitle = null;
        // The presenter is released before its reference is dropped; this call assumes
        // initDataForActivity has already set mPresenter.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
