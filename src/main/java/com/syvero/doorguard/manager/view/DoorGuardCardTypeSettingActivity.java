/*
 * Settings screen with two checkboxes backed by a presenter. onCreateContentView builds the
 * presenter, wires each box's click to a send call and requests both current values. The presenter
 * reads the community id and the 0/1 box states back through the View getters, and reports through
 * the on…Info callbacks. A failed send flips the box back, because by the time onClick runs the
 * CheckBox has already toggled itself. Results appear as toasts, and the presenter is released in
 * onDestroy.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.contract.DoorGuardCardTypeSettingContract;
import com.syvero.doorguard.manager.presenter.DoorGuardCardTypeSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * The community's card switches (extra community_id): cards sent automatically on application,
 * and guests may be granted timed access. A switch is read from the server on entry; a tap sends
 * the new state, and a failed send puts the switch back.
 */
public class DoorGuardCardTypeSettingActivity extends BaseTitleActivity implements DoorGuardCardTypeSettingContract.View {

    private DoorGuardCardTypeSettingContract.Presenter mPresenter;
    private CheckBox cbAutoSend;
    private CheckBox cbGrantGuest;
    private String communityId;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        communityId = getIntent().getStringExtra("community_id");
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(R.string.setting);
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
        // The presenter has to exist before the click listeners can fire and before the two get
        // requests at the end of this method.
        mPresenter = new DoorGuardCardTypeSettingPresenter(this);
        View view = View.inflate(this, R.layout.activity_door_guard_card_type_setting, null);
        cbAutoSend = (CheckBox) view.findViewById(R.id.cb_dg_auto_send);
        cbGrantGuest = (CheckBox) view.findViewById(R.id.cb_dg_grant_guest);
        cbAutoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendAdminAutoSendState();
            }
        });
        cbGrantGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendAdminSwitchGrantCardSet();
            }
        });
        // Both reads start only after the boxes are bound, because their callbacks set the boxes'
        // checked state.
        mPresenter.getAdminAutoSendState();
        mPresenter.getAdminSwitchGrantCardGet();
        return view;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public void onGetInfoFail() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_comm_info_failed);
    }

    @Override
    public void onGetGrantInfo(Integer data) {
        // Any non-zero value checks the box, and null or 0 leaves it unchecked; for example, 2
        // shows as checked.
        cbGrantGuest.setChecked(data != null && data != 0);
    }

    @Override
    public void onGetAutoSendInfo(Integer data) {
        cbAutoSend.setChecked(data != null && data != 0);
    }

    @Override
    public void onSendGrantInfoSuccess() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_operate_success);
    }

    @Override
    public void onSendGrantInfoFail() {
        // Inverting undoes the toggle the tap already made, so the box returns to its state before
        // the tap.
        cbGrantGuest.setChecked(!cbGrantGuest.isChecked());
        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_operate_failed);
    }

    @Override
    public void onSendAutoSendInfoSuccess() {
        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_operate_success);
    }

    @Override
    public void onSendAutoSendInfoFail() {
        cbAutoSend.setChecked(!cbAutoSend.isChecked());
        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_operate_failed);
    }

    @Override
    public int getAutoSendState() {
        // Read by the presenter when sending: this is the box's state after the tap, given as 1 or
        // 0.
        return cbAutoSend.isChecked() ? 1 : 0;
    }

    @Override
    public int getAllowGrantGuest() {
        return cbGrantGuest.isChecked() ? 1 : 0;
    }

    @Override
    public void setPresenter(DoorGuardCardTypeSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreateContentView has created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
