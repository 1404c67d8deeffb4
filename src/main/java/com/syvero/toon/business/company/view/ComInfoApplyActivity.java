/*
 * Edit screen for a company card: logo, background, name, introduction, industry, location,
 * address, summary and exchange mode. setData fills the fields and keeps the loaded OrgCardEntity
 * as the baseline, and presenter callbacks such as setAvatarId, setBackground, setCardLocation and
 * showExchangeMode replace single values as the user picks them. On finish, isDataPrepared2Update
 * checks the input, then getTNPOrgUpdateForm builds a form with only the changed fields and hands
 * it to presenter.updateComInfo. setData must have run before a submit, because the form builder
 * reads mOrgCardEntity and mExchangeMode.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComInfoApplyPresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.view.customview.SingleCheckListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * @description 企业名片
 */
public class ComInfoApplyActivity extends BaseComView<ComInfoApplyContract.Presenter> implements ComInfoApplyContract.View, View.OnClickListener, TextView.OnEditorActionListener {
    private ShapeImageView mCompanyIconIv;
    private ImageView mStaffBgIV;
    private View mBackgroundImageChangeBtn;

    private EditText mCompanyNameEt;
    private EditText mCompanyIntroductionEt;
    private EditText mIndustryEt;
    private EditText mCardLocationEt;
    private EditText mAddressEt;
    private EditText mSummaryEt;
    private RelativeLayout mEditCompanyOtherRL;
    private RelativeLayout mEditCompanyExchangeModeLL;
    private TextView mEditCompanyExchangeModeTextView;
    private SingleCheckListener mSelectIndustryView;

    /**
     * Only set when a location is picked through setCardLocation; while it is null the location
     * fields are never put in the form.
     */
    private CardLocation mCardLocation;
    /**
     * Baseline card from setData that every field in the update form is compared against.
     */
    private OrgCardEntity mOrgCardEntity;
    /**
     * Computed once at construction: screen width plus 70 dp converted by ScreenUtil, e.g. 1080 px
     * plus 210 px gives 1290 px.
     */
    private int mBackgroundHeight = ScreenUtil.getScreenWidth() + ScreenUtil.dp2px(70);

    /**
     * Exchange mode code as text, written only by showExchangeMode; it stays null until setData or
     * the mode screen sets it.
     */
    private String mExchangeMode;
    /**
     * Logo id now shown; it starts empty, so validation blocks submit until setData or an upload
     * supplies one.
     */
    private String mNewAvatarId = "";
    /**
     * Background URL now shown, compared later with the baseline's background id.
     */
    private String mNewBackgroundImageUrl = "";

