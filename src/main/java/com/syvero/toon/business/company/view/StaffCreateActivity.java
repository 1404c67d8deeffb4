/*
 * Creates one staff card after another from a form holding name, department, phone number, area
 * code and head image. Work is handed to a StaffCreatePresenter built with this view. The
 * presenter answers through the show methods. The header's finish button sends the four text
 * values to updateStaffInfo. The mCreatedStaff flag changes how back behaves: until a staff member
 * has been created, back just finishes the screen. After that, back leaves through
 * openFrontViewWithData(-4, null). initListener uses views found in initView, so it must run after
 * initView.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffCreatePresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.SysUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.File;

/**
 * Dialog answers and presenter callbacks reach the form through the View methods. Header and row
 * clicks reach the presenter through onClick and the header listeners.
 */
public class StaffCreateActivity extends BaseComView<StaffCreateContract.Presenter> implements StaffCreateContract.View, View.OnClickListener {

    public static final String ORG_FEEDID = "mFeedId";

    private RelativeLayout mChangeHeadRL;
    private ShapeImageView mHeadIV;
    private EditText mStaffNameTipET;
    private EditText mDepartmentNameTipET;
    private EditText mPhoneNumberTipET;
    private TextView mPhoneNumTypeTextView;
    private ImageRouter mImageRouter;
    private ViewRouter mViewRouter;
    /**
     * Only showEtHint writes this field, and getPhoneCode returns it, so a new area code does not
     * count until showEtHint has run.
     */
    private String mCurrentPhoneCode = "0086"; //当前（最新）的区号,比mPhoneNumTypeTextView的类型文本先一步变化
    //mCreatedStaff用于控制当完成创建n个员工信息后，再点击返回всего返回到上一层
    private boolean mCreatedStaff = false;
    private LinearLayout mMakeUpColleagueLL;

    /**
     * The presenter is created with this view. setPresenter stores the presenter it is given. Both
     * routers are plain instances kept for dialogs and image resets later on.
     */
    @Override
    protected void initPresenter() {
        new StaffCreatePresenter(this);
        mImageRouter = new ImageRouter();
        mViewRouter = new ViewRouter();
    }

