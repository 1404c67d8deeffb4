/*
 * Shows and edits one staff member's card on a settings screen, acting as the view side of a
 * presenter contract. Card data comes in through setData, showStaffVcardInfo, setListData and the
 * show methods, and the presenter reads edited text back through the getters. onClick routes each
 * click by view id to a presenter call, and the date and sex pickers return the chosen value to
 * the presenter through callbacks. The fields mUsing, mImageChangable, mCurrentPhoneCode and
 * resultCode carry state between presenter updates, click handling and the back press, which
 * returns resultCode to the previous screen.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.CustomFieldInfoAdapter;
import com.syvero.toon.business.company.adapter.StaffInfoAdapter;
import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffInfoPresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.util.SocialComUtils;
import com.syvero.toon.business.company.util.StringMatcher.IInputStringMatcher;
import com.syvero.toon.business.company.util.StringMatcher.InputEmojiMatcher;
import com.syvero.toon.business.company.view.customview.DateCheckListener;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.business.company.view.customview.IWheelDataChangeCallback;
import com.syvero.toon.business.company.view.customview.SingleCheckListener;
import com.syvero.toon.business.company.view.customview.TextViewWithExpande;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the contract view and as the click and list-item listener, so every click registered in
 * initListener comes back to onClick on this one instance.
 */