    @Override
    protected void initPresenter() {
        // the presenter registers itself through setPresenter
        new ComInfoApplyPresenter(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.setting_avatar_layout).setOnClickListener(this);
        // Must run after initView, which assigns these views; otherwise the calls throw
        // NullPointerException.
        mBackgroundImageChangeBtn.setOnClickListener(this);
        mCompanyNameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting focus in both ways puts the cursor in the name field on a plain
                // click.
                mCompanyNameEt.requestFocus();
                mCompanyNameEt.requestFocusFromTouch();
            }
        });
        mIndustryEt.setOnClickListener(this);
        mCardLocationEt.setOnClickListener(this);
        mEditCompanyOtherRL.setOnClickListener(this);
        mEditCompanyExchangeModeLL.setOnClickListener(this);

        // The three fields share onEditorAction, which leaves the action unconsumed.
        mCardLocationEt.setOnEditorActionListener(this);
        mAddressEt.setOnEditorActionListener(this);
        mSummaryEt.setOnEditorActionListener(this);
    }

    @Override
    protected void initView() {
        ScrollView view = (ScrollView) findViewById(R.id.sv_staff_info_layout);
        //顶部图片
        mCompanyIconIv = (ShapeImageView) findViewById(R.id.company_icon_iv);
        mStaffBgIV = (ImageView) findViewById(R.id.iv_company_info_background);
        mBackgroundImageChangeBtn = findViewById(R.id.tv_card_basic_info_change_background);
        View lyImg = findViewById(R.id.rl_company_info_background);
        // Sizes the background area to full width and mBackgroundHeight tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBackgroundHeight);
        lyImg.setLayoutParams(params);

        //名字
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        // Length limits passed to EditTextLengthFilter: 60 for name and introduction, 200 for
        // address, 1000 for summary.
        mCompanyNameEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        //简介
        mCompanyIntroductionEt = (EditText) findViewById(R.id.company_introduction_et);
        mCompanyIntroductionEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        //所属行业
        mIndustryEt = (EditText) findViewById(R.id.company_industry_et);
        //禁止输入框和光标交互
        mIndustryEt.setCursorVisible(false);
        mIndustryEt.setClickable(true);
        //所在地区
        mCardLocationEt = (EditText) findViewById(R.id.company_cardLocation_et);
        // The location field is not typed into either; a click opens the location picker through
        // onClick.
        mCardLocationEt.setCursorVisible(false);
        mCardLocationEt.setClickable(true);
        //详细地址
        mAddressEt = (EditText) findViewById(R.id.company_address_et);
        mAddressEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 200, "")});
        //简介
        mSummaryEt = (EditText) findViewById(R.id.company_summary_et);
        mSummaryEt.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 1000, "")});
        mEditCompanyOtherRL = (RelativeLayout) findViewById(R.id.rl_edit_company_other);
        mEditCompanyExchangeModeLL = (RelativeLayout) findViewById(R.id.ll_edit_company_exchange_mode);
        mEditCompanyExchangeModeTextView = (TextView) findViewById(R.id.et_edit_company_exchange_mode);

        // One selector is built here and reused for every industry click.
        mSelectIndustryView = new SingleCheckListener(this);

        TextView companyIconTv = (TextView) findViewById(R.id.company_icon_tv);
        companyIconTv.setText(R.string.company_logo);
        mCompanyNameEt.setHint(R.string.company_et_name_hint);
        mCompanyNameEt.setHintTextColor(getResources().getColor(R.color.c27));
        mCompanyIntroductionEt.setHint(R.string.company_et_ntroduction_hint);
        mCompanyIntroductionEt.setHintTextColor(getResources().getColor(R.color.c27));
        mIndustryEt.setHint(R.string.company_et_industry_hint);
        mIndustryEt.setHintTextColor(getResources().getColor(R.color.c10));
        mCardLocationEt.setHint(R.string.company_et_location_hint);
        mCardLocationEt.setHintTextColor(getResources().getColor(R.color.c27));
        mAddressEt.setHint(R.string.company_et_address_hint);
        mAddressEt.setHintTextColor(getResources().getColor(R.color.c27));
        mSummaryEt.setHint(R.string.company_et_summary_hint);
        mSummaryEt.setHintTextColor(getResources().getColor(R.color.c27));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_info_edit;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.org_setting_apply);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回前隐藏软键盘
                SysUtils.dismissKeyBoard(ComInfoApplyActivity.this);
                onBackPressed();
            }
        });
        builder.setRightButton(getString(R.string.finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation comes first; the form handed over is null when nothing differs from
                // the baseline.
                if (isDataPrepared2Update()) {
                    presenter.updateComInfo(getTNPOrgUpdateForm());
                }
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(ComInfoApplyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while no presenter is registered.
        if (presenter != null) {
            int viewId = v.getId();
            if (viewId == R.id.setting_avatar_layout) {
                presenter.updateStaffAvatar();
            } else if (viewId == R.id.tv_card_basic_info_change_background) {
                presenter.updateBackgroundImage();
            } else if (viewId == R.id.btn_takepic) {
                presenter.takePic();
            } else if (viewId == R.id.btn_picalbum) {
                presenter.picalbum();
            } else if (viewId == R.id.submit_btn) {
                if (isDataPrepared2Update()) {
                    presenter.updateComInfo(getTNPOrgUpdateForm());
                }
            } else if (viewId == R.id.company_industry_et) {
                // Industry choices come from a resource array, and the keyboard is hidden before
                // the list is shown over the field.
                String[] industryArray = getResources().getStringArray(R.array.company_applay_industry);
                List<String> industryList = Arrays.asList(industryArray);
                //禁用EditText光标
                mIndustryEt.setCursorVisible(false);
                //隐藏软键盘
                hideInputMethodForPop();
                mSelectIndustryView.handleCheck(v, mIndustryEt, industryList);
            } else if (viewId == R.id.company_cardLocation_et) {
                //禁用EditText光标
                mCardLocationEt.setCursorVisible(false);
                presenter.openSelectLocationView();
            } else if (viewId == R.id.rl_edit_company_other) {
                presenter.openCompanyOtherLinkWayView();
            } else if (viewId == R.id.ll_edit_company_exchange_mode) {
                // Passes the current mode text, which is still null if setData has not run.
                presenter.openExchangeModeView(mExchangeMode);
            } else {
                ToonLog.log_d(getTag(), "Unknow View Clicked");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so the platform's default handling
        // still runs.
        return false;
    }

    private void hideInputMethodForPop() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void showDialogChangeHeadImage() {
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(this, this);
        // Shows the picture popup at the bottom centre of the content view.
        cSelectPicPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    @Override
    public void setCardLocation(CardLocation cardLocation) {
        mCardLocation = cardLocation;
        // Keeps the field text equal to mCardLocation's detail, which the form builder relies on
        // when it sends the field text after comparing the stored detail.
        mCardLocationEt.setText(cardLocation.getLocationDetail());
    }

    @Override
    public void setAvatarId(String avatarId) {
        // setData also calls this with the existing logo, so an untouched logo counts as present
        // and matches the baseline.
        mNewAvatarId = avatarId;
        FeedRouter feedRouter = new FeedRouter();
        // Only the new id is stored and displayed here; the form picks it up on submit.
        feedRouter.showAvatar(null, "2", avatarId, mCompanyIconIv, null, null);
    }

    @Override
    public void setBackground(String imageURL) {
        // The URL is stored as is and later compared with the baseline's background id.
        mNewBackgroundImageUrl = imageURL;
        ImageRouter imageRouter = new ImageRouter();
        imageRouter.displayImageWithLoadCacheWebp(mStaffBgIV, imageURL, R.drawable.company_staff_bg_def, R.drawable.company_staff_bg_def, true);
    }

    @Override
    public void showPlaceHolderImgIv() {
        if (mCompanyIconIv != null) {
            mCompanyIconIv.setImageResource(R.drawable.icon_default_company);
        }
    }

    @Override
    public void showPlaceHolderImgBg() {
        if (mStaffBgIV != null) {
            mStaffBgIV.setImageResource(R.drawable.company_staff_bg_def);
        }
    }

    private TNPOrgUpdateForm getTNPOrgUpdateForm() {
        // Texts are trimmed, so surrounding spaces are never sent.
        String displayName = mCompanyNameEt.getText().toString().trim();
        String introduction = mCompanyIntroductionEt.getText().toString().trim();
        String industry = mIndustryEt.getText().toString().trim();
        String cardLocationText = mCardLocationEt.getText().toString().trim();
        String address = mAddressEt.getText().toString().trim();
        String summary = mSummaryEt.getText().toString().trim();

        TNPOrgUpdateForm form = new TNPOrgUpdateForm();
        boolean appInfoChange = false;
        // Each field enters the form only when CompanyUtil.isValueChange reports a change against
        // the baseline, and appInfoChange records whether any did.
        if (CompanyUtil.isValueChange(mOrgCardEntity.getLogo(), mNewAvatarId)) {
            form.setLogo(mNewAvatarId);
            appInfoChange = true;
        }
        if (CompanyUtil.isValueChange(mOrgCardEntity.getBackgroundId(), mNewBackgroundImageUrl)) {
            form.setBackgroundId(mNewBackgroundImageUrl);
            appInfoChange = true;
        }

        if (CompanyUtil.isValueChange(mOrgCardEntity.getDisplayName(), displayName)) {
            form.setDisplayName(displayName);
            appInfoChange = true;
        }
        if (CompanyUtil.isValueChange(mOrgCardEntity.getIntroduction(), introduction)) {
            form.setIntroduction(introduction);
            appInfoChange = true;
        }
        if (CompanyUtil.isValueChange(mOrgCardEntity.getIndustry(), industry)) {
            form.setIndustry(industry);
            appInfoChange = true;
        }

        if (mCardLocation != null) {
            // Compares the picked location's detail, not the field text, and then sends code,
            // status and coordinate together with it.
            if (CompanyUtil.isValueChange(mOrgCardEntity.getLocationDetail(), mCardLocation.getLocationDetail())) {
                form.setLocationDetail(cardLocationText);
                form.setAdcode(mCardLocation.getAdcode());
                // Integer.valueOf throws NumberFormatException if the picked location's status
                // text is not numeric.
                form.setLbsStatus(Integer.valueOf(mCardLocation.getLbsStatus()));
                form.setLocationCoordinate(mCardLocation.getLocationCoordinate());
                appInfoChange = true;
            }
        }

        if (CompanyUtil.isValueChange(mOrgCardEntity.getAddress(), address)) {
            form.setAddress(address);
            appInfoChange = true;
        }

        if (CompanyUtil.isValueChange(mOrgCardEntity.getSummary(), summary)) {
            form.setSummary(summary);
            appInfoChange = true;
        }

        // The baseline int is turned into text for the comparison, e.g. 2 becomes "2"; parseInt
        // throws if mExchangeMode is non-numeric.
        if (CompanyUtil.isValueChange(mOrgCardEntity.getExchangeMode()+"", mExchangeMode)) {
            form.setExchangeMode(Integer.parseInt(mExchangeMode));
            appInfoChange = true;
        }

        // A null result tells the presenter that nothing was changed.
        return appInfoChange ? form : null;
    }

    /**
     * 判断提交时候的数据是否合理
     */
    private boolean isDataPrepared2Update() {
        // Checks run in a fixed order and only the first failure shows a toast: name, logo,
        // introduction, all-digit name or introduction, then illegal words.
        boolean result = false;
        String displayName = mCompanyNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(displayName)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_empty_hint_company_card_name));
        } else if (TextUtils.isEmpty(mNewAvatarId)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_empty_hint_company_logo));
        } else {
            String introduction = mCompanyIntroductionEt.getText().toString().trim();
            if (TextUtils.isEmpty(introduction)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_empty_hint_company_service));
            } else if (StringsUtils.isFullNumber(displayName)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_card_name_not_full_number));
            } else if (StringsUtils.isFullNumber(introduction)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_card_introduction_not_full_number));
            } else if (StringMatchUtil.isIllegalWord(displayName)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_illegal_string));
            } else if (StringMatchUtil.isIllegalWord(introduction)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_illegal_string));
            } else {
                // Address and summary are not trimmed and may be empty; they are only checked for
                // illegal words.
                String address = mAddressEt.getText().toString();
                if (StringMatchUtil.isIllegalWord(address)) {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_illegal_string));
                } else {
                    String summary = mSummaryEt.getText().toString();
                    if (StringMatchUtil.isIllegalWord(summary)) {
                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getString(R.string.company_illegal_string));
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void setData(OrgCardEntity data) {
        if (data != null) {
            mOrgCardEntity = data;
            //头像
            setAvatarId(data.getLogo());
            //背景
            setBackground(data.getBackgroundId());
            mCompanyIconIv.changeShapeType(4);
            //名字
            mCompanyNameEt.setText(data.getDisplayName());
            //简介
            mCompanyIntroductionEt.setText(data.getIntroduction());
            //所属行业
            mIndustryEt.setText(data.getIndustry());
            //所在地区
            mCardLocationEt.setText(data.getLocationDetail());
            //详细地址
            mAddressEt.setText(data.getAddress());
            //简介
            mSummaryEt.setText(data.getSummary());
            //交换方式
            showExchangeMode(data.getExchangeMode() + "");
        }
    }

    @Override
    public void showExchangeMode(String mode) {
        mExchangeMode = mode;
        // parseInt throws NumberFormatException for non-numeric text, including null.
        int iMode = Integer.parseInt(mode);
        if (1 == iMode) {
            mEditCompanyExchangeModeTextView.setText(getString(R.string.exchange_mode_open));
        } else if (2 == iMode) {
            mEditCompanyExchangeModeTextView.setText(getString(R.string.exchange_mode_application));
        } else if (3 == iMode) {
            mEditCompanyExchangeModeTextView.setText(getString(R.string.exchange_mode_privacy));
        } else {
            mEditCompanyExchangeModeTextView.setText(getString(R.string.exchange_mode_open));
        }
    }

    @Override
    public void showLocalPathImage(String cameraPath, String functionCode) {
        // Only previews a local file: the stored avatar id and background URL stay the same, so
        // the update form does not change until setAvatarId or setBackground runs.
        if (!TextUtils.isEmpty(functionCode) && !CompanyCameraUtil.illegalImagePath(cameraPath)) {
            switch (functionCode) {
                case "orgBackground":
                    //背景
                    mStaffBgIV.setImageURI(Uri.fromFile(new File(cameraPath)));
                    break;
                case "organizationAvatar":
                    //头像
                    mCompanyIconIv.setImageURI(Uri.fromFile(new File(cameraPath)));
                    break;
                default:
                    // An unknown function code only logs a message, and nothing is displayed.
                    ToonLog.log_d(getTag(), "Unexpected functionCode!");
                    break;
            }
        }
    }
}
