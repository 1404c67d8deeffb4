/*
 * Message notification settings screen with four on/off switches: message details, sound,
 * vibration and message attention. Each switch is an ImageView whose selected state is its on/off
 * value. NewMessagePresenter is created with the content view, reads the notification status in
 * initDataForActivity, refreshes the switch data on every resume, and pushes values back through
 * the set…Status methods. Taps on sound, vibration and attention flip the icon first and then send
 * the new state. The information switch instead passes the view and the requested state to the
 * presenter without flipping it.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.setting.contract.NewMessageSetContract;
import com.syvero.user.setting.presenter.NewMessagePresenter;

import syvero.com.user.R;

public class NewMessageSetActivity extends BaseTitleActivity
        implements View.OnClickListener, NewMessageSetContract.View {
    protected TextView messageTitle;
    private ImageView switchIconInformation;
    private ImageView switchIconSound;
    private ImageView switchIconVibration;
    private ImageView switchMsgAttention;
    private NewMessageSetContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.message_notify_setting)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new NewMessagePresenter(this);
        View mView = View.inflate(this, R.layout.activity_common_setting_head, null);
        switchIconInformation = (ImageView) mView.findViewById(R.id.switch_icon_information);
        switchIconSound = (ImageView) mView.findViewById(R.id.switch_icon_sound);
        switchIconVibration = (ImageView) mView.findViewById(R.id.switch_icon_vibration);
        switchMsgAttention = (ImageView) mView.findViewById(R.id.switch_icon_msg_attention);
        messageTitle = (TextView) mView.findViewById(R.id.tv_message_title);
        // The title string resource is a format template, filled with CommonConfig.APP_NAME as its
        // single argument.
        messageTitle.setText(String.format(getResources().getString(R.string.user_title_4), CommonConfig.APP_NAME));
        messageTitle.setVisibility(View.VISIBLE);
        switchIconInformation.setOnClickListener(this);
        switchIconSound.setOnClickListener(this);
        switchIconVibration.setOnClickListener(this);
        switchMsgAttention.setOnClickListener(this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getNotificationStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_icon_information) {
            // The icon is not toggled here; the presenter receives the view and the opposite of
            // its current state. For example, a selected icon sends false and stays selected until
            // the presenter changes it.
            mPresenter.updateNotificationInfoSwitchStatus(v, !v.isSelected());
        } else if (id == R.id.switch_icon_sound) {
            // The icon is flipped before it is read, so the next line sends the new value; for
            // example, a selected sound icon becomes unselected and false is sent.
            setSwitchIconStatus(v);
            mPresenter.setAcceptIsSound(v.isSelected());
        } else if (id == R.id.switch_icon_vibration) {
            setSwitchIconStatus(v);
            mPresenter.setVibrateSelected(v.isSelected());
        } else if (id == R.id.switch_icon_msg_attention) {
            setSwitchIconStatus(v);
            mPresenter.dealAttentionStatus(v.isSelected());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the switches are refreshed after returning from another screen,
        // such as the system settings.
        mPresenter.setSwitchData();
    }

    @Override
    public void setNotifyMessageDetailStatus(boolean selected) {
        switchIconInformation.setSelected(selected);
    }

    @Override
    public void setVibrationStatus(boolean selected) {
        switchIconVibration.setSelected(selected);
    }

    @Override
    public void setSoundStatus(boolean selected) {
        switchIconSound.setSelected(selected);
    }

    @Override
    public void setSwitchIconStatus(View view) {
        // Toggles the selection, which the switch icons use as their on/off state; this is the
        // only place a tap changes sound, vibration or attention on screen.
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void setMsgAttentionStatus(boolean status) {
        switchMsgAttention.setSelected(status);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy; the null check covers a null handed in
        // through setPresenter.
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void setPresenter(NewMessageSetContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return NewMessageSetActivity.this;
    }
}
