/*
 * Builds the form for creating a company together with its company card, checks the input, and
 * hands the assembled forms to a ComCreateContract presenter. Clicks on the avatar row, the
 * industry field, the location field, the submit button and the header's finish button go through
 * onClick or the header listeners. Logo upload, location picking and card creation are passed to
 * the presenter, which pushes results back through setCompanyLogo, setCardLocation and
 * showLocalPathImage. isDataPrepared must pass before getCompanyInputForm is sent, and the
 * presenter reads the company's name, address and phone through getCompanyForm. onDestroy drops
 * the view references and tells the presenter to clean up.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComCreatePresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.business.company.view.customview.SingleCheckListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ComCreateActivity extends BaseComView<ComCreateContract.Presenter> implements ComCreateContract.View,
        View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Company name, address and telephone fields; isDataPrepared checks them first and
     * getCompanyForm copies them into a CompanyForm.
     */
    private ForbidIllegalEditText mCreateCompanyNameET;
    private ForbidIllegalEditText mCreateCompanyAddressET;
    private ForbidIllegalEditText mCreateCompanyTelephoneET;

    private RelativeLayout mSettingAvatarRL;
    private ShapeImageView mCompanyIconIV;//名片logo
    private ForbidIllegalEditText mCompanyNameEt;//名片名字
    private ForbidIllegalEditText mCompanyIntroductionEt;//名片简介
    private ForbidIllegalEditText mCompanyIndustryEt;//名片行业
    private ForbidIllegalEditText mCompanyCardLocationEt;//名片坐标
    private ForbidIllegalEditText mCompanyAddressEt;//名片地址
    private ForbidIllegalEditText mCompanySummaryEt;//名片概要
    private Button mSubmitBtn;//提交

    /**
     * Logo id from the last setCompanyLogo call; getCompanyInputForm sends it as the card logo, so
     * it stays null if no logo was set.
     */
    private String mAvatarId;

    /**
     * Popup helper that lets the user pick one industry and writes the choice into the industry
     * field.
     */
    private SingleCheckListener mSelectIndustryView;

    /**
     * Location picked through the presenter; its adcode, status and coordinate go into the create
     * form whenever the location field has text.
     */
    private CardLocation mCardLocation;

    @Override
    protected void initView() {
        mCreateCompanyNameET = (ForbidIllegalEditText) this.findViewById(R.id.et_create_company_name);
        // setFilters replaces any filter the field already has, so each length cap set in this
        // method is the only input filter on its field; company name is capped at 40, address at
        // 100 and telephone at 11 characters.
        mCreateCompanyNameET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});
        mCreateCompanyAddressET = (ForbidIllegalEditText) this.findViewById(R.id.et_create_company_address);
        mCreateCompanyAddressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 100, "")});
        mCreateCompanyTelephoneET = (ForbidIllegalEditText) this.findViewById(R.id.et_create_company_telephone);
        mCreateCompanyTelephoneET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 11, "")});

        mSettingAvatarRL = (RelativeLayout) findViewById(R.id.setting_avatar_layout);
        mCompanyIconIV = (ShapeImageView) findViewById(R.id.company_icon_iv);
        TextView mCompanyIconTv = (TextView) findViewById(R.id.company_icon_tv);
        mCompanyNameEt = (ForbidIllegalEditText) findViewById(R.id.company_name_et);
        // Card name and introduction are capped at 60 characters, card address at 200 and summary
        // at 1000.
        mCompanyNameEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        mCompanyIntroductionEt = (ForbidIllegalEditText) findViewById((R.id.company_introduction_et));
        mCompanyIntroductionEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        mCompanyIndustryEt = (ForbidIllegalEditText) findViewById(R.id.company_industry_et);
        // Industry and location are not typed: the hidden cursor and the clickable flag let a tap
        // open the picker handled in onClick.
        mCompanyIndustryEt.setCursorVisible(false);
        mCompanyIndustryEt.setClickable(true);
        mCompanyCardLocationEt = (ForbidIllegalEditText) findViewById(R.id.company_cardLocation_et);
        mCompanyCardLocationEt.setCursorVisible(false);
        mCompanyCardLocationEt.setClickable(true);
        mCompanyAddressEt = (ForbidIllegalEditText) findViewById(R.id.company_address_et);
        mCompanyAddressEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 200, "")});
        mCompanySummaryEt = (ForbidIllegalEditText) findViewById(R.id.company_summary_et);
        mCompanySummaryEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 1000, "")});
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);

        // Zeroing the margins of the card info block only takes effect once requestLayout asks for
        // a new layout pass.
        LinearLayout llCompanyLayout = (LinearLayout) findViewById(R.id.company_info_ll_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCompanyLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        llCompanyLayout.requestLayout();

        mCompanyIconTv.setText(R.string.company_logo);
        mCompanyIconTv.setTextColor(getResources().getColor(R.color.c12));
        mCompanyNameEt.setHint(R.string.company_et_name_hint);
        mCompanyNameEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanyIntroductionEt.setHint(R.string.company_et_ntroduction_hint);
        mCompanyIntroductionEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanyIndustryEt.setHint(R.string.company_et_industry_hint);
        mCompanyIndustryEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanyCardLocationEt.setHint(R.string.company_et_location_hint);
        mCompanyCardLocationEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanyAddressEt.setHint(R.string.company_et_address_hint);
        mCompanyAddressEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanySummaryEt.setHint(R.string.company_et_summary_hint);
        mCompanySummaryEt.setHintTextColor(getResources().getColor(R.color.c27));
        // The background image and its row are hidden; showLocalPathImage only logs an
        // orgBackground image.
        findViewById(R.id.iv_company_info_background).setVisibility(View.GONE);
        findViewById(R.id.rl_company_background).setVisibility(View.GONE);

        mSelectIndustryView = new SingleCheckListener(ComCreateActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_create;
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.create_company_button);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed first, then the overridden onBackPressed below runs.
                SysUtils.dismissKeyBoard(ComCreateActivity.this);
                onBackPressed();
            }
        });
        // The finish button takes the same path as the submit button: validate, then build the
        // card form and ask the presenter to create it. The throttle listener delivers clicks to
        // onClickBack.
        builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (isDataPrepared())
                    presenter.createCompanyCard(getCompanyInputForm());
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is replaced by openFrontViewWithData
        // with 46 and no data.
        openFrontViewWithData(46,null);
    }

    @Override
    public void setPresenter(ComCreateContract.Presenter presenter) {
        // The presenter field is assigned only here; initPresenter keeps no reference to the
        // object it creates.
        this.presenter = presenter;
    }

    @Override
    protected void initListener() {
        mSettingAvatarRL.setOnClickListener(this);
        mCompanyIndustryEt.setOnClickListener(this);
        mCompanyCardLocationEt.setOnClickListener(this);
        mCompanyCardLocationEt.setOnEditorActionListener(this);
        mCompanyAddressEt.setOnEditorActionListener(this);
        mCompanySummaryEt.setOnEditorActionListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        new ComCreatePresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.setting_avatar_layout) {
            presenter.updateCompanyLogo();
        } else if (id == R.id.btn_takepic) {
            presenter.takePic();
        } else if (id == R.id.btn_picalbum) {
            presenter.picalbum();
        } else if (id == R.id.company_industry_et) {
            // Industry choices come from a string array resource; SingleCheckListener sets the
            // field's text, so the user never types it.
            String[] array = getResources().getStringArray(R.array.company_applay_industry);
            List<String> industrys = Arrays.asList(array);

            mCompanyIndustryEt.setCursorVisible(false);
            // The keyboard is hidden after a delay, and the industry popup is shown right away.
            hideInputMethodForPop();
            mSelectIndustryView.handleCheck(view, mCompanyIndustryEt, industrys);
        } else if (id == R.id.company_cardLocation_et) {
            mCompanyCardLocationEt.setCursorVisible(false);
            presenter.openSelectLocationView();
        } else if (id == R.id.submit_btn) {
            if (isDataPrepared())
                presenter.createCompanyCard(getCompanyInputForm());
        } else {
            // Any other id reaching this listener is only logged.
            ToonLog.log_e(getTag(), "unKnow View clicked!");
        }
    }

    private void hideInputMethodForPop() {
        mCompanyIndustryEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later and hides the keyboard of whichever view has focus at that
                // moment; if no view has focus, nothing happens.
                InputMethodManager structIMM = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    structIMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void setCompanyLogo(String id) {
        this.mAvatarId = id;
        // Loads the avatar for this id into the logo image through FeedRouter, leaving the other
        // arguments null.
        new FeedRouter().showAvatar(null, "2", id, mCompanyIconIV, null,null);
    }

    @Override
    public void showDialogChangeHeadImage() {
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(ComCreateActivity.this, this);
        // The photo choice popup opens at the bottom of the content view, centred horizontally.
        cSelectPicPopupWindow.showAtLocation(mContentView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its toast:
     * company name, address and phone, then card name and introduction, then illegal words in the
     * card address and summary. Industry and location are not checked.
     */
    private boolean isDataPrepared() {
        boolean isPrepared = false;
        String companycardName = mCompanyNameEt.getText().toString();
        String companyIntroduce = mCompanyIntroductionEt.getText().toString();

        String companyName = mCreateCompanyNameET.getText().toString();
        String companyAddress = mCreateCompanyAddressET.getText().toString();
        String companyPhone = mCreateCompanyTelephoneET.getText().toString();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_name));
        } else if (StringsUtils.isFullNumber(companyName)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),getString(R.string.company_error_hint_company_name));
        } else if (TextUtils.isEmpty(companyAddress)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_address));
        } else if (StringsUtils.isFullNumber(companyAddress)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),getString(R.string.company_error_hint_company_address));
        } else if (TextUtils.isEmpty(companyPhone)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_phone));
        } else if (!StringsUtils.isFullNumber(companyPhone) || companyPhone.length() > 11) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),getString(R.string.company_error_hint_company_phone));
        } else if (TextUtils.isEmpty(companycardName)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_card_name));
        } else if (StringsUtils.isFullNumber(companycardName)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),getString(R.string.company_error_hint_company_card_name));
        } else if(StringMatchUtil.isIllegalWord(this,companycardName,getString(R.string.company_illegal_string))) {
            //do nothing;
        }  else if (TextUtils.isEmpty(companyIntroduce)) {
            ToastUtil.showTextViewPrompt(getString(R.string.company_empty_hint_company_introduction));
        } else if (StringsUtils.isFullNumber(companyIntroduce)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),getString(R.string.company_error_hint_company_introduction));
        }else if (StringMatchUtil.isIllegalWord(this,companyIntroduce,getString(R.string.company_illegal_string))){
            //do nothing;
        } else if(StringMatchUtil.isIllegalWord(this, mCompanyAddressEt.getText().toString(),getString(R.string.company_illegal_string))) {
            //do nothing;
        } else if(StringMatchUtil.isIllegalWord(this, mCompanySummaryEt.getText().toString(),getString(R.string.company_illegal_string))) {
            //do nothing;
        } else {
            isPrepared = true;
        }

        return isPrepared;
    }

    @Override
    public void setCardLocation(CardLocation location) {
        // Kept for getCompanyInputForm, which reads its adcode, status and coordinate; the field
        // shows only the detail text.
        mCardLocation = location;
        mCompanyCardLocationEt.setText(location.getLocationDetail());
    }

    //组装输入信息
    public TNPOrgCreateForm getCompanyInputForm() {
        TNPOrgCreateForm cgOrgCardInput = new TNPOrgCreateForm();
        cgOrgCardInput.setDisplayName(mCompanyNameEt.getText().toString());
        cgOrgCardInput.setIntroduction(mCompanyIntroductionEt.getText().toString());
        cgOrgCardInput.setLogo(mAvatarId);
        // Industry is set only when its trimmed text is not blank, but the untrimmed text is
        // stored.
        if (!TextUtils.isEmpty(mCompanyIndustryEt.getText().toString().trim())) {
            cgOrgCardInput.setIndustry(mCompanyIndustryEt.getText().toString());
        }
        // Location values are set only when the field has text that is not blank. mCardLocation is
        // then read, and it is assigned only in setCardLocation. Integer.valueOf turns the status
        // into an Integer for the form.
        if (!TextUtils.isEmpty(mCompanyCardLocationEt.getText().toString().trim())) {
            cgOrgCardInput.setLocationDetail(mCompanyCardLocationEt.getText().toString().trim());
            cgOrgCardInput.setAdcode(mCardLocation.getAdcode());
            cgOrgCardInput.setLbsStatus(Integer.valueOf(mCardLocation.getLbsStatus()));
            cgOrgCardInput.setLocationCoordinate(mCardLocation.getLocationCoordinate());
        }
        // Address and summary are tested without trimming, so text made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(mCompanyAddressEt.getText().toString())) {
            cgOrgCardInput.setAddress(mCompanyAddressEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mCompanySummaryEt.getText().toString())) {
            cgOrgCardInput.setSummary(mCompanySummaryEt.getText().toString());
        }
        return cgOrgCardInput;
    }

    /**
     * 获取公司信息
     *
     * @param companyForm
     */
    @Override
    public CompanyForm getCompanyForm(CompanyForm companyForm) {
        // Fills the three company fields of the passed form and returns that same object.
        companyForm.setComAddr(mCreateCompanyAddressET.getText().toString());
        companyForm.setComPhone(mCreateCompanyTelephoneET.getText().toString());
        companyForm.setComName(mCreateCompanyNameET.getText().toString());
        return companyForm;
    }

    /**
     * 显示图片
     *
     * @param imagePath
     * @param functionCode
     */
    @Override
    public void showLocalPathImage(String imagePath, String functionCode) {
        // An image is shown only when functionCode is not empty and CompanyCameraUtil does not
        // flag the path. Only the organizationAvatar code updates the logo image; any other code
        // is just logged.
        if (!TextUtils.isEmpty(functionCode) && !CompanyCameraUtil.illegalImagePath(imagePath)) {
            switch (functionCode) {
                case "organizationAvatar":
                    mCompanyIconIV.setImageURI(Uri.fromFile(new File(imagePath)));
                    break;
                case "orgBackground":
                    ToonLog.log_d(getTag(), "Unexpected functionCode!");
                    break;
                default:
                    ToonLog.log_d(getTag(), "Unexpected functionCode!");
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves each editor action to the field's default handling.
        return false;
    }

    @Override
    public void onDestroy() {
        // Views and state are released after super.onDestroy. The presenter gets
        // onDestroyPresenter before its reference is dropped, and a null presenter is skipped.
        super.onDestroy();
        mCreateCompanyNameET=null;
        mCreateCompanyAddressET=null;
        mCreateCompanyTelephoneET=null;
        mSettingAvatarRL=null;
        mCompanyIconIV=null;
        mCompanyNameEt=null;
        mCompanyIntroductionEt=null;
        mCompanyIndustryEt=null;
        mCompanyCardLocationEt=null;
        mCompanyAddressEt=null;
        mCompanySummaryEt=null;
        mSubmitBtn=null;
        mSelectIndustryView=null;
        mCardLocation=null;
        if(presenter!=null) {
            presenter.onDestroyPresenter();
            presenter=null;
        }
    }
}
