/*
 * Screen for editing a staff member's basic profile. The presenter pushes values in through the
 * show methods, and the screen sends user actions back to it. The header's save button calls
 * saveData, and back calls presenter.onBackPressed. The birthplace and blood-type rows open
 * pickers whose chosen string goes to updateBirthplace or updateBloodType, and tag taps go to
 * changeSelfDescription or changeInterestStatus. initPresenter keeps no reference to the presenter
 * it builds; the presenter field is set only in setPresenter, and the row listeners are attached
 * only when the presenter calls setClickListener.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffBasicInfoContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffBasicInfoPresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.company.view.customview.IWheelDataChangeCallback;
import com.syvero.toon.business.company.view.customview.RegionCheckListener;
import com.syvero.toon.business.company.view.customview.SingleCheckListener;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.ui.view.tagListView.TagViews;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 员工基本信息(相关视图)
 */
public class StaffBasicInfoActivity extends BaseComView<StaffBasicInfoContract.Presenter>
        implements StaffBasicInfoContract.View, View.OnClickListener {

    private LinearLayout mRootLL;

    private ShapeImageView mAvatarImageView;

    private TextView mTitleTextView;
    private TextView mDepartmentTextView;
    private TextView mBirthdayTextView;
    private TextView mSexTextView;
    private TextView mPhoneTextView;
    private TextView mEmailTextView;
    private RelativeLayout mBirthplaceRL;
    private TextView mBirthplaceTextView;
    private TextView mTitleBirthplaceTextView;
    private ImageView mArrowBirthdayIV;
    private RelativeLayout mBloodTypeRL;
    private TextView mBloodTypeTextView;
    private TextView mTitleBloodTypeTextView;
    private ImageView mArrowBloodTypeIV;

    private EditText mIntroduceET;

    private RelativeLayout mSelfDescriptionRL;
    private TagListView mSelfDescriptionTLV;

    private TagListView mPersonInterestTLV;
    private RelativeLayout mInterestRL;
    /**
     * Choices for the blood-type picker. Arrays.asList gives a fixed-size list, so entries can be
     * replaced but not added or removed.
     */
    private List<String> mBloodTypeList = Arrays.asList("A", "B", "AB", "O", "其他");
    private ViewRouter mViewRouter;

    /**
     * Both pickers are created on the first tap of their row and reused on later taps.
     */
    private SingleCheckListener mSingleCheckView;
    private RegionCheckListener mRegionCheckView;

    @Override
    protected void initPresenter() {
        // The new presenter is not stored here; the presenter field that every callback uses is
        // filled only by setPresenter.
        new StaffBasicInfoPresenter(this);
        // Used only by showBackDialog to build the leave-without-saving dialog.
        mViewRouter = new ViewRouter();
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        mRootLL = (LinearLayout) mContentView.findViewById(R.id.ll_root);
        mAvatarImageView = (ShapeImageView) mContentView.findViewById(R.id.siv_avatar);
        mTitleTextView = (TextView) mContentView.findViewById(R.id.tv_title);
        mDepartmentTextView = (TextView) mContentView.findViewById(R.id.tv_deparment);
        mBirthdayTextView = (TextView) mContentView.findViewById(R.id.tv_birthday);
        mSexTextView = (TextView) mContentView.findViewById(R.id.tv_sex);
        mPhoneTextView = (TextView) mContentView.findViewById(R.id.tv_phone);
        mEmailTextView = (TextView) mContentView.findViewById(R.id.tv_email);
        mBirthplaceRL = (RelativeLayout) mContentView.findViewById(R.id.rl_birthplace);
        mBirthplaceTextView = (TextView) mContentView.findViewById(R.id.tv_birthplace);
        mTitleBirthplaceTextView = (TextView) mContentView.findViewById(R.id.tv_title_birthplace);
        mArrowBirthdayIV = (ImageView) mContentView.findViewById(R.id.iv_arrow_birthplace);
        mBloodTypeRL = (RelativeLayout) mContentView.findViewById(R.id.rl_blood_type);
        mBloodTypeTextView = (TextView) mContentView.findViewById(R.id.tv_blood_type);
        mTitleBloodTypeTextView = (TextView) mContentView.findViewById(R.id.tv_title_blood_type);
        mArrowBloodTypeIV = (ImageView) mContentView.findViewById(R.id.iv_arrow_blood_type);

        mIntroduceET = (EditText) mContentView.findViewById(R.id.et_introduce);
        // The filter cap is 150 * 2 = 300. The hint is formatted with both "150" and "300" so the
        // overflow message names the same limits the filter enforces.
        InputFilter[] introduceFilter = new InputFilter[]{new EditTextLengthFilter(this, 150 * 2, String.format(getString(R.string.check_chinese_over_length_hint),"150","300"))};
        mIntroduceET.setFilters(introduceFilter);

        mSelfDescriptionRL = (RelativeLayout) mContentView.findViewById(R.id.rl_self_description);
        mSelfDescriptionTLV = (TagListView) mContentView.findViewById(R.id.tlv_self_description);
        mPersonInterestTLV = (TagListView) mContentView.findViewById(R.id.tlv_personage_interest);
        mInterestRL = (RelativeLayout) mContentView.findViewById(R.id.rl_interest);
        // Must run after the findViewById calls above, because it styles the birthplace and
        // blood-type views they bind.
        initCustom();
    }

    private void initCustom() {
        // Each colour and size is looked up in ToonConfigs, falling back to R.color.c12 and 16
        // dip. Both rows read the same title and subtitle keys, so they always get the same style.
        mTitleBirthplaceTextView.setTextColor(ToonConfigs.getInstance().getColor("59_0_text_title_color", R.color.c12));
        mTitleBirthplaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("59_0_text_title_font", 16));

        mBirthplaceTextView.setTextColor(ToonConfigs.getInstance().getColor("59_0_text_subtitle_color", R.color.c12));
        mBirthplaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("59_0_text_subtitle_font", 16));
        // The arrow drawable comes from the "m1" config key, with common_arrow_right as the
        // fallback.
        mArrowBirthdayIV.setBackground(ToonConfigs.getInstance().getDrawable("m1", R.drawable.common_arrow_right));

        mTitleBloodTypeTextView.setTextColor(ToonConfigs.getInstance().getColor("59_0_text_title_color", R.color.c12));
        mTitleBloodTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("59_0_text_title_font", 16));

        mBloodTypeTextView.setTextColor(ToonConfigs.getInstance().getColor("59_0_text_subtitle_color", R.color.c12));
        mBloodTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("59_0_text_subtitle_font", 16));
        mArrowBloodTypeIV.setBackground(ToonConfigs.getInstance().getDrawable("m1", R.drawable.common_arrow_right));
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_basic_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.title_edit_staff_info);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden onBackPressed, so the header button and the
                // system back key both end up at the presenter.
                StaffBasicInfoActivity.this.onBackPressed();
            }
        });
        builder.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen does no validation itself; saving depends entirely on the presenter.
                presenter.saveData();
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(StaffBasicInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not close here; whether it finishes or shows
        // showBackDialog is up to the presenter.
        presenter.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is dismissed before a picker opens, so the introduce field's keyboard is
        // not left open behind it.
        makeAllEditLoseFocus();// 得到焦点的EditText失去焦点
        int viewId = v.getId();
        if (viewId == R.id.rl_birthplace) {// 出生地
            if (mRegionCheckView == null){
                mRegionCheckView = new RegionCheckListener(this);
            }
            // The picker receives the birthplace TextView and reports the chosen string through
            // the callback, which forwards it to the presenter.
            mRegionCheckView.handleRegionCheck(v, mBirthplaceTextView, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    presenter.updateBirthplace(data);
                }
            });

        } else if (viewId == R.id.rl_blood_type) {// 血型
            if (mSingleCheckView == null){
                mSingleCheckView = new SingleCheckListener(this);
            }
            // Same pattern as birthplace, but the choices come from mBloodTypeList.
            mSingleCheckView.handleCheck(v,mBloodTypeTextView, mBloodTypeList, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    presenter.updateBloodType(data);
                }
            });
        }
    }

    @Override
    public void showTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void showDeparment(String department) {
        mDepartmentTextView.setText(department);
    }

    @Override
    public void showBirthday(String birthday) {
        mBirthdayTextView.setText(birthday);
    }

    @Override
    public void showSex(String sex) {
        mSexTextView.setText(sex);
    }

    @Override
    public void showPhone(String phone) {
        mPhoneTextView.setText(phone);
    }

    @Override
    public void showEmail(String email) {
        mEmailTextView.setText(email);
    }

    @Override
    public void showBirthPlace(String birthplace) {
        mBirthplaceTextView.setText(birthplace);
    }

    @Override
    public void showBloodType(String bloodType) {
        mBloodTypeTextView.setText(bloodType);
    }

    @Override
    public void showIntroduce(String introduce) {
        mIntroduceET.setText(introduce);
    }

    @Override
    public void showAvatar(String url) {
        FeedRouter feedRouter = new FeedRouter();
        // A new FeedRouter is made on each call; only the url and the target image view vary
        // between calls.
        feedRouter.showAvatar(null, "3", url, mAvatarImageView, null, null);
    }

    @Override
    public void makeAllEditLoseFocus() {
        SysUtils.dismissKeyBoard(StaffBasicInfoActivity.this);
    }

    @Override
    public void setRightBtnEnable(boolean isEnable) {
        // Before the header is built, mHeader is null and the enable request is silently dropped.
        if (mHeader != null) {
            mHeader.setRightBtnEnable(isEnable);
        }
    }

    @Override
    public void setClickListener() {
        // Until the presenter calls this, taps on the rows and tags do nothing.
        mBirthplaceRL.setOnClickListener(this);
        mBloodTypeRL.setOnClickListener(this);
        mSelfDescriptionTLV.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagViews tagView, TagListBean tagListBean) {
                presenter.changeSelfDescription(tagListBean);
            }
        });
        mPersonInterestTLV.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagViews tagView, TagListBean data) {
                presenter.changeInterestStatus(data);
            }
        });
    }

    @Override
    public String getIntroduce() {
        // Leading and trailing whitespace is trimmed, so an introduction of only spaces comes back
        // as an empty string.
        return this.mIntroduceET.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showInterestData(List<TagListBean> mTagList) {
        // A null or empty list hides the whole interest row rather than showing an empty tag area;
        // a non-empty list replaces the tags and shows the row again.
        if (mTagList != null && !mTagList.isEmpty()){
            mPersonInterestTLV.setTags(mTagList);
            mInterestRL.setVisibility(View.VISIBLE);
        }else{
            mInterestRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelfDescription(List<TagListBean> mSelfTagList) {
        // Same rule as the interest row: null or empty hides the self-description block.
        if (mSelfTagList != null && !mSelfTagList.isEmpty()){
            mSelfDescriptionRL.setVisibility(View.VISIBLE);
            mSelfDescriptionTLV.setTags(mSelfTagList);
        }else{
            mSelfDescriptionRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBackDialog() {
        // Only the left button has an action, which tells the presenter to go ahead with leaving;
        // the right button's handler is empty, so that choice just closes the dialog and keeps the
        // user on the screen.
        DialogViewListener dialogViewListener = new DialogViewListener() {
            @Override
            public void btnLeftCancel() {
                presenter.onBackDialogDoOk();
            }

            @Override
            public void btnRightConfirm() {
            }
        };
        // Buttons are ordered left then right. The left label "back" maps to btnLeftCancel and the
        // right label "stay_this" maps to btnRightConfirm.
        mViewRouter.dialogExistTitleTwoBtnHaveCallBack(StaffBasicInfoActivity.this, getString(R.string.choose_back),
                getString(R.string.click_save_new), getString(R.string.back),
                getString(R.string.stay_this), dialogViewListener);
    }
}
