/*
 * Shows the user's saved common information as a list with an add footer, and lets the user edit,
 * delete or pick entries. The presenter loads the list in onCreateContentView and answers through
 * showCommonInformation or showImageEmpty. An empty list swaps in a no-data view whose tap, like
 * the footer's add ripple, asks the presenter to open the add screen. The header's right button
 * toggles an edit mode held in isEdit, the adapter and the footer; while editing, item taps are
 * ignored and deletions go through the presenter. When type is 1, a tap returns the chosen item to
 * the caller instead of opening the editor.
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
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.RecyclerViewUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.setting.adapter.CommonInformListAdapter;
import com.syvero.user.setting.contract.CommonInformationContract;
import com.syvero.user.setting.presenter.CommonInformationPresenter;

import java.util.List;

import syvero.com.user.R;

public class CommonInformationActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, CommonInformationContract.View, RippleView.OnRippleCompleteListener {
    private RecyclerView commonInformationListView;
    private CommonInformListAdapter informationAdapter;
    /**
     * Comes from the extra enterCommonInformationListType: 1 makes item taps return a result, and
     * any other value opens the editor.
     */
    private int type;
    /**
     * Transition resources applied in onBackPressed; when both are zero, the default transition is
     * kept.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * True while the list shows delete controls; the header button then reads Finish, and Edit
     * otherwise.
     */
    private boolean isEdit;
    private String leftText;
    private String rightText;
    /**
     * Wraps informationAdapter so footerView can be attached; it is built once and then reused.
     */
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    protected CommonFooterView footerView;

    private CommonInformationContract.Presenter mPresenter;
    private boolean isIconLeft = true;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle  = getIntent().getExtras();
            type = bundle.getInt("enterCommonInformationListType", 0);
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
                CommonInformationActivity.this.onBackPressed();
            }
        });
        builder.setTitle(R.string.common_information);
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
        mPresenter = new CommonInformationPresenter(this);
        // A caller-supplied label replaces the default Edit text, but only when a header exists
        // and rightText is non-empty.
        if (mHeader != null && !TextUtils.isEmpty(rightText))
            mHeader.getRightButton().setText(rightText);
        View mView = View.inflate(this, R.layout.activity_common_information_list, null);
        footerView = new CommonFooterView(this);
        footerView.getTvAdd().setText(R.string.btn_add_common_info);
        commonInformationListView = (RecyclerView) mView.findViewById(R.id.common_information_list);
        footerView.setOnClickListener(this);
        commonInformationListView.setLayoutManager(new LinearLayoutManager(this));
        setAddTextColor();
        // Loading starts after footerView and the list exist, because the result callback attaches
        // the footer to the list.
        mPresenter.getListCommonInfo();
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (informationAdapter != null) {
            TNPUserCommonInfo info = informationAdapter.getItem(position);
            // Taps are ignored in edit mode, so only the delete controls act.
            if (!isEdit) {
                if (type == 1) { // picked from a chat: hand the item back
                    Intent intent = new Intent();
                    intent.putExtra("commonInformationBean", info);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mPresenter.openEditInformation(info);
                }
            }
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }


    @Override
    public void updateRightBtn() {
        // Before the first non-empty list there is no adapter, so the button does nothing. Trace
        // from view mode: isEdit is false, the add button is hidden, the adapter switches to edit,
        // the header reads Finish and the delete callback is set. A second tap shows the add
        // button, switches the adapter back and restores Edit.
        if (informationAdapter != null) {
            showAddButton(isEdit);
            informationAdapter.setIsEdit(!isEdit);
            if (!isEdit) {
                isEdit = true;
                mHeader.getRightButton().setText(R.string.finish);
                informationAdapter.setCallBack(new CommonInformListAdapter.CallBack() {
                    @Override
                    public void delCallback(TNPUserCommonInfo bean) {
                        mPresenter.deleteCommonInformationDialog(bean);
                    }
                });
            } else {
                isEdit = false;
                mHeader.getRightButton().setText(R.string.edit);
            }
        }
    }

    @Override
    public void showCommonInformation(List<TNPUserCommonInfo> info, boolean isDelete) {
        if (info != null && !info.isEmpty()) {
            mHeader.getRightButton().setVisibility(View.VISIBLE);
            // A deletion ends edit mode: the footer add button returns and the header reads Edit
            // again.
            if (isDelete) {
                showAddButton(true);
                mHeader.getRightButton().setText(R.string.edit);
                isEdit = false;
            }
            dismissNoDataView();
            // The adapter is created on the first non-empty result; later results only replace its
            // data, passing false to setData after a delete and true otherwise.
            if (informationAdapter == null) {
                informationAdapter = new CommonInformListAdapter(this, info);
                informationAdapter.setIsEdit(false);
                informationAdapter.setOnItemClickListener(this);
                if (type == 1) { //聊天选择个人信息不显示箭头
                    informationAdapter.isShowArrowIcon(false);
                }
                setListAdapter(informationAdapter);
            } else {
                if (isDelete) {
                    informationAdapter.setData(info, false);
                } else {
                    informationAdapter.setData(info, true);
                }
            }
        } else {
            // A null or empty list hides both the footer add button and the Edit button, leaving
            // the no-data view as the way to add.
            showNoContentView();
            showAddButton(false);
            mHeader.getRightButton().setVisibility(View.GONE);
        }

    }

    private void showNoContentView() {
        // Tapping this view's ripple opens the add screen, just as the footer ripple does.
        setNoDataView(R.drawable.icon_empty_common_information,
                "mycard_637_022", "mycard_637_023", 210, 210, new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        mPresenter.openAddInformation();
                    }
                });
    }

    @Override
    public void setListAdapter(final RecyclerView.Adapter adapter) {
        // The wrapper is built around the first adapter given; later calls reattach that same
        // wrapper and set the footer again.
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        commonInformationListView.setAdapter(mAdapter);
        RecyclerViewUtils.setFooterView(commonInformationListView, footerView);
    }

    public void showAddButton(boolean isShow) {
        footerView.getBtnAdd().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showImageEmpty() {
        showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 200, 180);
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
    public void setPresenter(CommonInformationContract.Presenter presenter) {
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
            // Releases the presenter once and clears the field.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        // Only the footer's add ripple is handled; other ripple ids are ignored.
        if (id == R.id.rv_item_add) {
            mPresenter.openAddInformation();
        }
    }

    public void setAddTextColor() {
        footerView.getTvAdd().setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_65_0_TEXT_COLOR, R.color.c1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 10001 reloads the list from the presenter; other requests or
        // cancelled results change nothing.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            mPresenter.getListCommonInfo();
        }
    }
}