    /**
     * These calls use views that initView looks up, so a null view here means initView has not run
     * yet.
     */
    @Override
    protected void initListener() {
        mChangeHeadRL.setOnClickListener(this);
        mPhoneNumTypeTextView.setOnClickListener(this);
        mMakeUpColleagueLL.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mChangeHeadRL = (RelativeLayout) findViewById(R.id.rl_change_employee_head);
        mHeadIV = (ShapeImageView) findViewById(R.id.iv_change_employee_head);
        mStaffNameTipET = (EditText) findViewById(R.id.setting_staff_name_et);
        mDepartmentNameTipET = (EditText) findViewById(R.id.setting_department_name_et);
        mPhoneNumberTipET = (EditText) findViewById(R.id.setting_phone_number_et);
        mPhoneNumTypeTextView = (TextView) findViewById(R.id.choose_phone_num_type);
        // Name and department get the same EditTextLengthFilter setup with a limit value of 60.
        // Phone number gets no such filter.
        mStaffNameTipET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        mDepartmentNameTipET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        // 创建员工名片页，隐藏“常见问题”提示
        TextView mAddStaffMsgTip = (TextView) findViewById(R.id.add_staff_msg_tip);
        mAddStaffMsgTip.setVisibility(View.GONE);
        mMakeUpColleagueLL = (LinearLayout)findViewById(R.id.ll_create_staff_set_colleague);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_card_create;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.create_employee_card);
        // After a card has been created, back no longer finishes the screen. It returns to the
        // previous view with the code -4 and no data instead.
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is dismissed before either exit path, so it does not stay
                        // open over the next screen.
                        SysUtils.dismissKeyBoard(StaffCreateActivity.this);
                        if (!mCreatedStaff) {
                            finish();
                        } else {
                            openFrontViewWithData(-4, null);
                        }
                    }
                });
        // The throttled listener limits repeated taps, so quick double taps are less likely to
        // send several updateStaffInfo calls for one form.
        builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        // The area code comes from mCurrentPhoneCode, not from the text view, so
                        // it is the value from the last showEtHint run.
                        presenter.updateStaffInfo(getName(), getPhoneNum(), getDepartment(), getPhoneCode());
                    }
                });
        return builder.build();
    }

    @Override
    public void setPresenter(StaffCreateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a presenter has been set are dropped.
        if (presenter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_change_employee_head) {
            presenter.openUpdateHeadImgView();
        } else if (id == R.id.choose_phone_num_type) {
            presenter.openChoosePhoneType();
        } else if (id == R.id.ll_create_staff_set_colleague) {
            presenter.openEditAuthStaffView();
        } else {
            // Any other view id only writes a debug log and does nothing else.
            ToonLog.log_d(getTag(), "Unknow View Clicked!");
        }
    }

    private String getName() {
        // This returns null, not an empty string, when the view has not been bound. Callers
        // therefore need to handle both cases.
        return mStaffNameTipET != null ? mStaffNameTipET.getText().toString() : null;
    }

    private String getPhoneNum() {
        return mPhoneNumberTipET != null ? mPhoneNumberTipET.getText().toString() : null;
    }

    @Override
    public void showPhoneCode(String code) {
        // This only changes the displayed text. The value sent on submit changes only after
        // showEtHint reads the text back.
        mPhoneNumTypeTextView.setText(code);
    }

    private String getDepartment() {
        return mDepartmentNameTipET != null ? mDepartmentNameTipET.getText().toString() : null;
    }

    @Override
    public void showEtHint() {
        // The code is derived from the displayed text. For example, after the text is reset to the
        // phone_code string, selectTeleCode decides which code is stored.
        mCurrentPhoneCode = CompanyUtil.selectTeleCode(mPhoneNumTypeTextView.getText().toString());
        // The code "0000" switches the phone field to the operation_num hint. Every other code
        // uses the ordinary input_phone hint.
        if (mCurrentPhoneCode.equals("0000")) {
            mPhoneNumberTipET.setHint(R.string.operation_num);
        } else {
            mPhoneNumberTipET.setHint(R.string.input_phone);
        }
    }

    @Override
    public void showIvHead(String url) {
        // The avatar is loaded from a URL through FeedRouter. The call passes null for every
        // argument other than "3", the URL and the image view.
        new FeedRouter().showAvatar(null,"3", url,mHeadIV,null,null);
    }

    @Override
    public void showIvHeadLocal(String cameraPath) {
        // Paths that CompanyCameraUtil rejects are skipped, so the current head image stays as it
        // is.
        if (!CompanyCameraUtil.illegalImagePath(cameraPath)) {
            mHeadIV.setImageURI(Uri.fromFile(new File(cameraPath)));
        }
    }

    @Override
    public void showDialogChangeHeadImage(View.OnClickListener onClickListener) {
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(getContext(), onClickListener);
        // The picker is anchored at the bottom centre of the content view with no offset. The
        // given listener handles the choice.
        cSelectPicPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//类似IOS底部弹出框
    }

    @Override
    public void showSuccessDialog() {
        DialogViewListener listener = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                // Continuing marks a card as created, so back now exits with -4. The form is then
                // emptied and the presenter's staff feed id list is cleared for the next card.
                mCreatedStaff = true;
                clearStaffInfoForNewStaff();
                presenter.clearStaffFeedIdList();
            }

            @Override
            public void btnLeftCancel() {
                // Finishing leaves at once with the same -4 result that back uses after a
                // creation.
                openFrontViewWithData(-4, null);
            }
        };

        mViewRouter.dialogNoTitleTwoBtnHaveCallBackNoCancel(this, getResources().getString(R.string.wait_accept_staff_card),
                getResources().getString(R.string.complete), getResources().getString(R.string.continue_add), listener);
    }

    @Override
    public void showDispatchCollegeNotifyView(final TNPStaffCreateAddForm form) {
        // The form is final so the cancel callback can pass the same object to
        // noDispatchCollegeCreateStaff. Confirming opens the colleague edit view instead.
        DialogViewListener dialogViewListener = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                presenter.openEditAuthStaffView();
            }
            @Override
            public void btnLeftCancel() {
                presenter.noDispatchCollegeCreateStaff(form);
            }
        };
        mViewRouter.dialogNoTitleTwoBtnHaveCallBackNoCancel(this, getString(R.string.company_assignment), getString(R.string.submit),
                getString(R.string.company_assignment_colleague), dialogViewListener);
    }

    private void clearStaffInfoForNewStaff() {
        // Passing a null image source with default_head_employee132 as both fallbacks puts the
        // default head back in place.
        mImageRouter.displayImageWithLoadCache(mHeadIV, null, R.drawable.default_head_employee132, R.drawable.default_head_employee132, false);
        mStaffNameTipET.setText("");
        mDepartmentNameTipET.setText("");
        mPhoneNumberTipET.setText("");
        // The code text goes back to the phone_code string. The showEtHint call below then
        // recomputes mCurrentPhoneCode and the hint from it, so nothing from the last card
        // remains.
        mPhoneNumTypeTextView.setText(getString(R.string.phone_code));
        // Focus goes back to the name field so the next card can be typed in straight away.
        mStaffNameTipET.requestFocus();
        showEtHint();
    }

    @Override
    public String getPhoneCode() {
        return mCurrentPhoneCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void createStaffSuccess(boolean mCreatedStaff) {
        // The parameter has the same name as the field, so "this." is needed. Without it the
        // assignment would change nothing.
        this.mCreatedStaff = mCreatedStaff;
    }
}
