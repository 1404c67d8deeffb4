/*
 * Shows the user's saved common positions as a list with an add footer, and routes item taps by
 * the type and source extras. The presenter loads positions in onCreateContentView and replies
 * through showCommonPosition or showEmptyImage. An empty list shows a no-data view whose tap, like
 * the footer ripple, opens the add-position screen. The header's right button toggles an edit mode
 * held in isEdit, the adapter and the footer, and deletions are passed to the presenter. A
 * RESULT_OK for request code 2, the value every openAddPosition call here passes, reloads the
 * list.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.setting.adapter.CommonAddressAdapter;
import com.syvero.user.setting.contract.CommonLocationsContract;
import com.syvero.user.setting.presenter.CommonLocationsPresenter;

import java.util.List;

import syvero.com.user.R;

public class CommonPositionsActivity extends BaseTitleActivity implements CommonLocationsContract.View, AdapterView.OnItemClickListener, RippleView.OnRippleCompleteListener {
    private CommonLocationsContract.Presenter mPresenter;
    private RecyclerView commonLocationListView;
    private CommonAddressAdapter commonLocationAdapter;
    /**
     * Comes from enterCommonLocationListType: when source is not 1, a value of 0 lets taps open
     * the editor and a value of 1 sends the tapped position.
     */
    private int type;
    /**
     * A value of 1 overrides type: taps go to the vicinity screen and the arrow icon stays shown.
     */
    private int source;
    private int enterAnim;
    private int exitAnim;
    /**
     * True while delete controls are shown; taps are then ignored and the header reads Finish.
     */
    private boolean isEdit;
    private String leftText;
    private String rightText;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    protected CommonFooterView footerView;

    private boolean isIconLeft = true;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle  = getIntent().getExtras();
            type = bundle.getInt("enterCommonLocationListType", 0);
            source = bundle.getInt("source", 0);
            enterAnim = bundle.getInt("enterAnim", 0);
            exitAnim = bundle.getInt("exitAnim", 0);
            leftText = bundle.getString("leftText");
            rightText = bundle.getString("rightText");
            isIconLeft = bundle.getBoolean("isIconLeft", true);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonPositionsActivity.this.onBackPressed();
            }
        });
        builder.setTitle(R.string.common_location);
        builder.setRightButton(R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRightBtn();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new CommonLocationsPresenter(this);
        if (mHeader != null && !TextUtils.isEmpty(rightText))
            mHeader.getRightButton().setText(rightText);
        View mView = View.inflate(this, R.layout.activity_common_location_list, null);
        footerView = new CommonFooterView(this);
        footerView.getTvAdd().setText(R.string.btn_add_common_position);
        commonLocationListView = (RecyclerView) mView.findViewById(R.id.common_location_list);
        commonLocationListView.setLayoutManager(new LinearLayoutManager(this));
        footerView.setOnClickListener(this);
        setAddTextColor();
        // Loading starts only after footerView and the list exist, since the result callback
        // attaches the footer to the list.
        mPresenter.getCommonPosition();
        return mView;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }


    @Override
    public void updateRightBtn() {
        // mAdapter and commonLocationAdapter are both set by the first non-empty result, so
        // checking mAdapter also guards the inner adapter. Entering edit mode hides the add button
        // and sets the delete callback; leaving it shows the add button again and restores Edit.
        if (mAdapter != null) {
            showAddButton(isEdit);
            commonLocationAdapter.setIsEdit(!isEdit);
            if (!isEdit) {
                isEdit = true;
                mHeader.getRightButton().setText(R.string.finish);
                commonLocationAdapter.setCallBack(new CommonAddressAdapter.CallBack() {
                    @Override
                    public void delCallback(TNPUserCommonPosition position) {
                        mPresenter.deleteCommonPositionDialog(position);
                    }
                });
            } else {
                isEdit = false;
                mHeader.getRightButton().setText(R.string.edit);
            }
        }
    }

    @Override
    public void showCommonPosition(List<TNPUserCommonPosition> info, boolean isDelete) {
        if (info != null && info.size() > 0) {
            mHeader.getRightButton().setVisibility(View.VISIBLE);
            // A deletion ends edit mode, bringing back the add button and the Edit label.
            if (isDelete) {
                showAddButton(true);
                mHeader.getRightButton().setText(R.string.edit);
                isEdit = false;
            }
            dismissNoDataView();
            // The first non-empty result builds the adapter; later results replace its data,
            // passing false after a delete and true otherwise.
            if (commonLocationAdapter == null) {
                commonLocationAdapter = new CommonAddressAdapter(this, info);
                commonLocationAdapter.setIsEdit(false);
                commonLocationAdapter.setOnItemClickListener(this);
                // The arrow is hidden only for type 1 with a source other than 1; for example,
                // type 1 with source 1 keeps it.
                if (type == 1 && source != 1) { //聊天选择个人位置不显示箭头
                    commonLocationAdapter.isShowArrowIcon(false);
                }
                setListAdapter(commonLocationAdapter);
            } else {
                if (isDelete) {
                    commonLocationAdapter.setData(info, false);
                } else {
                    commonLocationAdapter.setData(info, true);
                }
            }
        } else {
            // A null or empty list shows the no-data view with its own add tap, and hides both the
            // footer add button and the header button.
            setNoDataView();
            showAddButton(false);
            mHeader.getRightButton().setVisibility(View.GONE);
        }
    }


    @Override
    public void showAddButton(boolean isShow) {
        if (isShow) {
            footerView.getBtnAdd().setVisibility(View.VISIBLE);
        } else {
            footerView.getBtnAdd().setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyImage() {
        showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 200, 180);
    }

    @Override
    public void setNoDataView() {
        setNoDataView(R.drawable.icon_empty_common_position,
                "mycard_637_024", "mycard_637_025", 210, 210, new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // The name, detail and id are null here, so the add screen opens blank,
                        // unlike the edit call in onItemClick.
                        mPresenter.openAddPosition(CommonPositionsActivity.this,
                                getString(R.string.add_position), getString(R.string.cancel), null, null, null, 2);
                    }
                });
    }

    @Override
    public void setListAdapter(final RecyclerView.Adapter adapter) {
        // The wrapper is built once around the first adapter; later calls reattach the same
        // wrapper and the footer.
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        commonLocationListView.setAdapter(mAdapter);
        RecyclerViewUtils.setFooterView(commonLocationListView, footerView);
    }


    @Override
    public void setPresenter(CommonLocationsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (commonLocationAdapter != null) {
            TNPUserCommonPosition mTNPUserCommonLocation = commonLocationAdapter.getItem(position);
            // Routing, traced: type 0 with source 0 opens the editor with the position's name,
            // detail and id; type 1 with source 0 sends it; source 1 opens the vicinity screen
            // whatever the type; type 2 with source 0 does nothing.
            if (!isEdit) {
                if (type == 0 && source != 1) { //访问到个人详情时可以编辑位置
                    mPresenter.openAddPosition(this, getString(R.string.edit_position), getString(R.string.cancel),
                            mTNPUserCommonLocation.getName(), mTNPUserCommonLocation.getLocationDetail(), mTNPUserCommonLocation.getCommonLocationId(), 2);
                } else if (type == 1 && source != 1) {
                    mPresenter.openSendCommonPosition(mTNPUserCommonLocation);
                } else if (source == 1) {
                    mPresenter.openSendVicinityActivity(mTNPUserCommonLocation);
                }
            }
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.rv_item_add) {
            mPresenter.openAddPosition(CommonPositionsActivity.this, getString(R.string.add_position), getString(R.string.cancel),
                    null, null, null, 2);
        }
    }

    public void setAddTextColor() {
        footerView.getTvAdd().setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_65_0_TEXT_COLOR, R.color.c1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the same value passed as the last argument of each openAddPosition call here; a
        // RESULT_OK for it reloads the positions.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mPresenter.getCommonPosition();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // The transition is applied only when the caller passed at least one nonzero animation.
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // Releases the presenter once and drops the reference.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }
}