public class StaffInfoActivity extends BaseComView<StaffInfoContract.Presenter> implements StaffInfoContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private ShapeImageView mStaffAvatarIV;
    private TextView mBackgroundImageChangeBtn;
    private ImageView mStaffBackgroundIV;
    private ForbidIllegalEditText mStaffNameET;
    private EditText mJobDepartmentET;
    private ForbidIllegalEditText mExtraContactEmail;
    private ForbidIllegalEditText mExtraContactPhone;
    private TextViewWithExpande mPhoneTypeTv;
    private EditText mPhoneNumberET;
    private RelativeLayout mEditStaffExchangeModeRL;
    private TextView mEditStaffExchangeModeTextView;
    private LinearLayout mStaffAgeConstellationLL;
    private TextView mStaffAgeConstellationTextView;
    private LinearLayout mStaffSexLL;
    private TextView mStaffSexTextView;
    private LinearLayout mStaffLocationCategoryLL;
    private TextView mStaffLocationCategoryTextView;
    private LinearLayout mStaffTakingWorkLL;
    private TextView mStaffTakingWorkTextView;
    private EditText mStaffHonorET;
    private ForbidIllegalEditText mStaffSchoolET;
    private LinearLayout mStaffOtherInfoLL;
    private LinearLayout mSetStaffColleagueLL;
    private NoScrollListView mCommonAppLV;
    private NoScrollListView mPartAppLv;
    private View mCommonAppDivider;
    private NoScrollListView mCommonLinkLV;
    private NoScrollListView mPartLinkLV;
    private View mCommonLinkDivider;
    private View mPartLinkDivider;
    private View mPartAppDivider;
    private TextView mAllStaffAppTV;
    private TextView mPartStaffAppTV;
    private TextView mAllStaffLinkTV;
    private TextView mPartStaffLinkTV;

    /**
     * Attach-field ids read by showStaffVcardInfo, which uses only the first two entries: a match
     * on index 0 fills the extra phone field and a match on index 1 fills the extra email field.
     */
    private int[] mStaffExtraContactKeys = {77, 78, 85, 86};
    /**
     * Result sent back on back press; it starts at 1 and changes only through setResultCode.
     */
    private int resultCode = 1;
    private TextView mChangeStaffStatusTextView;
    /**
     * Four-character code sent with the number to grantMemCard; choosePhoneType resets it from the
     * stored number's prefix, and setEtHint resets it from the label shown in the phone-type
     * picker.
     */
    private String mCurrentPhoneCode = "0086";
    private NoScrollListView mStaffOtherInfoLayoutLV;
    private StaffInfoAdapter commonAppAdapter;
    private StaffInfoAdapter partAppAdapter;
    private StaffInfoAdapter mCommonLinkAdapter;
    private StaffInfoAdapter mPartLinkAdapter;
    private LinearLayout mContentLayoutLL;
    private ImageRouter mImageRouter;
    /**
     * Adapter for the custom field rows; it starts with no data, and showOtherCustomInfo fills it.
     */
    private CustomFieldInfoAdapter mCustomFieldAdapter;
    /**
     * 图片是否可以设置 标识
     */
    private boolean mImageChangable = true;
    /**
     * 背景图高度
     */
    private int mBackgroundHeight = ScreenUtil.getScreenWidth() + ScreenUtil.dp2px(70);
    /**
     * 生日 日期选择
     */
    private DateCheckListener mDateCheckView;

    /**
     * 性别
     */
    private SingleCheckListener mSexCheckView;

    /**
     * 就职时间
     */
    private DateCheckListener mDateWorkCheckView;

    public static final String STAFF_FEEDID = "mStaffFeedId";
    public static final String TYPE = "type";

    /**
     * 是否正在使用
     */
    private boolean mUsing;

    @Override
    protected void initPresenter() {
        // The new presenter is not kept here; the presenter field is set only through
        // setPresenter, and until then onClick ignores every click.
        new StaffInfoPresenter(this);
        mImageRouter = new ImageRouter();
    }

    @Override
    protected void initListener() {
        // Every field used below is assigned in initView, so initView must run before this method
        // or these calls throw.
        findViewById(R.id.setting_avatar_layout).setOnClickListener(this);
        mBackgroundImageChangeBtn.setOnClickListener(this);
        mPhoneTypeTv.setOnClickListener(this);
        mEditStaffExchangeModeRL.setOnClickListener(this);
        mStaffAgeConstellationLL.setOnClickListener(this);
        mStaffSexLL.setOnClickListener(this);
        mStaffLocationCategoryLL.setOnClickListener(this);
        mStaffTakingWorkLL.setOnClickListener(this);
        mStaffOtherInfoLL.setOnClickListener(this);
        mStaffOtherInfoLayoutLV.setOnItemClickListener(this);
        mSetStaffColleagueLL.setOnClickListener(this);
        mChangeStaffStatusTextView.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        mContentLayoutLL = (LinearLayout) findViewById(R.id.content_layout);
        mStaffAvatarIV = (ShapeImageView) findViewById(R.id.company_icon_iv);
        mStaffBackgroundIV = (ImageView) findViewById(R.id.iv_company_info_background);
        // Sizes the background container to the screen width plus 70 dp in pixels; for example, a
        // 1080 px wide screen at 3x density gives 1080 + 210 = 1290 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBackgroundHeight);
        findViewById(R.id.rl_company_info_background).setLayoutParams(params);
        mBackgroundImageChangeBtn = (TextView) findViewById(R.id.tv_card_basic_info_change_background);
        mStaffNameET = (ForbidIllegalEditText) findViewById(R.id.setting_staff_name_et);
        // setFilters replaces the whole filter array, so this 60 limit from EditTextLengthFilter
        // is the only input filter on the name field.
        mStaffNameET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        // The emoji matcher is handed to ForbidIllegalEditText, which checks typed name text
        // against the matchers in this list.
        List<IInputStringMatcher> matchers = new ArrayList<>();
        matchers.add(new InputEmojiMatcher());
        mStaffNameET.setMatchers(matchers);
        mJobDepartmentET = (EditText) findViewById(R.id.setting_job_deparment_name_et);
        mJobDepartmentET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        mExtraContactEmail = (ForbidIllegalEditText) findViewById(R.id.et_contact_email);
        // The email is capped at 50 by the same filter, and honor and school below are capped at
        // 40. The extra phone and the mobile number get no length filter here.
        mExtraContactEmail.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        mExtraContactPhone = (ForbidIllegalEditText) findViewById(R.id.et_contact_phone);
        mPhoneTypeTv = (TextViewWithExpande) findViewById(R.id.choose_phone_num_type);
        mPhoneNumberET = (EditText) findViewById(R.id.setting_phone_number_et);
        mEditStaffExchangeModeRL = (RelativeLayout) findViewById(R.id.ll_edit_staff_exchange_mode);
        mEditStaffExchangeModeTextView = (TextView) findViewById(R.id.et_edit_staff_exchange_mode);
        mStaffAgeConstellationLL = (LinearLayout) findViewById(R.id.ll_staff_age_constellation);
        mStaffAgeConstellationTextView = (TextView) findViewById(R.id.et_staff_age_constellation);
        mStaffSexLL = (LinearLayout) findViewById(R.id.ll_staff_sex);
        mStaffSexTextView = (TextView) findViewById(R.id.et_staff_sex);
        mStaffLocationCategoryLL = (LinearLayout) findViewById(R.id.ll_staff_location_category);
        mStaffLocationCategoryTextView = (TextView) findViewById(R.id.et_staff_location_category);
        mStaffTakingWorkLL = (LinearLayout) findViewById(R.id.ll_staff_taking_work);
        mStaffTakingWorkTextView = (TextView) findViewById(R.id.et_staff_taking_work);
        LinearLayout honorLayout = (LinearLayout) findViewById(R.id.ll_staff_honor);
        mStaffHonorET = (ForbidIllegalEditText) findViewById(R.id.et_staff_honor);
        mStaffHonorET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});
        LinearLayout schoolLayout = (LinearLayout) findViewById(R.id.ll_staff_school);
        mStaffSchoolET = (ForbidIllegalEditText) findViewById(R.id.et_staff_school);
        mStaffSchoolET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});

        mStaffOtherInfoLayoutLV = (NoScrollListView) findViewById(R.id.ll_staff_other_info_layout);
        // Starts empty, with null data; custom fields appear only once showOtherCustomInfo
        // supplies a list.
        mCustomFieldAdapter = new CustomFieldInfoAdapter(this, null);
        mStaffOtherInfoLayoutLV.setAdapter(mCustomFieldAdapter);
        mStaffOtherInfoLL = (LinearLayout) findViewById(R.id.ll_staff_other_info);
        mSetStaffColleagueLL = (LinearLayout) findViewById(R.id.ll_set_staff_set_colleague);
        mCommonAppLV = (NoScrollListView) findViewById(R.id.common_plugin_lv);
        mPartAppLv = (NoScrollListView) findViewById(R.id.part_plugin_lv);
        // All four app and link lists share one row layout and start with null data; setListData
        // fills them later.
        commonAppAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        partAppAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        mCommonAppLV.setAdapter(commonAppAdapter);
        mPartAppLv.setAdapter(partAppAdapter);
        mCommonAppDivider = findViewById(R.id.common_plugin_divider);
        mPartAppDivider = findViewById(R.id.part_app_divider);
        mCommonLinkLV = (NoScrollListView) findViewById(R.id.common_link_lv);
        mPartLinkLV = (NoScrollListView) findViewById(R.id.part_link_lv);
        mCommonLinkAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        mPartLinkAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        mCommonLinkLV.setAdapter(mCommonLinkAdapter);
        mPartLinkLV.setAdapter(mPartLinkAdapter);
        mCommonLinkDivider = findViewById(R.id.common_link_divider);
        mPartLinkDivider = findViewById(R.id.part_link_divider);
        mAllStaffAppTV = (TextView) findViewById(R.id.add_all_staff_app_tv);
        mPartStaffAppTV = (TextView) findViewById(R.id.add_part_staff_app_tv);
        mAllStaffLinkTV = (TextView) findViewById(R.id.add_all_staff_link_tv);
        mPartStaffLinkTV = (TextView) findViewById(R.id.add_part_staff_link_tv);
        mChangeStaffStatusTextView = (TextView) findViewById(R.id.change_staff_status_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving, then goes through onBackPressed so the
                // back button returns resultCode in the same way as the system back key.
                SysUtils.dismissKeyBoard(StaffInfoActivity.this);
                onBackPressed();
            }
        });
        builder.setRightButton(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is left to the presenter, which reads the current field values through
                // the getters below.
                presenter.updateStaffData();
            }
        });


        return builder.build();
    }


    @Override
    public void setPresenter(StaffInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive before setPresenter has supplied a presenter are dropped silently.
        if (presenter != null) {
            int id = v.getId();
            if (id == R.id.setting_avatar_layout) {
                // Avatar and background changes are allowed only while setPicChangability has left
                // mImageChangable true.
                if (mImageChangable) {
                    presenter.updateStaffAvatar();
                }
            } else if (id == R.id.tv_card_basic_info_change_background) {
                if (mImageChangable) {
                    presenter.updateBackgroundImage();
                }
            } else if (id == R.id.change_staff_status_tv) {
                // While the card is in use (mUsing, set by showStaffStatusInfo), this button takes
                // the card back; otherwise it issues the card and needs a phone number.
                if (mUsing) {
                    presenter.takeBackCard();
                } else {
                    // getPhoenNumber returns an empty string when nothing is typed, so this check
                    // runs before any code prefix is added.
                    String phoenNumber = getPhoenNumber();
                    if (TextUtils.isEmpty(phoenNumber)) {
                        showTextViewPrompt(getString(R.string.company_phone_not_null));
                        return;
                    }
                    presenter.grantMemCard(phoenNumber, mCurrentPhoneCode);
                }
            } else if (id == R.id.choose_phone_num_type) {
                presenter.openChoosePhoneTypeView();
            } else if (id == R.id.btn_takepic) {
                presenter.takePic();
            } else if (id == R.id.btn_picalbum) {
                presenter.picalbum();
            } else if (id == R.id.ll_edit_staff_exchange_mode) {
                presenter.openExchangeModeView();
            } else if (id == R.id.ll_staff_age_constellation) {
                // Each picker is created on first use and reused afterwards. The wheel starts at
                // the presenter's current value, and the callback writes the picked value back to
                // the presenter.
                if (mDateCheckView == null) {
                    mDateCheckView = new DateCheckListener(this);
                }
                mDateCheckView.handleRegionCheck(v, mStaffAgeConstellationTextView, presenter.getBirthday(), new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        presenter.updateBirthday(wheelData);
                    }
                });
            } else if (id == R.id.ll_staff_sex) {
                if (mSexCheckView == null) {
                    mSexCheckView = new SingleCheckListener(this);
                }
                // The sex picker offers the fixed item list from
                // SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX.
                mSexCheckView.handleCheck(v, mStaffSexTextView, Arrays.asList(SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX), new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        presenter.updateSex(wheelData);
                    }
                });
            } else if (id == R.id.ll_staff_location_category) {
                presenter.openLocationCategoryView();
            } else if (id == R.id.ll_staff_taking_work) {
                if (mDateWorkCheckView == null) {
                    // A separate DateCheckListener, built with the extra true flag, keeps the
                    // work-date picker apart from the birthday picker.
                    mDateWorkCheckView = new DateCheckListener(this, true);
                }
                mDateWorkCheckView.handleRegionCheck(v, mStaffTakingWorkTextView, presenter.getWorkTiem(), new IWheelDataChangeCallback() {
                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        presenter.updateWorkTime(wheelData);
                    }
                });
            } else if (id == R.id.ll_staff_other_info) {
                presenter.openCustomOtherInfoView();
            } else if (id == R.id.ll_set_staff_set_colleague) {
                presenter.openEditAuthStaffView();
            } else {
                // Ids not matched above are only logged.
                ToonLog.log_d(getTag(), "UnKnow View Clicked!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it always leaves through openFrontViewWithData with the current
        // resultCode and no data.
        this.openFrontViewWithData(this.resultCode, null);
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }


    @Override
    public void setListData(List<TNPGetListRegisterAppOutput> listData) {
        // Splits one list into four sections with AppOrLinkUtils.getAppOrLink, using the argument
        // pairs (2,1), (3,1), (2,2) and (3,2) for the common app, part app, common link and part
        // link sections in that order.
        setCommonAppData(AppOrLinkUtils.getAppOrLink(listData, 2, 1));
        setPartAppData(AppOrLinkUtils.getAppOrLink(listData, 3, 1));
        setCommonLinkData(AppOrLinkUtils.getAppOrLink(listData, 2, 2));
        setPartLinkPartData(AppOrLinkUtils.getAppOrLink(listData, 3, 2));
    }


    private void setPartLinkPartData(List<TNPGetListRegisterAppOutput> partLinkData) {
        // A null or empty list hides only the heading. The list view and divider keep their
        // current visibility, and the adapter keeps its previous rows.
        if (partLinkData == null || partLinkData.isEmpty()) {
            mPartStaffLinkTV.setVisibility(View.GONE);
        } else {
            mPartStaffLinkTV.setVisibility(View.VISIBLE);
            mPartLinkLV.setVisibility(View.VISIBLE);
            mPartLinkDivider.setVisibility(View.VISIBLE);
            mPartLinkAdapter.notifyDataSetChanged(partLinkData);
        }
    }

    private void setPartAppData(List<TNPGetListRegisterAppOutput> partPluginData) {
        // Follows the same rule as setPartLinkPartData: an empty list hides only the heading.
        if (partPluginData == null || partPluginData.isEmpty()) {
            mPartStaffAppTV.setVisibility(View.GONE);
        } else {
            mPartStaffAppTV.setVisibility(View.VISIBLE);
            mPartAppLv.setVisibility(View.VISIBLE);
            mPartAppDivider.setVisibility(View.VISIBLE);
            partAppAdapter.notifyDataSetChanged(partPluginData);
        }
    }


    private void setCommonLinkData(List<TNPGetListRegisterAppOutput> commonLinkData) {
        // Follows the same rule: an empty list hides only the heading and leaves the list rows as
        // they were.
        if (commonLinkData == null || commonLinkData.isEmpty()) {
            mAllStaffLinkTV.setVisibility(View.GONE);
        } else {
            mAllStaffLinkTV.setVisibility(View.VISIBLE);
            mCommonLinkLV.setVisibility(View.VISIBLE);
            mCommonLinkDivider.setVisibility(View.VISIBLE);
            mCommonLinkAdapter.notifyDataSetChanged(commonLinkData);
        }
    }


    private void setCommonAppData(List<TNPGetListRegisterAppOutput> commonPluginData) {
        // Follows the same rule for the common app section.
        if (commonPluginData == null || commonPluginData.isEmpty()) {
            mAllStaffAppTV.setVisibility(View.GONE);
        } else {
            mAllStaffAppTV.setVisibility(View.VISIBLE);
            mCommonAppLV.setVisibility(View.VISIBLE);
            mCommonAppDivider.setVisibility(View.VISIBLE);
            commonAppAdapter.notifyDataSetChanged(commonPluginData);
        }
    }


    @Override
    public void setData(StaffCardEntity tnpStaffCard) {
        // Status goes first, so the phone field and the code label are set before the detail
        // fields fill in.
        showStaffStatusInfo(tnpStaffCard);
        showStaffDetailInfo(tnpStaffCard);
    }


    @Override
    public void showStaffVcardInfo(List<AttachFieldEntity> entities) {
        // Entries whose id matches neither of the first two keys are skipped. When an id appears
        // twice, the later value wins.
        for (AttachFieldEntity entity : entities) {
            if (entity.getFieldId() == mStaffExtraContactKeys[0]) {
                mExtraContactPhone.setText(entity.getFieldValue());
            } else if (entity.getFieldId() == mStaffExtraContactKeys[1]) {
                mExtraContactEmail.setText(entity.getFieldValue());
            }
        }
    }


    @Override
    public void showLocalPathImage(String cameraPath, String functionCode) {
        // Shows the local file at once through a file URI, but only when functionCode is non-empty
        // and CompanyCameraUtil.illegalImagePath accepts the path. Unknown codes are only logged.
        if (!TextUtils.isEmpty(functionCode) && !CompanyCameraUtil.illegalImagePath(cameraPath)) {
            switch (functionCode) {
                case "orgBackground":
                    mStaffBackgroundIV.setImageURI(Uri.fromFile(new File(cameraPath)));
                    break;
                case "organizationAvatar":
                    mStaffAvatarIV.setImageURI(Uri.fromFile(new File(cameraPath)));
                    break;
                default:
                    ToonLog.log_d(getTag(), "Unexpected functionCode!");
                    break;
            }
        }
    }

    @Override
    public void showStaffStatusInfo(StaffCardEntity tnpStaffCard) {
        // The mobile field is left unchanged when the stored number is empty or ends with "null",
        // as in "0086null".
        if (TextUtils.isEmpty(tnpStaffCard.getUserMobilePhone()) || tnpStaffCard.getUserMobilePhone().endsWith("null")) {

        } else {
            // choosePhoneType removes the four-character code prefix and updates the code label
            // and hint as a side effect.
            mPhoneNumberET.setText(choosePhoneType(tnpStaffCard.getUserMobilePhone()));
        }

        // Compares the use status as text, so status 1 or 2 locks the phone input and switches the
        // button to card recovery. Any other status unlocks the input and shows card issuing.
        if ("1".equals("" + tnpStaffCard.getUseStatus()) || "2".equals("" + tnpStaffCard.getUseStatus())) { //正在使用，可以禁止
            setPhoneNumEditable(false);
            mChangeStaffStatusTextView.setText(getString(R.string.company_recover_card));
            mChangeStaffStatusTextView.setTextColor(getResources().getColorStateList(R.color.c14));
            mUsing = true;
        } else {
            setPhoneNumEditable(true);
            mChangeStaffStatusTextView.setText(getString(R.string.company_issuing_card));
            mChangeStaffStatusTextView.setTextColor(getResources().getColorStateList(R.color.c1));
            mUsing = false;
        }
    }

    @Override
    public void showStaffDetailInfo(StaffCardEntity tnpStaffCard) {
        // Fills every detail field from the card. Getter values go straight into setText, except
        // the department, whose empty value becomes "".
        showAvatar(tnpStaffCard.getAvatar());
        showBackgroundImage(tnpStaffCard.getBackgroundId());
        mStaffNameET.setText(tnpStaffCard.getName());
        mJobDepartmentET.setText(TextUtils.isEmpty(tnpStaffCard.getDepartment())?"":tnpStaffCard.getDepartment());
        // The exchange mode and sex are turned into strings here; showExchangeMode parses the mode
        // back into an int.
        showExchangeMode(tnpStaffCard.getExchangeMode() + "");
        showFormatBirthday(tnpStaffCard.getBirthday());
        showFormatSex(tnpStaffCard.getSex() + "");
        // Location display depends on both the LBS status and the detail text; see
        // showLocationCategory.
        showLocationCategory(tnpStaffCard.getLbsStatus(), tnpStaffCard.getLocationDetail());
        showFormatWorkTime(tnpStaffCard.getJoinDate());
        mStaffHonorET.setText(tnpStaffCard.getHonor());
        mStaffSchoolET.setText(tnpStaffCard.getSchool());
        showOtherCustomInfo(tnpStaffCard.getCustomFieldList());
    }

    @Override
    public void setPhoneNumEditable(boolean isEditable) {
        // TYPE_NULL keeps the soft keyboard from opening. The text color also changes so that
        // locked and editable numbers look different.
        if (isEditable) {
            mPhoneNumberET.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneNumberET.setTextColor(getResources().getColor(R.color.c12));
        } else {
            mPhoneNumberET.setInputType(InputType.TYPE_NULL);
            mPhoneNumberET.setTextColor(getResources().getColor(R.color.c7));
        }
        // Clickable and both focus flags follow the same flag, so a locked field cannot be focused
        // by touch or by other means.
        mPhoneNumberET.setClickable(isEditable);
        mPhoneNumberET.setFocusable(isEditable);
        mPhoneNumberET.setFocusableInTouchMode(isEditable);
        // The phone-type picker is locked and unlocked together with the number.
        mPhoneTypeTv.setEditable(isEditable);
    }

    @Override
    public String getStaffName() {
        return mStaffNameET.getText().toString();
    }

    @Override
    public String getPhoenNumber() {
        String cardPhoneCode = "";
        String phoenNumber = mPhoneNumberET.getText().toString();
        // An empty field is returned as is. Otherwise the number is prefixed with
        // CompanyUtil.selectTeleCode's result for the label currently shown in the phone-type
        // picker.
        if (!TextUtils.isEmpty(phoenNumber)) {
            String code = getPhoneCode().getText().toString();
            cardPhoneCode = CompanyUtil.selectTeleCode(code);
            phoenNumber = cardPhoneCode + phoenNumber;
        }
        return phoenNumber;
    }

    @Override
    public String getVcardEmail() {
        return mExtraContactEmail.getText().toString();
    }

    @Override
    public String getVcardPhone() {
        return mExtraContactPhone.getText().toString();
    }

    @Override
    public String getDepartment() {
        return mJobDepartmentET.getText().toString();
    }

    @Override
    public String getHonor() {
        return mStaffHonorET.getText().toString();
    }

    @Override
    public String getSchool() {
        return mStaffSchoolET.getText().toString();
    }

    @Override
    public boolean isDataPrepared() {
        // Both the name and the department must be non-empty.
        return !(TextUtils.isEmpty(mStaffNameET.getText().toString()) || TextUtils.isEmpty(mJobDepartmentET.getText().toString()));
    }

    @Override
    public void showDialogChangeHeadImage() {
        // Opens the photo source popup at the bottom center of the content layout; its buttons
        // come back to onClick as btn_takepic and btn_picalbum.
        SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this, this);
        selectPicPopupWindow.showAtLocation(mContentLayoutLL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private String choosePhoneType(String userMobilePhone) {
        // Only a "0000" or "0086" prefix changes mCurrentPhoneCode and the label. Any non-empty
        // number still loses its first four characters; for example, "008613800000000" becomes
        // "13800000000" with the label "+86".
        if (!TextUtils.isEmpty(userMobilePhone)) {
            if (userMobilePhone.startsWith("0000")) {
                mCurrentPhoneCode = "0000";
                showPhoneCode("+00");
            } else if (userMobilePhone.startsWith("0086")) {
                mCurrentPhoneCode = "0086";
                showPhoneCode("+86");
            }
            // The hint is refreshed from mCurrentPhoneCode, so an unrecognized prefix keeps the
            // previous code's hint.
            setEtHint(mCurrentPhoneCode);
            userMobilePhone = userMobilePhone.substring(4);
        }
        return userMobilePhone;
    }

    @Override
    public void setEtHint() {
        // Reads the code back from the label in the phone-type picker, so this version follows
        // whatever the picker last displayed.
        String code = getPhoneCode().getText().toString();
        mCurrentPhoneCode = CompanyUtil.selectTeleCode(code);
        setEtHint(mCurrentPhoneCode);
    }

    private void setEtHint(String code) {
        // Code "0000" gets the operation-number hint; every other code gets the ordinary phone
        // hint.
        if (code.equals("0000")) {
            mPhoneNumberET.setHint(R.string.operation_num);
        } else {
            mPhoneNumberET.setHint(R.string.input_phone);
        }
    }

    /**
     * The phone code label is the text of the phone-type picker itself.
     */
    private TextView getPhoneCode() {
        return mPhoneTypeTv;
    }

    @Override
    public void setPicChangability(boolean changeable) {
        mImageChangable = changeable;
    }

    @Override
    public void setUseStatusBtnClickable(boolean b) {
        mChangeStaffStatusTextView.setClickable(b);
    }

    @Override
    public void showAvatar(String url) {
        FeedRouter feedRouter = new FeedRouter();
        // A new FeedRouter is made for each call and loads the avatar URL into the avatar view.
        feedRouter.showAvatar(null, "3", url, mStaffAvatarIV, null, null);
    }

    @Override
    public void showBackgroundImage(String backgroundId) {
        // company_staff_bg_def is passed for both drawable slots of the WebP cached load.
        mImageRouter.displayImageWithLoadCacheWebp(mStaffBackgroundIV, backgroundId, R.drawable.company_staff_bg_def, R.drawable.company_staff_bg_def, true);
    }

    @Override
    public void showPlaceHolderImgBg() {
        // The null check makes this call do nothing if it comes before initView has assigned the
        // view.
        if (mStaffBackgroundIV != null) {
            mStaffBackgroundIV.setImageResource(R.drawable.company_staff_bg_def);
        }
    }

    @Override
    public void showPlaceHolderImgIv() {
        if (mStaffAvatarIV != null) {
            mStaffAvatarIV.setImageResource(R.drawable.default_head_employee132);
        }
    }

    @Override
    public void showPhoneCode(String code) {
        mPhoneTypeTv.setText(code);
    }

    @Override
    public void showExchangeMode(String mode) {
        // Integer.parseInt throws on a non-numeric string. Modes 1, 2 and 3 each get their own
        // label, and any other number shows the application label, the same as mode 2.
        int iMode = Integer.parseInt(mode);
        if (1 == iMode) {
            mEditStaffExchangeModeTextView.setText(getString(R.string.exchange_mode_open));
        } else if (2 == iMode) {
            mEditStaffExchangeModeTextView.setText(getString(R.string.exchange_mode_application));
        } else if (3 == iMode) {
            mEditStaffExchangeModeTextView.setText(getString(R.string.exchange_mode_privacy));
        } else {
            mEditStaffExchangeModeTextView.setText(getString(R.string.exchange_mode_application));
        }
    }

    @Override
    public void showFormatBirthday(String showBirthday) {
        mStaffAgeConstellationTextView.setText(SocialComUtils.getShowBirthday(showBirthday));
    }

    @Override
    public void showFormatSex(String showSex) {
        // An empty value or "2" clears the text; other values are formatted by
        // SocialComUtils.getShowSex.
        if (TextUtils.isEmpty(showSex) || TextUtils.equals(showSex, "2")) {
            mStaffSexTextView.setText("");
        } else {
            mStaffSexTextView.setText(SocialComUtils.getShowSex(showSex, getTag()));
        }
    }

    @Override
    public void showLocationCategory(int lbsStatus, String locationDetail) {
        // Status 0 shows the detail text, or an empty string when there is none. Statuses 1 and 2
        // show fixed strings. Any other status leaves the previous text in place.
        switch (lbsStatus) {
            case 0:
                mStaffLocationCategoryTextView.setText(TextUtils.isEmpty(locationDetail) ? "" : locationDetail);
                break;
            case 1:
                mStaffLocationCategoryTextView.setText(R.string.company_location_real_time);
                break;
            case 2:
                mStaffLocationCategoryTextView.setText(R.string.company_location_hide);
                break;
        }
    }

    @Override
    public void showFormatWorkTime(String showWorkTime) {
        mStaffTakingWorkTextView.setText(SocialComUtils.getShowWorkingDay(showWorkTime));
    }

    @Override
    public void showOtherCustomInfo(List<StaffCustomField> customFieldList) {
        // A null adapter means initView has not run yet, so the list is ignored.
        if (mCustomFieldAdapter != null) {
            mCustomFieldAdapter.notifyDataSetChanged(customFieldList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the raw row position, so the presenter's list must keep the same order as the
        // list given to showOtherCustomInfo.
        presenter.openUpdateCustomOtherInfoView(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request or result is handled in this class.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
