/*
 * Screen for adding a new common location or editing an existing one, chosen by whether a location
 * title arrived in the launching intent extras. The intent supplies title, detail, id and screen
 * title; the view shows them, and the presenter does the saving, the map picking and the
 * leave-without-saving dialog. The save button calls add when no title came in and edit otherwise.
 * The map icon and results from started activities are passed to the presenter, which pushes the
 * chosen address back through updatePositionContent.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.setting.contract.AddOrEditCommonPositionContract;
import com.syvero.user.setting.presenter.AddOrEditCommonPositionPresenter;

import syvero.com.user.R;

public class AddOrEditCommonPositionActivity extends BaseTitleActivity implements View.OnClickListener, AddOrEditCommonPositionContract.View {

    private EditTextWithDel mEditText;//标题
    private TextView tvLocation;//地址

    protected ImageView mapLocation;

    private AddOrEditCommonPositionContract.Presenter mPresenter;
    /**
     * A non-empty value puts the screen in edit mode for the header save button and for
     * showBackPrompt; null or empty means add mode.
     */
    private String fromFrontTitle;//传来的标题
    private String fromFrontDetail;//传来的地址
    /**
     * Passed unchanged to the presenter when it builds the update request in edit mode.
     */
    private String commonLocationId;
    /**
     * Header title taken from the "title" extra; stays null when the intent has no extras.
     */
    private String mTitle;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackPrompt();
            }
        });

        builder.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is trimmed here; in add mode the location data comes from the
                // presenter's own bean, and in edit mode from the values the screen was opened
                // with.
                String title = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(fromFrontTitle)) {
                    mPresenter.addCommonPosition(AddOrEditCommonPositionActivity.this, mPresenter.getUserCommonLocationBean(), title);
                } else {
                    mPresenter.editCommonPosition(AddOrEditCommonPositionActivity.this, mPresenter.getUpdateCommonPositionBeans(fromFrontTitle, fromFrontDetail, commonLocationId), title);
                }
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every field stays null, so the screen behaves as an add screen.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        fromFrontTitle = getIntent().getExtras().getString("locationTitle");
        fromFrontDetail = getIntent().getExtras().getString("locationDetail");
        commonLocationId = getIntent().getExtras().getString("commonLocationId");
        mTitle = getIntent().getExtras().getString("title");
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new AddOrEditCommonPositionPresenter(this);
        View mView = View.inflate(this, R.layout.activity_common_add_location, null);
        mEditText = (EditTextWithDel) mView.findViewById(R.id.et_activity_common_add_location_title);
        tvLocation = (TextView) mView.findViewById(R.id.tv_activity_common_add_location_content);
        mapLocation = (ImageView) mView.findViewById(R.id.iv_activity_common_add_location_icon);
        // Caps the title at 32 units through the project's length filter, with an empty message
        // string.
        mEditText.setFilters(new InputFilter[]{new EditTextLengthFilter(this,
                32, "")});
        // In edit mode the old title is prefilled and the cursor is put after the last character.
        if (!TextUtils.isEmpty(fromFrontTitle)) {
            mEditText.setText(fromFrontTitle);
            mEditText.setSelection(mEditText.length());
        }
        if (!TextUtils.isEmpty(fromFrontDetail)) {
            tvLocation.setText(fromFrontDetail);
        }
        mapLocation.setOnClickListener(this);
        setLocationImage();
        return mView;
    }

    protected void setLocationImage() {
        mapLocation.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_62, R.drawable.content_video_loc));
    }

    /**
     * The back key is sent through the same unsaved-changes check as the header back button; the
     * method then returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            showBackPrompt();
        }
        return false;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showTextViewPrompt(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    /**
     * Add mode closes at once only if the title is blank and the presenter has no picked location,
     * so typing "Home" or picking a place brings up the dialog. Edit mode closes only if the
     * trimmed title and the shown address both still equal the values passed in. Every other case
     * hands off to the presenter's dialog.
     */
    private void showBackPrompt() {
        String name = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(fromFrontTitle)) {
            if (TextUtils.isEmpty(name) && mPresenter.getUserCommonLocationBean() == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                mPresenter.showBackTitleDialog(this);
            }
        } else {
            if (name.equals(fromFrontTitle) &&
                    (tvLocation.getText().equals(fromFrontDetail))) {
                setResult(RESULT_OK);
                finish();
            } else {
                mPresenter.showBackTitleDialog(this);
            }
        }
    }

    /**
     * Results of activities started from this screen are handed to the presenter after the base
     * class has seen them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updatePositionContent(String content) {
        tvLocation.setText(content);
    }

    /**
     * Checks the header and its right button first, because the presenter may call this before the
     * header exists or when it has no right button.
     */
    @Override
    public void setRightBtnIsClick(boolean isClick) {
        if (mHeader != null && mHeader.getRightButton() != null) {
            mHeader.setRightBtnEnable(isClick);
        }
    }

    @Override
    public void setPresenter(AddOrEditCommonPositionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_activity_common_add_location_icon) {
            mPresenter.enterLocationMapActivity();
        }
    }

    /**
     * The presenter is released once and its reference cleared, so the null check stops a second
     * release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
